package albezo.com.albezo.app

import login.LoginViewModel
import session.SessionRepository
import di.core.ProviderScope
import org.kodein.di.instance

/**
 * Kodein provider for [LoginViewModel.Factory].
 */
internal object LoginViewModelFactoryProvider : (ProviderScope) -> Any {
    override fun invoke(scope: ProviderScope): Any {
        // The session repository is the only dependency, looked up by its type.
        return LoginViewModel.Factory(
            scope.instance<SessionRepository>(),
        )
    }
}
