package albezo.com.albezo.app

import android.content.Context
import di.core.SingletonScope
import app.printer.PrinterService
import app.storage.PreferencesStore
import org.kodein.di.instance

/**
 * Creates PrinterService from the Context and PreferencesStore bindings in the scope.
 */
object ContextServiceProvider : Function1<SingletonScope, PrinterService> {
    override fun invoke(scope: SingletonScope): PrinterService {
        return PrinterService(
            context = scope.instance<Context>(),
            preferences = scope.instance<PreferencesStore>()
        )
    }
}
