/*
 * Builds a new DepositDetailViewModel.Factory per call; Kodein looks up each of its three
 * arguments by parameter type.
 */
package albezo.com.albezo.app

import deposit.detail.DepositDetailViewModel
import org.kodein.di.DirectDI
import org.kodein.di.instance

internal object LedgerServiceProvider : Function1<DirectDI, Any> {
    override fun invoke(scope: DirectDI): Any {
        return DepositDetailViewModel.Factory(
            scope.instance(),
            scope.instance(),
            scope.instance()
        )
    }
}
