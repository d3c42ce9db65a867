package albezo.com.albezo.app

import android.content.Context
import app.di.binding.h0_2
import app.di.binding.l0_2
import pj.l_2
import app.printer.PrinterService
import app.storage.PreferencesStore

/**
 * Creates PrinterService from the Context and PreferencesStore bindings in the scope.
 */
object ContextServiceProvider : Function1<l_2, PrinterService> {
    override fun invoke(scope: l_2): PrinterService {
        return PrinterService(
            context = scope.c().b(l0_2.a((object : h0_2<Context>() {}).a)) as Context,
            preferences = scope.c().b(l0_2.a((object : h0_2<PreferencesStore>() {}).a)) as PreferencesStore
        )
    }
}
