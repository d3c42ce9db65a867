package albezo.com.albezo.view.casino

import android.content.Intent
import albezo.com.albezo.data.casino.CasinoGameType
import albezo.com.albezo.data.casino.CasinoProviderType
import app.base.BaseActivityData
import app.casino.ChargeMode

/**
 * Opens game [gameId] of [provider] in [PlayCasinoGameActivity], charged, under the extras
 * CasinoGameBottomSheet.createPlayIntent uses. [fullscreen] starts the game screen in fullscreen.
 * [listType], the lobby the game was picked from, is not passed on.
 */
fun goToCasinoGameActivity(
    activity: BaseActivityData<*>,
    listType: CasinoGameType,
    provider: CasinoProviderType,
    gameId: String,
    name: String,
    fullscreen: Boolean
) {
    val intent = Intent(activity, PlayCasinoGameActivity::class.java).apply {
        putExtra("CASINO_GAME_NAME_FLAG", name)
        putExtra("CASINO_GAME_ID_FLAG", gameId)
        putExtra("PROVIDER_TYPE", provider)
        putExtra("CASINO_GAME_TYPE_FLAG", ChargeMode.CHARGED)
        putExtra(PlayCasinoGameActivity.FULLSCREEN_EXTRA, fullscreen)
    }
    activity.startActivity(intent)
}
