package albezo.com.albezo.app

import app.bets.BetsRepository
import events.EventsRepository
import app.quavirex.NewQuaviRexViewModel
import app.di.binding.h0_2
import app.di.binding.l0_2
import pj.j_2

/**
 * Builds the NewQuaviRexViewModel factory from the events and bets repositories, both resolved by
 * type from the scope.
 */
object BillingPairProvider : Function1<j_2, NewQuaviRexViewModel.Factory> {
    override fun invoke(scope: j_2): NewQuaviRexViewModel.Factory {
        return NewQuaviRexViewModel.Factory(
            eventsRepository = scope.c().b(l0_2.a((object : h0_2<EventsRepository>() {}).a)) as EventsRepository,
            betRepository = scope.c().b(l0_2.a((object : h0_2<BetsRepository>() {}).a)) as BetsRepository
        )
    }
}
