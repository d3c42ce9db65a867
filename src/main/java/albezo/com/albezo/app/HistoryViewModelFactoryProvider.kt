package albezo.com.albezo.app

import betting.BetRepository
import history.HistoryViewModel
import settings.SettingsRepository
import di.core.ProviderScope
import org.kodein.di.instance

/**
 * Kodein provider for [HistoryViewModel.Factory].
 */
internal object HistoryViewModelFactoryProvider : (ProviderScope) -> Any {
    override fun invoke(scope: ProviderScope): Any {
        // Bet repository first, then settings, matching the Factory constructor's parameter order.
        return HistoryViewModel.Factory(
            scope.instance<BetRepository>(),
            scope.instance<SettingsRepository>(),
        )
    }
}
