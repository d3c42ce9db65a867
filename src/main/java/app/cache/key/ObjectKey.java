package app.cache.key;

import ea.f_2;

import java.security.MessageDigest;

/**
 * Equality and hash come from the wrapped object, but the digest uses its toString(). Unequal
 * objects that print alike produce the same digest bytes.
 */
public final class ObjectKey implements f_2 {
    public final Object object;

    public ObjectKey(Object obj) {
        d.b_2.f(obj);
        this.object = obj;
    }

    @Override
    public final void b(MessageDigest messageDigest) {
        messageDigest.update(this.object.toString().getBytes(f_2.a));
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof ObjectKey)) {
            return false;
        }
        return this.object.equals(((ObjectKey) obj).object);
    }

    @Override
    public final int hashCode() {
        return this.object.hashCode();
    }

    @Override
    public final String toString() {
        return "ObjectKey{object=" + this.object + "}";
    }
}
