/*
 * Refreshes the user's credits through the activity's user repository on the main dispatcher; run
 * suspends until that call returns.
 */
package app.casino

import albezo.com.albezo.view.casino.PlayCasinoGameActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UpdateUserCreditCoroutine (private val activity: PlayCasinoGameActivity) {
    suspend fun run() {

            withContext(Dispatchers.Main) {
                activity.userRepository.updateUserCredits()
            }
    }

}
