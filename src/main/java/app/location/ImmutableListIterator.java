/*
 * Bidirectional cursor over an ImmutableList. cursor is the index that next() would return, and it
 * moves between 0 and the size captured at construction. next and previous move the cursor, fetch
 * through list.get, and throw NoSuchElementException at either end.
 */
package app.location;

import com.google.android.gms.internal.recaptcha.m1_2;

import java.util.NoSuchElementException;

public final class ImmutableListIterator extends ImmutableIterator {
    public final ImmutableList list;
    public int cursor;
    /**
     * Captured once, because the list cannot change size.
     */
    public final int size;

    public ImmutableListIterator(ImmutableList list, int index) {
        this.size = list.size();
        m1_2.l(index, this.size);
        this.cursor = index;
        this.list = list;
    }

    public final boolean canAdvance() {
        return this.cursor < this.size;
    }

    public final boolean canRetreat() {
        return this.cursor > 0;
    }

    public final Object advance() {
        if (!canAdvance()) {
            throw new NoSuchElementException();
        }
        ImmutableList immutableList = this.list;
        int i = this.cursor;
        // Post-increment: with cursor 2, next returns element 2 and leaves cursor at 3.
        this.cursor = i + 1;
        return immutableList.get(i);
    }

    public final Object retreat() {
        if (!canRetreat()) {
            throw new NoSuchElementException();
        }
        ImmutableList immutableList = this.list;
        // Pre-decrement: with cursor 3, previous returns element 2 and leaves cursor at 2, so next
        // followed by previous returns the same element twice.
        int i = this.cursor - 1;
        this.cursor = i;
        return immutableList.get(i);
    }

    @Override
    public final boolean hasNext() {
        return canAdvance();
    }

    @Override
    public final boolean hasPrevious() {
        return canRetreat();
    }

    @Override
    public final Object next() {
        return advance();
    }

    @Override
    public final int nextIndex() {
        return this.cursor;
    }

    @Override
    public final Object previous() {
        return retreat();
    }

    @Override
    public final int previousIndex() {
        return this.cursor - 1;
    }
}
