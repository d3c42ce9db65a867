package runtime.reflect

import reflect.DeclarationContainer

/**
 * Exposes the Java class backing a Kotlin declaration container, so Java reflection can be run on
 * it.
 */
interface ClassHolder : DeclarationContainer {

    /**
     * Represents runtime class representation used to perform Java reflection on this class
     */
    val javaClass: Class<*>
}
