package albezo.com.albezo.app

import app.di.tokens.BetsRepositoryToken
import app.di.tokens.CompanyRepositoryToken
import app.di.tokens.EventsRepositoryToken
import di.core.ProviderScope
import di.core.resolve
import odds.icehockey.IceHockeyOddsViewModel

private object NotificationServiceProvider : Function1<ProviderScope, Any> {
    override fun invoke(scope: ProviderScope): Any {
        // This view model exposes ViewModelFactory rather than Factory; events, company and bets
        // repositories are resolved from the scope per call.
        return IceHockeyOddsViewModel.ViewModelFactory(
            eventsRepository = scope.resolve(EventsRepositoryToken),
            companyRepository = scope.resolve(CompanyRepositoryToken),
            betsRepository = scope.resolve(BetsRepositoryToken)
        )
    }
}
