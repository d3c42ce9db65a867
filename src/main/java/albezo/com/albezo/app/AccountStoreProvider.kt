package albezo.com.albezo.app

import app.di.tokens.BetsRepositoryToken
import app.di.tokens.EventsRepositoryToken
import app.futsal.odds.FutsalOddsViewModel
import di.core.ProviderScope
import di.core.resolve

/**
 * Builds a fresh FutsalOddsViewModel factory per call, resolving the events and bets repositories
 * from the given provider scope.
 */
private object AccountStoreProvider : Function1<ProviderScope, Any> {
    override fun invoke(scope: ProviderScope): Any {
        return FutsalOddsViewModel.Factory(
            eventsRepository = scope.resolve(EventsRepositoryToken),
            betsRepository = scope.resolve(BetsRepositoryToken)
        )
    }
}
