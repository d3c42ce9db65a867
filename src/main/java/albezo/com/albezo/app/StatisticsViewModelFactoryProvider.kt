package albezo.com.albezo.app

import balance.BalanceRepository
import betting.BetRepository
import statistics.StatisticsViewModel
import di.core.ProviderScope
import org.kodein.di.instance

/**
 * Kodein provider for [StatisticsViewModel.Factory].
 */
internal object StatisticsViewModelFactoryProvider : (ProviderScope) -> Any {
    override fun invoke(scope: ProviderScope): Any {
        // Bet repository first, then balance, each looked up by its type.
        return StatisticsViewModel.Factory(
            scope.instance<BetRepository>(),
            scope.instance<BalanceRepository>(),
        )
    }
}
