/*
 * Builds a new DepositViewModel.Factory per call; Kodein looks up each of its three arguments by
 * parameter type.
 */
package albezo.com.albezo.app

import app.deposit.create.DepositViewModel
import org.kodein.di.DirectDI
import org.kodein.di.instance

internal object TransferServiceProvider : Function1<DirectDI, Any> {
    override fun invoke(scope: DirectDI): Any {
        return DepositViewModel.Factory(
            scope.instance(),
            scope.instance(),
            scope.instance()
        )
    }
}
