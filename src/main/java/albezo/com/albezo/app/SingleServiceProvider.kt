package albezo.com.albezo.app

import app.bets.BetsRepository
import app.di.binding.h0_2
import app.di.binding.l0_2
import pj.j_2
import app.bets.load.LoadPreBetViewModel

/**
 * Builds the LoadPreBetViewModel factory; its only dependency is BetsRepository, looked up by
 * type.
 */
object SingleServiceProvider : Function1<j_2, LoadPreBetViewModel.Factory> {
    override fun invoke(scope: j_2): LoadPreBetViewModel.Factory {
        return LoadPreBetViewModel.Factory(betsRepository = scope.c().b(l0_2.a((object : h0_2<BetsRepository>() {}).a)) as BetsRepository)
    }
}
