package albezo.com.albezo.app

import app.di.tokens.BetsRepositoryToken
import app.di.tokens.EventsRepositoryToken
import app.volley.odds.VolleyOddsViewModel
import di.core.ProviderScope
import di.core.resolve

/**
 * Builds a VolleyOddsViewModel factory per call, resolving the events and bets repositories from
 * the given provider scope.
 */
private object SessionServiceProvider : Function1<ProviderScope, Any> {
    override fun invoke(scope: ProviderScope): Any {
        return VolleyOddsViewModel.Factory(
            eventsRepository = scope.resolve(EventsRepositoryToken),
            betsRepository = scope.resolve(BetsRepositoryToken)
        )
    }
}
