package albezo.com.albezo.app

import app.di.tokens.BetsRepositoryToken
import app.di.tokens.CompanyRepositoryToken
import app.di.tokens.EventsRepositoryToken
import baseball.odds.BaseballOddsViewModel
import di.core.ProviderScope
import di.core.resolve

/**
 * Builds a BaseballOddsViewModel factory per call; unlike the two-repository odds factories it
 * also needs the company repository.
 */
private object BetServiceProvider : Function1<ProviderScope, Any> {
    override fun invoke(scope: ProviderScope): Any {
        return BaseballOddsViewModel.Factory(
            eventsRepository = scope.resolve(EventsRepositoryToken),
            companyRepository = scope.resolve(CompanyRepositoryToken),
            betsRepository = scope.resolve(BetsRepositoryToken)
        )
    }
}
