package app.deposit.flow

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView

/**
 * A row of a promotion's bonus ranges. A tap on the row counts as a tap on the promotion's card it
 * sits in, so the range list does not swallow the card's selection.
 */
class BonusRangeViewHolder(view: View, private val cardView: MaterialCardView) : RecyclerView.ViewHolder(view) {
    init {
        view.setOnClickListener { cardView.performClick() }
    }
}
