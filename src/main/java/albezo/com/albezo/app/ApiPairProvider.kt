package albezo.com.albezo.app

import x7.MideLiaOddsViewModel
import app.bets.BetsRepository
import events.EventsRepository
import di.core.ProviderScope
import org.kodein.di.instance

/**
 * Builds the MideLiaOddsViewModel factory; both repositories are looked up by type, so a
 * missing binding fails here.
 */
object ApiPairProvider : Function1<ProviderScope, MideLiaOddsViewModel.Factory> {
    override fun invoke(scope: ProviderScope): MideLiaOddsViewModel.Factory {
        return MideLiaOddsViewModel.Factory(
            eventsRepository = scope.instance<EventsRepository>(),
            betRepository = scope.instance<BetsRepository>()
        )
    }
}
