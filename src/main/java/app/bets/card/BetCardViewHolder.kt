/*
 * Holds one bet card row: clicks on the card view are forwarded to this holder, which opens the
 * card detail screen for the bound card. The adapter must set card before a click can navigate.
 */
package app.bets.card

import android.view.View
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import app.cards.list.CardDetailAction
import albezo.com.albezo.br_bet_2.R
import albezo.com.albezo.data.card.Card
import com.google.android.gms.internal.recaptcha.m1_2
import com.google.android.material.card.MaterialCardView

class BetCardViewHolder(view: View) : RecyclerView.ViewHolder(view), View.OnClickListener {
    var card: Card? = null

    override fun onClick(v: View?) {
        m1_2.b(itemView.context, itemView)
        // The action is built only when both card and its id are non-null, so a click on an
        // unbound holder navigates nowhere.
        val quickCardAction = card?.id?.let { CardDetailAction(it) }
        quickCardAction?.run {
            Navigation.findNavController(itemView).navigate(this)
        }
    }

    init {
        view.findViewById<MaterialCardView>(R.id.card_item).apply {
            setOnClickListener(this@BetCardViewHolder)
        }
    }
}
