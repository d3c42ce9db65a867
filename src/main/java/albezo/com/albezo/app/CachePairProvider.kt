package albezo.com.albezo.app

import app.withdrawal.list.ListWithdrawalsViewModel
import org.kodein.di.DirectDI
import org.kodein.di.instance

/**
 * Builds the ListWithdrawalsViewModel factory from the withdraw and company repositories, resolved
 * by type.
 */
object CachePairProvider : Function1<DirectDI, ListWithdrawalsViewModel.Factory> {
    override fun invoke(scope: DirectDI): ListWithdrawalsViewModel.Factory {
        return ListWithdrawalsViewModel.Factory(
            scope.instance(),
            scope.instance()
        )
    }
}
