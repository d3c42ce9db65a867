/*
 * Creates a PrinterService for Kodein, passing it two dependencies resolved by type from the
 * scope, so both must be bound.
 */
package albezo.com.albezo.app

import android.content.Context
import app.printer.PrinterService
import app.storage.PreferencesStore
import org.kodein.di.DirectDI
import org.kodein.di.instance

object ContextServiceProvider : Function1<DirectDI, PrinterService> {
    override fun invoke(scope: DirectDI): PrinterService {
        return PrinterService(
            scope.instance(),
            scope.instance()
        )
    }
}
