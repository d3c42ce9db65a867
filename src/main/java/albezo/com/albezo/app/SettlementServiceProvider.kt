package albezo.com.albezo.app

import app.di.tokens.BetsRepositoryToken
import app.di.tokens.CompanyRepositoryToken
import app.di.tokens.EventsRepositoryToken
import app.basketball.odds.BasketballOddsViewModel
import di.core.ProviderScope
import di.core.resolve

/**
 * Builds a BasketballOddsViewModel factory per call; unlike the two-repository odds factories it
 * also needs the company repository.
 */
private object SettlementServiceProvider : Function1<ProviderScope, Any> {
    override fun invoke(scope: ProviderScope): Any {
        return BasketballOddsViewModel.Factory(
            eventsRepository = scope.resolve(EventsRepositoryToken),
            companyRepository = scope.resolve(CompanyRepositoryToken),
            betsRepository = scope.resolve(BetsRepositoryToken)
        )
    }
}
