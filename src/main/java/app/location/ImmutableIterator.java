/*
 * Base for iterators over read-only lists. add, set and remove all throw
 * UnsupportedOperationException, so subclasses supply navigation only.
 */
package app.location;

import java.util.Iterator;
import java.util.ListIterator;

public abstract class ImmutableIterator implements ListIterator, Iterator {
    @Deprecated
    public final void unsupportedOperation() {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public final void add(Object e) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void remove() {
        // unsupportedOperation always throws, so the statement after it is never reached.
        unsupportedOperation();
        throw null;
    }

    @Override
    @Deprecated
    public final void set(Object e) {
        throw new UnsupportedOperationException();
    }
}
