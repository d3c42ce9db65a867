/*
 * Navigation directions to the card detail screen, carrying the card id and whether that screen
 * should fetch the card, which defaults to true.
 */
package app.cards.list

import android.os.Bundle
import androidx.navigation.NavDirections
import albezo.com.albezo.br_bet.R

data class CardDetailAction(val cardId: String, val fetchCard: Boolean = true) : NavDirections {
    override fun getActionId(): Int {
        return R.id.card_detail_action
    };

    override fun getArguments(): Bundle {
        val bundle = Bundle()
        bundle.putString("cardId", cardId);
        bundle.putBoolean("fetchCard", fetchCard)
        return bundle
    }

}
