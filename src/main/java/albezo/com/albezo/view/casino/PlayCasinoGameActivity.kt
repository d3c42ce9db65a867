package albezo.com.albezo.view.casino

import app.casino3.CasinoRepository
import app.company.data.CompanyStorage
import app.session.UserRepository
import app.session.UserSession
import app.storage.PreferencesStore
import kotlinx.coroutines.coroutineScope
import app.di.binding.KodeinAware
import org.kodein.di.instance

class PlayCasinoGameActivity : BaseActivityData<PlayCasinoViewModel>(), KodeinAware {
    override val viewModelClass: Class<PlayCasinoViewModel> = PlayCasinoViewModel::class.java

    val userRepository: UserRepository by instance()
    private val gamesRepository: CasinoRepository by instance()
    private val session: UserSession by instance()
    private val companyStorage: CompanyStorage by instance()
    private val storage: PreferencesStore by instance()

    /**
     * Runs the repository call inside a child scope, so a failure cancels only this call and is
     * rethrown to the caller, and the function returns only after the call completes.
     */
    private suspend fun generateCasinoUrl(gameType: String, gameId: String?) = coroutineScope {
        gamesRepository.getGameUrl(gameType, gameId)
    }
}
