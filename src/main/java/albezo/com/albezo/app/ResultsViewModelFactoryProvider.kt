package albezo.com.albezo.app

import balance.BalanceRepository
import betting.BetRepository
import events.EventRepository
import results.ResultsViewModel
import di.core.ProviderScope
import org.kodein.di.instance

/**
 * Kodein provider for [ResultsViewModel.Factory].
 */
internal object ResultsViewModelFactoryProvider : (ProviderScope) -> Any {
    override fun invoke(scope: ProviderScope): Any {
        // The order is bet, event, balance; both the event and balance positions expect those
        // exact repository types.
        return ResultsViewModel.Factory(
            scope.instance<BetRepository>(),
            scope.instance<EventRepository>(),
            scope.instance<BalanceRepository>(),
        )
    }
}
