package albezo.com.albezo.app

import balance.BalanceRepository
import betting.BetRepository
import statistics.StatisticsViewModel
import tokens.StatisticsBalanceRepositoryToken
import tokens.StatisticsBetRepositoryToken

/**
 * Kodein provider for [StatisticsViewModel.Factory].
 */
internal object StatisticsViewModelFactoryProvider : (pj.j_2) -> Any {
    override fun invoke(scope: pj.j_2): Any {
        // Bet repository first, then balance, each taken from a Statistics-specific token.
        return StatisticsViewModel.Factory(
            scope.c().b(mj.l0_2.a(StatisticsBetRepositoryToken().a)) as BetRepository,
            scope.c().b(mj.l0_2.a(StatisticsBalanceRepositoryToken().a)) as BalanceRepository,
        )
    }
}
