package albezo.com.albezo.app

import permission.PermissionRepository
import profile.ProfileViewModel
import app.session.UserSession
import tokens.ProfilePermissionRepositoryToken
import tokens.ProfileUserSessionToken

/**
 * Kodein provider for [ProfileViewModel.Factory].
 */
internal object ProfileViewModelFactoryProvider : (pj.j_2) -> Any {
    override fun invoke(scope: pj.j_2): Any {
        // This factory gets the UserSession object itself rather than a session repository.
        return ProfileViewModel.Factory(
            scope.c().b(mj.l0_2.a(ProfilePermissionRepositoryToken().a)) as PermissionRepository,
            scope.c().b(mj.l0_2.a(ProfileUserSessionToken().a)) as UserSession,
        )
    }
}
