/*
 * Lowercases text under a given locale and asks a TextMatcher whether the lowered text matches,
 * after null checks on a locale and on the lowered result.
 */
package app.quotation;

import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

import matching.TextMatcher;

public final class CaseInsensitiveMatcher {
    // The string arguments are the messages used by the null checks.
    public static boolean matchesLowered(Locale locale1, String suffix, String original, Locale locale2, String loweredProp, TextMatcher object) {
        Intrinsics.checkNotNullExpressionValue(locale1, suffix);
        // Lowercasing follows locale2's rules, so the same text can lower differently, and match
        // differently, under different locales.
        String loweredOriginal = original.toLowerCase(locale2);
        Intrinsics.checkNotNullExpressionValue(loweredOriginal, loweredProp);
        return object.matches(loweredOriginal);
    }
}
