package albezo.com.albezo.app

import balance.BalanceRepository
import betting.BetRepository
import transactions.TransactionsViewModel
import di.core.ProviderScope
import org.kodein.di.instance

/**
 * Kodein provider for [TransactionsViewModel.Factory].
 */
internal object TransactionsViewModelFactoryProvider : (ProviderScope) -> Any {
    override fun invoke(scope: ProviderScope): Any {
        // Bet repository first, then balance, each looked up by its type.
        return TransactionsViewModel.Factory(
            scope.instance<BetRepository>(),
            scope.instance<BalanceRepository>(),
        )
    }
}
