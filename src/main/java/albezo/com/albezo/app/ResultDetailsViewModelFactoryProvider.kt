package albezo.com.albezo.app

import balance.BalanceRepository
import betting.BetRepository
import results.ResultDetailsViewModel
import tokens.ResultDetailsBalanceRepositoryToken
import tokens.ResultDetailsBetRepositoryToken

/**
 * Kodein provider for [ResultDetailsViewModel.Factory].
 */
internal object ResultDetailsViewModelFactoryProvider : (pj.j_2) -> Any {
    override fun invoke(scope: pj.j_2): Any {
        // The bet repository comes before the balance repository, each through ResultDetails
        // tokens.
        return ResultDetailsViewModel.Factory(
            scope.c().b(mj.l0_2.a(ResultDetailsBetRepositoryToken().a)) as BetRepository,
            scope.c().b(mj.l0_2.a(ResultDetailsBalanceRepositoryToken().a)) as BalanceRepository,
        )
    }
}
