/*
 * ImmutableList over the first length slots of an array, used without copying. toArray can copy
 * straight from that array, using the range from 0 to length.
 */
package app.location;

import com.google.android.gms.internal.recaptcha.m1_2;

public final class RegularImmutableList extends ImmutableList {
    public static final RegularImmutableList EMPTY_LIST = new RegularImmutableList(0, new Object[0]);
    /**
     * Held as given, so its contents must not change after construction, or the list would change
     * too.
     */
    public final transient Object[] elements;
    public final transient int length;

    public RegularImmutableList(int length, Object[] elements) {
        this.elements = elements;
        this.length = length;
    }

    @Override
    public final boolean isPartial() {
        return false;
    }

    @Override
    public final Object[] internalArray() {
        return this.elements;
    }

    @Override
    public final void copyInto(Object[] dst) {
        int count = this.length;
        System.arraycopy(this.elements, 0, dst, 0, count);
    }

    @Override
    public final Object get(int i) {
        m1_2.k(i, this.length);
        Object obj = this.elements[i];
        // getClass throws NullPointerException for a null slot, so get never returns null.
        obj.getClass();
        return obj;
    }

    @Override
    public final int internalEnd() {
        return this.length;
    }

    @Override
    public final int internalStart() {
        return 0;
    }

    @Override
    public final int size() {
        return this.length;
    }
}
