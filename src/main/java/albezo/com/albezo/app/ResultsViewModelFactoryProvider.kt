package albezo.com.albezo.app

import balance.BalanceRepository
import betting.BetRepository
import events.EventRepository
import results.ResultsViewModel
import tokens.ResultsBalanceRepositoryToken
import tokens.ResultsBetRepositoryToken
import tokens.ResultsEventRepositoryToken

/**
 * Kodein provider for [ResultsViewModel.Factory].
 */
internal object ResultsViewModelFactoryProvider : (pj.j_2) -> Any {
    override fun invoke(scope: pj.j_2): Any {
        // The order is bet, event, balance; both the event and balance positions expect those
        // exact repository types.
        return ResultsViewModel.Factory(
            scope.c().b(mj.l0_2.a(ResultsBetRepositoryToken().a)) as BetRepository,
            scope.c().b(mj.l0_2.a(ResultsEventRepositoryToken().a)) as EventRepository,
            scope.c().b(mj.l0_2.a(ResultsBalanceRepositoryToken().a)) as BalanceRepository,
        )
    }
}
