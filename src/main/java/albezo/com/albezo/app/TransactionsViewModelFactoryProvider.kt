package albezo.com.albezo.app

import balance.BalanceRepository
import betting.BetRepository
import tokens.TransactionsBalanceRepositoryToken
import tokens.TransactionsBetRepositoryToken
import transactions.TransactionsViewModel

/**
 * Kodein provider for [TransactionsViewModel.Factory].
 */
internal object TransactionsViewModelFactoryProvider : (pj.j_2) -> Any {
    override fun invoke(scope: pj.j_2): Any {
        // Bet repository first, then balance, resolved through Transactions-specific tokens.
        return TransactionsViewModel.Factory(
            scope.c().b(mj.l0_2.a(TransactionsBetRepositoryToken().a)) as BetRepository,
            scope.c().b(mj.l0_2.a(TransactionsBalanceRepositoryToken().a)) as BalanceRepository,
        )
    }
}
