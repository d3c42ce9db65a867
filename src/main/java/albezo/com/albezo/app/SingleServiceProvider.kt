package albezo.com.albezo.app

import app.bets.BetsRepository
import di.core.ProviderScope
import app.bets.load.LoadPreBetViewModel
import org.kodein.di.instance

/**
 * Builds the LoadPreBetViewModel factory; its only dependency is BetsRepository, looked up by
 * type.
 */
object SingleServiceProvider : Function1<ProviderScope, LoadPreBetViewModel.Factory> {
    override fun invoke(scope: ProviderScope): LoadPreBetViewModel.Factory {
        return LoadPreBetViewModel.Factory(betsRepository = scope.instance<BetsRepository>())
    }
}
