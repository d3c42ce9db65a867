/*
 * Builds a new ListDepositsViewModel.Factory per call from two dependencies that Kodein resolves
 * by parameter type.
 */
package albezo.com.albezo.app

import app.deposits.list.ListDepositsViewModel
import org.kodein.di.DirectDI
import org.kodein.di.instance

internal object BonusServiceProvider : Function1<DirectDI, Any> {
    override fun invoke(scope: DirectDI): Any {
        return ListDepositsViewModel.Factory(
            scope.instance(),
            scope.instance()
        )
    }
}
