package albezo.com.albezo.app

import prefs.PreferenceStorage
import app.session.UserSession
import tokens.UserSessionPreferenceStorageToken

/**
 * Kodein singleton for [UserSession].
 */
internal object UserSessionFactory : (pj.l_2) -> Any {
    override fun invoke(env: pj.l_2): Any {
        // The preference storage comes from its own token, and the cast fails at runtime if that
        // binding holds another type.
        return UserSession(env.c().b(mj.l0_2.a(UserSessionPreferenceStorageToken().a)) as PreferenceStorage)
    }
}
