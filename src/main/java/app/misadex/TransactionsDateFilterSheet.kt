/*
 * Extends the date range sheet with a transaction type choice, made from two chip groups that act
 * as one single-choice group. Its flag is true only while the chip with id bonus_chip is the
 * checked one. On a valid confirm, the flag goes to ChipDateRangeListener together with both
 * dates.
 */
package app.misadex

import android.os.Bundle
import android.view.View
import app.filters.ChipDateRangeListener
import albezo.com.albezo.br_bet_2.R
import app.base.toast
import app.base.toastLong
import com.google.android.material.chip.ChipGroup
import java.util.Date

/**
 * Built through the parent's secondary constructor, so the default title, the three-month window
 * and the 35-day limit apply, and the parent's own DateRangeListener stays null.
 */
class TransactionsDateFilterSheet(
    mInitialDate: Date,
    mFinalDate: Date,
    private var bonusSelected: Boolean,
    private val chipListener: ChipDateRangeListener?
): DateRangeFilterSheet(mInitialDate, mFinalDate), ChipGroup.OnCheckedChangeListener {

    private lateinit var leftChipGroup: ChipGroup
    private lateinit var rightChipGroup: ChipGroup

    override fun bindViews(view: View) {
        super.bindViews(view)
        leftChipGroup = view.findViewById(R.id.status_chip_group_left)
        rightChipGroup = view.findViewById(R.id.status_chip_group_right)
        // Stops the user from unchecking the only checked chip in a group.
        leftChipGroup.setSelectionRequired(true)
        rightChipGroup.setSelectionRequired(true)
    }

    /**
     * Clears the opposite group with its listener removed, so that clearing does not call back
     * here and reset the flag from the wrong group.
     */
    override fun onCheckedChanged(group: ChipGroup, checkId: Int) {
        if(group === leftChipGroup) {
            rightChipGroup.setOnCheckedChangeListener(null)
            rightChipGroup.clearCheck()
            rightChipGroup.setOnCheckedChangeListener(this)
        } else if(group === rightChipGroup){
            leftChipGroup.setOnCheckedChangeListener(null)
            leftChipGroup.clearCheck()
            leftChipGroup.setOnCheckedChangeListener(this)

        }
        bonusSelected = R.id.bonus_chip == checkId
    }

    override fun onDestroyView() = super.onDestroyView()

    /**
     * The starting chip is checked before the listeners are attached, so that check fires no
     * callback and bonusSelected keeps the value it was given.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if(bonusSelected)
            rightChipGroup.check(R.id.bonus_chip)
        else
            leftChipGroup.check(R.id.credits_chip)
        leftChipGroup.setOnCheckedChangeListener(this)
        rightChipGroup.setOnCheckedChangeListener(this)
    }

    /**
     * Repeats the parent's checks, but reports success to chipListener with the bonus flag instead
     * of to the parent's listener.
     */
    override fun onConfirm() {
        when (validateRange()){
            1 -> toast(R.string.invalid_date_range_filter)
            2 -> {
                val content: String = requireContext().run {
                    getString(R.string.invalid_date_filter_interval, MAX_DAY_INTERVAL)
                }
                requireContext().toastLong(content)
            }
            3 -> {
                chipListener?.onDateRangeChanged(initialDate, finalDate, bonusSelected)
                dismiss()
            }
        }
    }

    override fun getLayoutRes(): Int = R.layout.bottom_sheet_transactions_filter

}
