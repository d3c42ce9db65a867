/*
 * Shows one bonus row and opens the bonus detail destination when the row is tapped. bind keeps
 * the bonus for the click handler and fills in the type label and the amount. The amount is the
 * rollover's remaining value when showRollover is set and the bonus value otherwise. A tap before
 * any bind passes a null id.
 */
package app.bonus2

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import albezo.com.albezo.br_bet_2.R
import albezo.com.albezo.data.bonus.Bonus
import albezo.com.albezo.view.BaseMainActivity
import app.base.FormatUtils
import app.labels.BetTextFormatter

class BonusViewHolder(
    view: View,
    val showRollover: Boolean,
) : RecyclerView.ViewHolder(view), View.OnClickListener {

    var bonus: Bonus? = null

    init {
        view.setOnClickListener(this)
    }

    /**
     * The cast to BaseMainActivity throws if the row sits in any other context.
     */
    override fun onClick(view: View) {
        val args = Bundle().apply {
            putString("bonusIdentifier", bonus?.id)
        }
        (itemView.context as BaseMainActivity).navController
            .navigate(R.id.bonus_detail, args, null)
    }

    fun bind(bonus: Bonus) {
        this.bonus = bonus
        itemView.findViewById<AppCompatTextView>(R.id.type).text =
            BetTextFormatter.bonusTypeText(itemView.context, bonus.type)

        if (showRollover) {
            itemView.findViewById<AppCompatTextView>(R.id.bonus_value).text =
                FormatUtils.formatCurrency(bonus.rollover.remainingValue)
        } else {
            itemView.findViewById<AppCompatTextView>(R.id.bonus_value).text =
                FormatUtils.formatCurrency(bonus.value)
        }
    }
}
