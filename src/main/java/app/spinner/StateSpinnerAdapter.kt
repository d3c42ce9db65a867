package app.spinner

import android.content.Context
import albezo.com.albezo.br_bet_2.R
import albezo.com.albezo.data.user.StateInfo

/**
 * The states of the address form, shown by name. With [hasHint] a null "choose a state" entry
 * sits at position 0, so a real state is always at a position above 0. The adapter keeps its own
 * copy of the list, so the hint never lands in the caller's list.
 */
class StateSpinnerAdapter private constructor(
    context: Context,
    val items: ArrayList<StateInfo?>
) : BaseSpinnerAdapter<StateInfo?>(context, items) {

    constructor(context: Context, states: List<StateInfo>) : this(context, ArrayList<StateInfo?>(states))

    var hasHint: Boolean = false
        set(value) {
            if (value == field) return
            if (value) items.add(0, null) else items.removeAt(0)
            field = value
            notifyDataSetChanged()
        }

    override fun getLabel(position: Int): String =
        items[position]?.name ?: context.getString(R.string.select_state)

    override fun getDropDownLabel(position: Int): String = getLabel(position)
}
