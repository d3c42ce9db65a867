/*
 * Builds a ProfileViewModel.Factory from two Kodein lookups, each typed by the matching
 * constructor parameter, so both types need bindings.
 */
package albezo.com.albezo.app

import profile.ProfileViewModel
import app.session.UserSession
import org.kodein.di.DirectDI
import org.kodein.di.instance

/**
 * Kodein provider for [ProfileViewModel.Factory].
 */
internal object ProfileViewModelFactoryProvider : (DirectDI) -> Any {
    override fun invoke(scope: DirectDI): Any {
        return ProfileViewModel.Factory(
            scope.instance(),
            scope.instance(),
        )
    }
}
