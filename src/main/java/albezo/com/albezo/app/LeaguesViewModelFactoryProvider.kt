package albezo.com.albezo.app

import leagues.LeaguesViewModel
import selection.SelectionRepository
import settings.SettingsRepository
import sports.SportRepository
import di.core.ProviderScope
import org.kodein.di.instance

/**
 * Kodein provider for [LeaguesViewModel.Factory].
 */
internal object LeaguesViewModelFactoryProvider : (ProviderScope) -> Any {
    override fun invoke(scope: ProviderScope): Any {
        // The order is sport, selection, settings, each looked up by its type.
        return LeaguesViewModel.Factory(
            scope.instance<SportRepository>(),
            scope.instance<SelectionRepository>(),
            scope.instance<SettingsRepository>(),
        )
    }
}
