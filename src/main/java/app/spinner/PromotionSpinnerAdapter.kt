package app.spinner

import android.content.Context
import albezo.com.albezo.br_bet_2.R
import albezo.com.albezo.data.promotions.Promotion
import app.labels.BetTextFormatter

/**
 * The promotions a deposit can take. With [showHint] a null "choose" entry sits at position 0,
 * and it stays there when the promotions are cleared and added again.
 */
class PromotionSpinnerAdapter private constructor(
    context: Context,
    val items: ArrayList<Promotion?>
) : BaseSpinnerAdapter<Promotion?>(context, items) {

    constructor(context: Context, promotions: List<Promotion>) : this(context, ArrayList<Promotion?>(promotions))

    var showHint: Boolean = false
        set(value) {
            if (value == field) return
            if (value) items.add(0, null) else items.removeAt(0)
            field = value
            notifyDataSetChanged()
        }

    override fun clear() {
        super.clear()
        if (showHint) add(null)
    }

    override fun getLabel(position: Int): String {
        val promotion = items[position] ?: return context.getString(R.string.select_promotion_hint)
        return BetTextFormatter.getPromotionTypeLabel(context, promotion.type)
    }

    override fun getDropDownLabel(position: Int): String = getLabel(position)
}
