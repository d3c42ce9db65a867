/*
 * Comparable, serializable key for a Class that sorts by class name and hashes by name but tests
 * equality by the Class object itself.
 */
package app.transport;

import java.io.Serializable;

public final class ClassNameKey implements Comparable, Serializable {
    public final Class<?> clazz;
    public final int hash;
    public final String name;

    /**
     * No-arg key: class and name stay null, hash is 0, and toString returns null.
     */
    public ClassNameKey() {
        this.clazz = null;
        this.name = null;
        this.hash = 0;
    }

    public ClassNameKey(Class<?> cls) {
        this.clazz = cls;
        String name = cls.getName();
        this.name = name;
        this.hash = name.hashCode();
    }

    @Override
    public final int compareTo(Object obj) {
        ClassNameKey classNameKey = (ClassNameKey) obj;
        // Ordering is by fully qualified name only; a null name on either side throws.
        return this.name.compareTo(classNameKey.name);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Subclasses never compare equal, because the exact runtime class is checked.
        if (obj == null || obj.getClass() != ClassNameKey.class) {
            return false;
        }
        // Equality is Class identity while the hash comes from the name, so equal keys always
        // share a hash, and two classes with the same name share a hash without being equal.
        return ((ClassNameKey) obj).clazz == this.clazz;
    }

    @Override
    public final int hashCode() {
        return this.hash;
    }

    @Override
    public final String toString() {
        return this.name;
    }
}
