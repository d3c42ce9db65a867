/*
 * Formats str with the first i values of objArr, null-checking the result under the label str2.
 */
package app.printer;

import java.util.Arrays;

public final class LogFormatter {
    public static String formatAndLog(Object[] objArr, int i, String str, String str2) {
        String formatted = String.format(str, Arrays.copyOf(objArr, i));
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(formatted, str2);
        return formatted;
    }
}
