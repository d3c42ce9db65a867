package albezo.com.albezo.app

import balance.BalanceRepository
import betting.BetRepository
import results.ResultDetailsViewModel
import di.core.ProviderScope
import org.kodein.di.instance

/**
 * Kodein provider for [ResultDetailsViewModel.Factory].
 */
internal object ResultDetailsViewModelFactoryProvider : (ProviderScope) -> Any {
    override fun invoke(scope: ProviderScope): Any {
        // The bet repository comes before the balance repository, each looked up by
        // its type.
        return ResultDetailsViewModel.Factory(
            scope.instance<BetRepository>(),
            scope.instance<BalanceRepository>(),
        )
    }
}
