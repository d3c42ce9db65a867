package albezo.com.albezo.app

import app.credit.QuareRioDetailViewModel
import org.kodein.di.DirectDI
import org.kodein.di.instance

/**
 * Returns an QuareRioDetailViewModel factory; all four dependencies, including printer service
 * and app settings, are resolved from the scope on each call.
 */
internal object WalletServiceProvider : Function1<DirectDI, Any> {
    override fun invoke(scope: DirectDI): Any {
        return QuareRioDetailViewModel.Factory(
            scope.instance(),
            scope.instance(),
            scope.instance(),
            scope.instance()
        )
    }
}
