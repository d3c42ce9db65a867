/*
 * Handles a click in one of two ways, chosen by type. Type 0 puts the COMBAT_MONEY_LAUNDERING
 * category into a Bundle, copies it into an Intent and starts it from an AppInfoFragment. Any
 * other type opens a CasinoGameBottomSheet from a list row.
 */
package app.about

import android.content.Intent
import android.os.Bundle
import android.view.View
import app.misadex.CasinoGameBottomSheet
import app.session.UserSession
import albezo.com.albezo.data.casino.CasinoGame
import albezo.com.albezo.data.company.LicenseCategory
import albezo.com.albezo.view.BaseMainActivity
import casino.list.CasinoListViewHolder

class ActionClickListener(
    private val payload: Any,
    private val extra: Any,
    private val owner: Any,
    private val type: Int,
) : View.OnClickListener {
    /**
     * The untyped constructor values are cast per branch, so a mismatched type for the chosen
     * branch throws ClassCastException on click.
     */
    override fun onClick(it: View) = when (type) {
        0 -> {
            (payload as Bundle).putSerializable("LICENSE_CATEGORY", LicenseCategory.COMBAT_MONEY_LAUNDERING)
            (extra as Intent).putExtras(payload)
            (owner as AppInfoFragment).startActivity(extra)
        }
        else -> {
            val i = CasinoGameBottomSheet((payload as CasinoGame), (extra as UserSession))
            // The row's view context is cast to BaseMainActivity so the sheet can use its
            // supportFragmentManager, tagged "CASINO_GAME_PLAY".
            val context = (owner as CasinoListViewHolder).itemView.context
            i.show((context as BaseMainActivity).supportFragmentManager, "CASINO_GAME_PLAY")
        }
    }
}
