/*
 * Read-only collection base in which every mutator throws UnsupportedOperationException and
 * iteration goes through immutableIterator. toArray relies on subclasses exposing either a backing
 * array range through internalArray, internalStart and internalEnd, or a copyInto that fills a
 * destination array.
 */
package app.location;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.util.AbstractCollection;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

import javax.annotation.CheckForNull;

public abstract class ImmutableCollection extends AbstractCollection implements Serializable {
    /**
     * Zero-length template for toArray(); for an empty collection this shared array itself is
     * returned, so it must stay zero-length.
     */
    public static final Object[] EMPTY_ARRAY = new Object[0];

    public abstract ImmutableListIterator immutableIterator();

    @Override
    @Deprecated
    public final boolean add(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public final boolean addAll(Collection collection) {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public final void clear() {
        throw new UnsupportedOperationException();
    }

    public ImmutableList asImmutableList() {
        throw null;
    }

    void copyInto(Object[] dst) {
        throw null;
    }

    @CheckForNull
    Object[] internalArray() {
        throw null;
    }

    int internalEnd() {
        throw null;
    }

    @Override
    public Iterator iterator() {
        return immutableIterator();
    }

    @Override
    @Deprecated
    public final boolean remove(@CheckForNull Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public final boolean removeAll(Collection collection) {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public final boolean retainAll(Collection collection) {
        throw new UnsupportedOperationException();
    }

    int internalStart() {
        throw null;
    }

    @Override
    public final Object[] toArray() {
        return toArray(EMPTY_ARRAY);
    }

    @Override
    public final Object[] toArray(Object[] dst) {
        // Throws NullPointerException on a null destination before any size work is done.
        dst.getClass();
        int size = size();
        int length = dst.length;
        // If the destination is too small and a backing array exists, only the range from
        // internalStart to internalEnd is copied, using the destination's component type; for
        // example, start 2 and end 5 give a 3-element array. Without a backing array, a new array
        // of exact size is allocated and then filled by copyInto.
        if (length < size) {
            Object[] internalArray = internalArray();
            if (internalArray != null) {
                return Arrays.copyOfRange(internalArray, internalStart(), internalEnd(), dst.getClass());
            }
            dst = (Object[]) Array.newInstance(dst.getClass().getComponentType(), size);
        } else if (length > size) {
            dst[size] = null;
        }
        copyInto(dst);
        return dst;
    }

    /**
     * Reports whether the list views part of a larger store: SubList returns true and
     * RegularImmutableList returns false.
     */
    abstract boolean isPartial();
}
