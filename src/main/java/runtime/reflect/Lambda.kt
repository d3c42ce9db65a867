package runtime.reflect

import java.io.Serializable
import kotlin.jvm.internal.Reflection

/**
 * The base class for lambda class implementations.
 */
abstract class Lambda<out R>(override val arity: Int) : Arity<R>, Serializable {
    /**
     * Rendering goes through Reflection so every lambda prints in one shared format.
     */
    override fun toString(): String = Reflection.renderLambdaToString(this)
}
