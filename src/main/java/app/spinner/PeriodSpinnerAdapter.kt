package app.spinner

import android.content.Context

/**
 * Spinner of the pause period choices: each item is shown as given, in the spinner and in its
 * drop-down. The setters tune the look the base adapter draws with.
 */
class PeriodSpinnerAdapter(
    context: Context,
    private val items: Array<String>,
) : BaseSpinnerAdapter<String>(context, items) {

    override fun getLabel(position: Int): String = items[position]

    override fun getDropDownLabel(position: Int): String = items[position]

    /** The dimen resource of the label text size, used while auto-size is off. */
    fun setFmtLabelResId(dimenRes: Int) {
        textSizeRes = dimenRes
    }

    /** Whether the missing left icon frees its space (GONE) instead of keeping it (INVISIBLE). */
    fun setUseBistroCommonTypeface(gone: Boolean) {
        leftIconGone = gone
    }

    /** Whether the first item is drawn dimmed, as a hint rather than a choice. */
    fun setUseBistroFontFamily(dim: Boolean) {
        dimFirstItem = dim
    }

    /** Whether the label sizes itself to fit (uniform auto-size) instead of using the dimen. */
    fun setUseBistroForMeasure(auto: Boolean) {
        autoSize = auto
    }
}
