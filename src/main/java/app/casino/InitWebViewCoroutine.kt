/*
 * Loads a casino game through the activity's repository and writes the result into a reference
 * supplied by the caller. The mode is sent as its enum name.
 */
package app.casino

import albezo.com.albezo.view.casino.PlayCasinoGameActivity
import kotlin.jvm.internal.Ref

class InitWebViewCoroutine(private val resultHolder: Ref.ObjectRef<String?>, private val activity: PlayCasinoGameActivity, private val token: String, private val gameId: String, private val mode: ChargeMode)   {
    suspend fun run() {

        resultHolder.element = activity.casinoRepository().loadGame(token, gameId, mode.toString())

    }
}
