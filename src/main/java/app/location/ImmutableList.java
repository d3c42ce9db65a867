/*
 * Read-only random-access list built on the size and get methods of its subclasses; search,
 * equality, hashing, iteration and sublists are all expressed through them. Every mutator throws
 * UnsupportedOperationException. An empty list always gets the one shared empty iterator. subList
 * returns this list, the shared empty list, or a SubList view, and never copies elements.
 */
package app.location;

import com.google.android.gms.internal.recaptcha.m1_2;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

import javax.annotation.CheckForNull;

public abstract class ImmutableList extends ImmutableCollection implements List, RandomAccess {
    /**
     * Its size is 0, so its cursor can never move, and one instance serves all empty lists.
     */
    public static final ImmutableListIterator EMPTY_ITERATOR = new ImmutableListIterator(RegularImmutableList.EMPTY_LIST, 0);

    public ImmutableList subList(int fromIndex, int toIndex) {
        m1_2.n(fromIndex, toIndex, size());
        // A range covering the whole list returns this list, and an empty range returns the shared
        // empty list. Any other range returns a view; for example, subList(2, 5) on 10 elements
        // gives a 3-element view whose element 0 is this list's element 2.
        int length = toIndex - fromIndex;
        if (length == size()) {
            return this;
        }
        if (length == 0) {
            return RegularImmutableList.EMPTY_LIST;
        }
        return new SubList(this, fromIndex, length);
    }

    @Override
    public final ImmutableListIterator listIterator(int index) {
        m1_2.l(index, size());
        // An empty list always gets the shared EMPTY_ITERATOR; otherwise a new iterator starts at
        // index.
        return isEmpty() ? EMPTY_ITERATOR : new ImmutableListIterator(this, index);
    }

    @Override
    public final ListIterator listIterator() {
        return listIterator(0);
    }

    @Override
    @Deprecated
    public final void add(int index, Object element) {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public final boolean addAll(int index, Collection newElements) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean contains(@CheckForNull Object obj) {
        // Inherits indexOf's rule that null is never found.
        return indexOf(obj) >= 0;
    }

    @Override
    public final boolean equals(@CheckForNull Object obj) {
        // Follows the List contract, so this list equals any List with the same elements in the
        // same order, whatever that list's class.
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof List)) {
            return false;
        }
        List list = (List) obj;
        int size = size();
        if (size != list.size()) {
            return false;
        }
        // Random-access lists are compared by index; other lists are compared by walking both
        // iterators together.
        if (list instanceof RandomAccess) {
            for (int i = 0; i < size; i++) {
                if (!ObjectUtil.equal(get(i), list.get(i))) {
                    return false;
                }
            }
            return true;
        }
        ImmutableListIterator iterator = listIterator(0);
        Iterator otherIterator = list.iterator();
        // Returns true only when both iterators run out together; it returns false as soon as an
        // element pair differs.
        do {
            if (!iterator.hasNext()) {
                return !otherIterator.hasNext();
            }
        } while (otherIterator.hasNext() && ObjectUtil.equal(iterator.next(), otherIterator.next()));
        return false;
    }

    @Override
    public final int hashCode() {
        int size = size();
        int hash = 1;
        for (int index = 0; index < size; index++) {
            // Uses the same formula as List.hashCode, so equal lists hash alike; element hashes 2
            // and 3 give (1*31+2)*31+3 = 1026. get never returns null from RegularImmutableList,
            // whose get rejects null slots.
            hash = (hash * 31) + get(index).hashCode();
        }
        return hash;
    }

    @Override
    public final int indexOf(@CheckForNull Object obj) {
        // A null argument always yields -1, because get never produces null.
        if (obj == null) {
            return -1;
        }
        int size = size();
        for (int index = 0; index < size; index++) {
            if (obj.equals(get(index))) {
                return index;
            }
        }
        return -1;
    }

    @Override
    public final Iterator iterator() {
        return listIterator(0);
    }

    @Override
    public final int lastIndexOf(@CheckForNull Object obj) {
        if (obj == null) {
            return -1;
        }
        // Scans from the last index down, so the highest matching index is returned.
        for (int index = size() - 1; index >= 0; index--) {
            if (obj.equals(get(index))) {
                return index;
            }
        }
        return -1;
    }

    @Override
    @Deprecated
    public final Object remove(int index) {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public final Object set(int index, Object element) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final ImmutableListIterator immutableIterator() {
        // immutableIterator, iterator and listIterator() all start a list iterator at 0.
        return listIterator(0);
    }

    @Override
    @Deprecated
    public final ImmutableList asImmutableList() {
        return this;
    }

    /**
     * Fills dst from index 0 through get; dst must hold at least size() slots, which toArray
     * arranges.
     */
    @Override
    public void copyInto(Object[] dst) {
        int size = size();
        for (int i = 0; i < size; i++) {
            dst[i] = get(i);
        }
    }
}
