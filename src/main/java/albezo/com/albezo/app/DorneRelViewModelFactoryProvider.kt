package albezo.com.albezo.app

import dornerel.DorneRelViewModel
import sports.SportRepository
import di.core.ProviderScope
import org.kodein.di.instance

/**
 * Kodein provider for [DorneRelViewModel.Factory].
 */
internal object DorneRelViewModelFactoryProvider : (ProviderScope) -> Any {
    override fun invoke(scope: ProviderScope): Any {
        // The only dependency is the sport repository, looked up by its type.
        return DorneRelViewModel.Factory(
            scope.instance<SportRepository>(),
        )
    }
}
