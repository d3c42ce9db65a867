/*
 * Holds one bet row in a list; a tap on its card hides the keyboard and navigates to the bet's
 * detail screen, passing the highlight flag given at construction.
 */
package bet.list

import android.view.View
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import app.bets.coupons.BetDetailAction
import albezo.com.albezo.br_bet.R
import albezo.com.albezo.data.bet.Bet
import com.google.android.gms.internal.recaptcha.hideKeyboard
import com.google.android.material.card.MaterialCardView

class BetViewHolder(
    view: View,
    val isCompact: Boolean,
    private val isHighlighted: Boolean,
) : RecyclerView.ViewHolder(view), View.OnClickListener {

    var bet: Bet? = null

    init {
        view.findViewById<MaterialCardView>(R.id.bet_item).setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        itemView.context.hideKeyboard(itemView)
        // Nothing is navigated to until bet is set and has a non-null id.
        bet?.id?.let { betId ->
            val action = BetDetailAction(betId, isHighlighted)
            Navigation.findNavController(itemView).navigate(action)
        }
    }
}
