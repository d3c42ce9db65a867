/*
 * Raw Comparator that orders Strings by compareTo; non-String or null arguments throw.
 */
package app.util.thread;

import java.util.Comparator;

public final class StringComparator implements Comparator {
    @Override
    public int compare(Object a, Object b) {
        return ((String) a).compareTo((String) b);
    }
}
