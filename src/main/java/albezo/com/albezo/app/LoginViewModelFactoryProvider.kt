package albezo.com.albezo.app

import login.LoginViewModel
import session.SessionRepository
import tokens.LoginSessionRepositoryToken

/**
 * Kodein provider for [LoginViewModel.Factory].
 */
internal object LoginViewModelFactoryProvider : (pj.j_2) -> Any {
    override fun invoke(scope: pj.j_2): Any {
        // The session repository is the only dependency, resolved through the Login token.
        return LoginViewModel.Factory(
            scope.c().b(mj.l0_2.a(LoginSessionRepositoryToken().a)) as SessionRepository,
        )
    }
}
