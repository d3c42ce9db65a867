package app.spinner

import android.content.Context
import albezo.com.albezo.br_bet_2.R
import albezo.com.albezo.data.user.GenderType

/**
 * The gender choices of the register form. With [hasHint] a null "choose" entry sits at position
 * 0, so a real choice is always at a position above 0.
 */
class GenderSpinnerAdapter private constructor(
    context: Context,
    val items: ArrayList<GenderType?>
) : BaseSpinnerAdapter<GenderType?>(context, items) {

    constructor(context: Context, genders: List<GenderType>) : this(context, ArrayList<GenderType?>(genders))

    var hasHint: Boolean = false
        set(value) {
            if (value == field) return
            if (value) items.add(0, null) else items.removeAt(0)
            field = value
            notifyDataSetChanged()
        }

    override fun getLabel(position: Int): String = context.getString(
        when (items[position]) {
            GenderType.MALE -> R.string.gender_male
            GenderType.FEMALE -> R.string.gender_female
            GenderType.NOT_APPLICABLE -> R.string.gender_not_applicable
            null -> R.string.select_gender
        }
    )

    override fun getDropDownLabel(position: Int): String = getLabel(position)
}
