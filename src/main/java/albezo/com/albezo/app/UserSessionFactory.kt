package albezo.com.albezo.app

import app.storage.PreferencesStore
import app.session.UserSession
import org.kodein.di.DirectDI
import org.kodein.di.instance

/**
 * Kodein singleton for [UserSession].
 */
internal object UserSessionFactory : (DirectDI) -> Any {
    override fun invoke(env: DirectDI): Any {
        // The preference storage comes from its own binding.
        return UserSession(env.instance<PreferencesStore>())
    }
}
