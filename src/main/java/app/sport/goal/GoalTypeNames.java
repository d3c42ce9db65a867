/*
 * Maps goal type codes 1 to 6 to their names; any other code returns the four-letter string
 * "null", not a null reference.
 */
package app.sport.goal;

public final class GoalTypeNames {
    public static String goalTypeName(int i) {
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
        if (i != 6) {
            return "null";
        }
        return "NO_GOAL";
    }
}
