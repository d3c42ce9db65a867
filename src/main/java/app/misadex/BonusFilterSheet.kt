/*
 * Shows a date-range filter for bonuses with a sportsbook/casino choice split over two chip groups
 * that act as one selection. After the base views are bound, onViewCreated checks the chip for the
 * incoming context and then listens for changes, which update currentContext. Once validateRange
 * returns 3, onConfirm passes the dates and the context on.
 */
package app.misadex

import android.os.Bundle
import android.view.View
import app.filters.BonusFilterListener
import albezo.com.albezo.br_bet.R
import albezo.com.albezo.data.bonus.RequestContext
import app.base.toast
import app.base.toastLong
import com.google.android.material.chip.ChipGroup
import java.util.Date

class BonusFilterSheet(
    initial: Date,
    final: Date,
    val listener: BonusFilterListener?,
    private var currentContext: RequestContext,
) :
    DateRangeFilterSheet(initial, final),
    ChipGroup.OnCheckedChangeListener {
    private lateinit var bonusLeftChipGroup: ChipGroup
    private lateinit var bonusRightChipGroup: ChipGroup

    override fun getLayoutRes(): Int = R.layout.bottom_sheet_bonus_filter

    override fun bindViews(contentView: View) {
        super.bindViews(contentView)
        bonusLeftChipGroup = contentView.findViewById(R.id.bonus_context_left_chip_group)
        bonusLeftChipGroup.isSelectionRequired = true
        bonusRightChipGroup = contentView.findViewById(R.id.bonus_context_right_chip_group)
        bonusRightChipGroup.isSelectionRequired = true

    }

    override fun onCheckedChanged(group: ChipGroup, checkedId: Int) {
        // Both groups act as one selection: checking a chip in one clears the other.
        if (group == bonusLeftChipGroup) {
            bonusRightChipGroup.run {
                // Detaching the listener keeps clearCheck from re-entering this method for the
                // other group, which would clear the chip just tapped.
                setOnCheckedChangeListener(null)
                clearCheck()
                setOnCheckedChangeListener(this@BonusFilterSheet)
            }
        } else {
            bonusLeftChipGroup.run {
                setOnCheckedChangeListener(null)
                clearCheck()
                setOnCheckedChangeListener(this@BonusFilterSheet)
            }
        }
        // Only the casino chip maps to CASINO; every other id, including the sport chip, gives
        // SPORTSBOOK.
        currentContext = if (checkedId == R.id.casino_bonus_chip) {
            RequestContext.CASINO
        } else {
            RequestContext.SPORTSBOOK
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Any other context leaves both groups unchecked, and currentContext keeps that value
        // until a chip is tapped.
        when (currentContext) {
            RequestContext.SPORTSBOOK -> bonusLeftChipGroup.check(R.id.sport_bonus_chip)
            RequestContext.CASINO -> bonusRightChipGroup.check(R.id.casino_bonus_chip)
            else -> { /* NO-OP*/
            }
        }
        // The listeners are attached after the initial check, so that check does not rewrite
        // currentContext.
        bonusLeftChipGroup.setOnCheckedChangeListener(this)
        bonusRightChipGroup.setOnCheckedChangeListener(this)
    }

    override fun onConfirm() {
        // Results 1 and 2 show a toast and keep the sheet open, 3 reports and dismisses, and other
        // values do nothing.
        when (validateRange()) {
            1 -> toast(R.string.invalid_date_range_filter)
            2 -> requireContext().toastLong(requireContext().getString(R.string.invalid_date_filter_interval, MAX_DAY_INTERVAL))
            3 -> {
                listener?.onFilterChanged(initialDate, finalDate, currentContext)
                dismiss()
            }
        }
    }
}
