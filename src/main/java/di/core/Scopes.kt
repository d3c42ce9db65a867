package di.core

import org.kodein.di.DirectDIAware
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.type.TypeToken

/** The receiver of a provider binding's body (Kodein 7). */
typealias ProviderScope = NoArgBindingDI<Any>

/** The receiver of a singleton binding's body (Kodein 7). */
typealias SingletonScope = NoArgBindingDI<Any>

/** The instance bound to the token's type. */
fun <T : Any> DirectDIAware.resolve(token: TypeToken<T>): T = directDI.Instance(token)
