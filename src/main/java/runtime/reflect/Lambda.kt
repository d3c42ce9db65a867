package runtime.reflect

import java.io.Serializable

/**
 * The base class for lambda class implementations.
 */
abstract class Lambda<out R>(override val arity: Int) : Arity<R>, Serializable {
    /**
     * Rendering goes through ReflectionFactory so every lambda prints in one shared format.
     */
    override fun toString(): String = ReflectionFactory.renderLambdaToString(this)
}
