package app.di

import android.app.Activity
import android.app.Application
import android.content.Context
import androidx.fragment.app.Fragment

import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.bindings.SimpleContextTranslator
import org.kodein.di.instance
import org.kodein.type.erased

val contextTranslators = DI.Module("\u2063androidXContextTranslators") {
    // Each translator pairs a source type and a target type with the resolver that maps one to the other.
    RegisterContextTranslator(SimpleContextTranslator(erased<Fragment>(), erased<Activity>()) { FragmentActivityResolver(it) })

    RegisterContextTranslator(SimpleContextTranslator(erased<androidx.loader.content.Loader<*>>(), erased<Context>()) { ContextProvider(it) })

    RegisterContextTranslator(SimpleContextTranslator(erased<androidx.lifecycle.AndroidViewModel>(), erased<Application>()) { ApplicationResolver(it) })
}

fun androidXModule(app: Application) = DI.Module("\u2063androidXModule") {
    // The shared translators are added first, then the module bound to this app instance.
    import(contextTranslators, false)
    import(
        // Kodein 7's android module is not served: this binds the application as the two types
        // the providers resolve.
        DI.Module("\u2063androidModule") {
            bind<Application>() with instance(app)
            bind<Context>() with instance(app)
        },
        false
    )
}
