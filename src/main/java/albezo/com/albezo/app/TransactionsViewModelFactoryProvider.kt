package albezo.com.albezo.app

import transactions.TransactionsViewModel
import org.kodein.di.DirectDI
import org.kodein.di.instance

/**
 * Kodein provider for [TransactionsViewModel.Factory].
 */
internal object TransactionsViewModelFactoryProvider : (DirectDI) -> Any {
    override fun invoke(scope: DirectDI): Any {
        // Each argument is the instance bound to its parameter's type.
        return TransactionsViewModel.Factory(
            scope.instance(),
            scope.instance(),
        )
    }
}
