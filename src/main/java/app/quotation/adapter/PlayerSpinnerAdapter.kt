/*
 * Shows each player's name from its PlayerQuotations as both the closed and the dropdown spinner
 * label. It uses the same fixed text size as the event quotation spinner, with no first-item
 * dimming and no left icon.
 */
package app.quotation.adapter

import android.content.Context
import albezo.com.albezo.br_bet_2.R
import betting.market.PlayerQuotations
import app.spinner.BaseSpinnerAdapter

class PlayerSpinnerAdapter(context: Context, private val items: ArrayList<PlayerQuotations>) : BaseSpinnerAdapter<PlayerQuotations>(context, items) {

    init {
        autoSize = false
        textSizeRes = R.dimen.quotation_spinner_text_size
        dimFirstItem = false
        leftIconGone = true
    }

    override fun getDropDownLabel(position: Int): String {
        val playerQuotations = items[position]
        return playerQuotations.playerInfo.name
    }

    override fun getLabel(position: Int): String {
        val playerQuotations = items[position]
        return playerQuotations.playerInfo.name
    }
}
