package albezo.com.albezo.app

import app.di.tokens.BetsRepositoryToken
import app.di.tokens.EventsRepositoryToken
import di.core.ProviderScope
import di.core.resolve
import tabletennis.odds.TableTennisOddsViewModel

/**
 * Builds a TableTennisOddsViewModel factory per call, resolving the events and bets repositories
 * from the given provider scope.
 */
private object ReportServiceProvider : Function1<ProviderScope, Any> {
    override fun invoke(scope: ProviderScope): Any {
        return TableTennisOddsViewModel.Factory(
            eventsRepository = scope.resolve(EventsRepositoryToken),
            betsRepository = scope.resolve(BetsRepositoryToken)
        )
    }
}
