package albezo.com.albezo.app

import x7.MideLiaOddsViewModel
import app.bets.BetsRepository
import events.EventsRepository
import app.di.binding.h0_2
import app.di.binding.l0_2
import pj.j_2

/**
 * Builds the MideLiaOddsViewModel factory; both repositories are looked up by type and
 * cast, so a wrong binding fails here.
 */
object ApiPairProvider : Function1<j_2, MideLiaOddsViewModel.Factory> {
    override fun invoke(scope: j_2): MideLiaOddsViewModel.Factory {
        return MideLiaOddsViewModel.Factory(
            eventsRepository = scope.c().b(l0_2.a((object : h0_2<EventsRepository>() {}).a)) as EventsRepository,
            betRepository = scope.c().b(l0_2.a((object : h0_2<BetsRepository>() {}).a)) as BetsRepository
        )
    }
}
