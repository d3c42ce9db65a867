/*
 * Converts between integer codes 1 to 6 and goal-method names. nameOf and fromName are inverses
 * over that range, and nameOrNull is the lenient form of nameOf.
 */
package betting.market;

public final class GoalMethod {
    public static String nameOf(int i) {
        if (i == 1) {
            return "SHOT";
        }
        if (i == 2) {
            return "HEADER";
        }
        if (i == 3) {
            return "PENALTY";
        }
        if (i == 4) {
            return "FREE_KICK";
        }
        if (i == 5) {
            return "OWN_GOAL";
        }
        if (i == 6) {
            return "NO_GOAL";
        }

        // Any code outside 1 to 6 ends here, and throw null raises a bare NullPointerException
        // with no message.
        throw null;
    }

    public static String nameOrNull(int i) {
        if (i == 1) {
            return "SHOT";
        }
        if (i == 2) {
            return "HEADER";
        }
        if (i == 3) {
            return "PENALTY";
        }
        if (i == 4) {
            return "FREE_KICK";
        }
        if (i == 5) {
            return "OWN_GOAL";
        }
        // An unknown code such as 0 or 7 yields the four-letter string "null", not a null
        // reference, so a caller cannot test the result with == null.
        return i == 6 ? "NO_GOAL" : "null";
    }

    public static int fromName(String str) {

        if (str == null) {
            throw new NullPointerException("Name is null");
        }

        // Matching uses equals, so it is case-sensitive: "shot" falls through every check to the
        // IllegalArgumentException below.
        if (str.equals("SHOT")) {
            return 1;
        }

        if (str.equals("HEADER")) {
            return 2;
        }

        if (str.equals("PENALTY")) {
            return 3;
        }

        if (str.equals("FREE_KICK")) {
            return 4;
        }

        if (str.equals("OWN_GOAL")) {
            return 5;
        }

        if (str.equals("NO_GOAL")) {
            return 6;
        }

        throw new IllegalArgumentException(
                "No enum constant albezo.com.albezo.data.quotation.soccer.GoalMethod." + str);
    }
}
