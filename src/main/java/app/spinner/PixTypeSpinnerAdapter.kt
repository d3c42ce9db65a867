package app.spinner

import android.content.Context
import albezo.com.albezo.br_bet_2.R
import albezo.com.albezo.data.user.Pix
import app.labels.BetTextFormatter

/**
 * The Pix key types of the withdraw and bank forms. With [showHint] a null "choose" entry sits at
 * position 0, so a real type is always at a position above 0.
 */
class PixTypeSpinnerAdapter private constructor(
    context: Context,
    val items: ArrayList<Pix.Type?>
) : BaseSpinnerAdapter<Pix.Type?>(context, items) {

    constructor(context: Context, types: List<Pix.Type>) : this(context, ArrayList<Pix.Type?>(types))

    var showHint: Boolean = false
        set(value) {
            if (value == field) return
            if (value) items.add(0, null) else items.removeAt(0)
            field = value
            notifyDataSetChanged()
        }

    override fun getLabel(position: Int): String {
        val type = items[position] ?: return context.getString(R.string.select_pix_type_hint)
        return BetTextFormatter.getPixTypeLabel(context, type)
    }

    override fun getDropDownLabel(position: Int): String = getLabel(position)
}
