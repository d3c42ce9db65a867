/*
 * When clicked, shows a CasinoGameBottomSheet for the bound game and session under the tag
 * "CASINO_GAME_PLAY".
 */
package casino.list

import android.view.View
import app.misadex.CasinoGameBottomSheet
import app.session.UserSession
import albezo.com.albezo.data.casino.CasinoGame
import albezo.com.albezo.view.BaseMainActivity

class CasinoGameClickListener(
    private val game: CasinoGame,
    private val userStorage: UserSession,
    private val holder: CasinoGridViewHolder
) : View.OnClickListener {

    override fun onClick(view: View?) {
        // The holder's context must be a BaseMainActivity to reach its fragment manager; any other
        // context throws ClassCastException.
        CasinoGameBottomSheet(game, userStorage).show((holder.itemView.context as BaseMainActivity).supportFragmentManager, "CASINO_GAME_PLAY")
    }
}
