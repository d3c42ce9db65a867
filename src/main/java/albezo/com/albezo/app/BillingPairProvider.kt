package albezo.com.albezo.app

import app.bets.BetsRepository
import events.EventsRepository
import app.quavirex.NewQuaviRexViewModel
import di.core.ProviderScope
import org.kodein.di.instance

/**
 * Builds the NewQuaviRexViewModel factory from the events and bets repositories, both resolved by
 * type from the scope.
 */
object BillingPairProvider : Function1<ProviderScope, NewQuaviRexViewModel.Factory> {
    override fun invoke(scope: ProviderScope): NewQuaviRexViewModel.Factory {
        return NewQuaviRexViewModel.Factory(
            eventsRepository = scope.instance<EventsRepository>(),
            betRepository = scope.instance<BetsRepository>()
        )
    }
}
