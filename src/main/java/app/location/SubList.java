/*
 * View of length elements starting at offset within another ImmutableList, with no copying.
 * Indexes are shifted by offset and checked against length, and toArray can copy straight from the
 * source's backing array.
 */
package app.location;

import com.google.android.gms.internal.recaptcha.m1_2;

import javax.annotation.CheckForNull;

public final class SubList extends ImmutableList {
    public final transient int length;
    public final transient int offset;
    public final ImmutableList source;

    public SubList(ImmutableList immutableList, int offset, int length) {
        this.source = immutableList;
        this.offset = offset;
        this.length = length;
    }

    @Override
    public final boolean isPartial() {
        return true;
    }

    @Override
    @CheckForNull
    public final Object[] internalArray() {
        return this.source.internalArray();
    }

    @Override
    public final ImmutableList subList(int fromIndex, int toIndex) {
        m1_2.n(fromIndex, toIndex, this.length);
        // Sublists of a sublist go straight to the source with shifted bounds, so views never
        // nest. For example, offset 2 with subList(1, 3) becomes source.subList(3, 5).
        int start = this.offset;
        return this.source.subList(fromIndex + start, toIndex + start);
    }

    @Override
    public final Object get(int i) {
        m1_2.k(i, this.length);
        return this.source.get(i + this.offset);
    }

    @Override
    public final int internalEnd() {
        // Adds the source's own start, so the range into the shared array is exact; source start
        // 0, offset 2 and length 3 give the range 2 to 5.
        return this.source.internalStart() + this.offset + this.length;
    }

    @Override
    public final int internalStart() {
        return this.source.internalStart() + this.offset;
    }

    @Override
    public final int size() {
        return this.length;
    }
}
