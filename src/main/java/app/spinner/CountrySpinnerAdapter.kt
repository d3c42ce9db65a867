package app.spinner

import android.content.Context
import albezo.com.albezo.data.user.CountryInfo

/** The countries of the address form, shown by name in the spinner and in its drop-down. */
class CountrySpinnerAdapter(
    context: Context,
    private val items: List<CountryInfo>
) : BaseSpinnerAdapter<CountryInfo>(context, items) {

    override fun getLabel(position: Int): String = items[position].name

    override fun getDropDownLabel(position: Int): String = getLabel(position)
}
