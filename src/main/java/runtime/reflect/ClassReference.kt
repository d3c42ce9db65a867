/*
 * Wraps a Java class; equality, hash and text all derive from it.
 */
package runtime.reflect

class ClassReference(private val jClass: Class<*>) : ClassHolder {
    override val javaClass: Class<*>
        get() = jClass

    override fun equals(other: Any?): Boolean =
        other is ClassReference && jClass == other.jClass

    override fun hashCode(): Int =
        jClass.hashCode()

    /**
     * The text always carries a note that Kotlin reflection is unavailable.
     */
    override fun toString(): String =
        jClass.toString() + " (Kotlin reflection is not available)"
}
