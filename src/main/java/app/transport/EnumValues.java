/*
 * Returns the int array that CodeTable.values gives for the argument 13.
 */
package app.transport;

import codes.CodeTable;

public final class EnumValues {
    public static int[] codeValues() {
        return CodeTable.values(13);
    }
}
