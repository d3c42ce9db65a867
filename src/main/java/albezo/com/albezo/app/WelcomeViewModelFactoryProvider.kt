package albezo.com.albezo.app

import events.EventRepository
import login.WelcomeViewModel
import tokens.WelcomeEventRepositoryToken

/**
 * Kodein provider for [WelcomeViewModel.Factory].
 */
internal object WelcomeViewModelFactoryProvider : (pj.j_2) -> Any {
    override fun invoke(scope: pj.j_2): Any {
        // Only an event repository is needed, looked up through the Welcome token.
        return WelcomeViewModel.Factory(
            scope.c().b(mj.l0_2.a(WelcomeEventRepositoryToken().a)) as EventRepository,
        )
    }
}
