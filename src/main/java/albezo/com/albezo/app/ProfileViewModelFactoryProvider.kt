package albezo.com.albezo.app

import permission.PermissionRepository
import profile.ProfileViewModel
import app.session.UserSession
import di.core.ProviderScope
import org.kodein.di.instance

/**
 * Kodein provider for [ProfileViewModel.Factory].
 */
internal object ProfileViewModelFactoryProvider : (ProviderScope) -> Any {
    override fun invoke(scope: ProviderScope): Any {
        // This factory gets the UserSession object itself rather than a session repository.
        return ProfileViewModel.Factory(
            scope.instance<PermissionRepository>(),
            scope.instance<UserSession>(),
        )
    }
}
