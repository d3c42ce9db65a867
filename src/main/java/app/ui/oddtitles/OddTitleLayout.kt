/*
 * Base layout for tennis odds panels that keeps a list of quotation groups and rewrites their
 * titles for a chosen set or for full time. Subclasses fill quotationGroups. Callers set time and
 * then call applyTimeTitles, which wraps each group's existing title in the format string for that
 * period.
 */
package app.ui.oddtitles

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import albezo.com.albezo.view.shared.custom.quotation.groups.QuotationRadioGroup2
import albezo.com.albezo.br_bet_2.R
import albezo.com.albezo.view.shared.custom.quotation.BasicOddView
import albezo.com.albezo.view.shared.custom.quotation.MultipleOddView
import albezo.com.albezo.view.shared.custom.quotation.groups.under_over.TeamQuotationsOddView

abstract class OddTitleLayout : ConstraintLayout {

    /**
     * Only applyTimeTitles reads this, so changing it leaves the titles as they are until that
     * method runs again.
     */
    var time = SetPeriod.SET_1ST

    protected val quotationGroups = ArrayList<QuotationRadioGroup2>()

    /**
     * Returns the same ArrayList typed as a read-only List, so readers see later additions but
     * cannot add groups themselves.
     */
    val quotationGroupList: List<QuotationRadioGroup2> get() = quotationGroups

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /** Formats every quotation title with the title format of the current [time]. */
    fun applyTimeTitles() {
        // The when is exhaustive over SetPeriod, so adding a period does not compile until a
        // format is mapped here.
        val titleFormatId = when (time) {
            SetPeriod.SET_1ST -> R.string.tennis_set_1st_odd_title_format
            SetPeriod.SET_2ND -> R.string.tennis_set_2nd_odd_title_format
            SetPeriod.SET_3RD -> R.string.tennis_set_3rd_odd_title_format
            SetPeriod.SET_4TH -> R.string.tennis_set_4th_odd_title_format
            SetPeriod.SET_5TH -> R.string.tennis_set_5th_odd_title_format
            SetPeriod.FULL_TIME -> R.string.tennis_full_time_odd_title_format
        }

        // Each title is built from its current text, so a later call formats text that was already
        // formatted.
        quotationGroups.forEach {
            when {
                // A group of none of the three view types, or one with null title text, keeps its
                // title unchanged.
                it is BasicOddView -> {
                    it.titleView.text?.let { title ->
                        it.titleView.text = it.context.getString(titleFormatId, title)
                    }
                }
                it is MultipleOddView -> {
                    it.title.text?.let { title ->
                        it.title.text = it.context.getString(titleFormatId, title)
                    }
                }
                it is TeamQuotationsOddView -> {
                    it.title.text?.let { title ->
                        it.title.text = it.context.getString(titleFormatId, title)
                    }
                }
            }
        }
    }

    enum class SetPeriod {
        SET_1ST, SET_2ND, SET_3RD, SET_4TH, SET_5TH, FULL_TIME
    }
}
