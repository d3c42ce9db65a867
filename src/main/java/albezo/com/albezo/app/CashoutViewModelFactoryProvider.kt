package albezo.com.albezo.app

import cashout.CashoutViewModel
import session.SessionRepository
import ticket.TicketRepository
import tokens.CashoutSessionRepositoryToken
import tokens.CashoutTicketRepositoryToken

/**
 * Kodein provider for [CashoutViewModel.Factory].
 */
internal object CashoutViewModelFactoryProvider : (pj.j_2) -> Any {
    override fun invoke(scope: pj.j_2): Any {
        // The ticket repository goes before the session repository, as the Factory constructor
        // expects.
        return CashoutViewModel.Factory(
            scope.c().b(mj.l0_2.a(CashoutTicketRepositoryToken().a)) as TicketRepository,
            scope.c().b(mj.l0_2.a(CashoutSessionRepositoryToken().a)) as SessionRepository,
        )
    }
}
