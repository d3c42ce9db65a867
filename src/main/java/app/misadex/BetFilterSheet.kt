/*
 * Shows a date-range filter for bets, a bet-status choice spread over two chip groups and an
 * optional "my bets" switch. The base sheet supplies the dates and the range check. bindViews must
 * run before onViewCreated, which checks the chip for the incoming betStatus and only then
 * attaches this sheet as the chip listener. Each chip change rewrites betStatus. Once
 * validateRange returns 3, onConfirm hands the dates, the switch state and betStatus to the
 * listener.
 */
package app.misadex

import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.Group
import androidx.core.view.isVisible
import app.filters.BetFilterListener
import albezo.com.albezo.br_bet.R
import albezo.com.albezo.data.bet.BetStatus
import albezo.com.albezo.data.user.User
import app.base.toast
import app.base.toastLong
import com.google.android.material.chip.ChipGroup
import com.google.android.material.switchmaterial.SwitchMaterial
import java.util.Date

/**
 * betStatus starts as the caller's filter and is overwritten on every chip change; null stands for
 * the all-bets chip.
 */
class BetFilterSheet(
    initial: Date,
    final: Date,
    val myBetsOnly: Boolean,
    val userType: User.Type?,
    var betStatus: BetStatus?,
    val listener: BetFilterListener?,
) :
    DateRangeFilterSheet(initial, final),
    ChipGroup.OnCheckedChangeListener {
    private lateinit var leftChipGroup: ChipGroup
    private lateinit var rightChipGroup: ChipGroup
    private lateinit var myBetsSwitch: SwitchMaterial
    private lateinit var myBetsGroup:Group

    override fun getLayoutRes(): Int = R.layout.bottom_sheet_bet_filter

    override fun bindViews(contentView: View) {
        super.bindViews(contentView)

        leftChipGroup = contentView.findViewById(R.id.status_chip_group_left)
        rightChipGroup = contentView.findViewById(R.id.status_chip_group_right)
        myBetsSwitch = contentView.findViewById(R.id.my_bets_switch)
        myBetsGroup = contentView.findViewById(R.id.my_bets_group)
        // With selection required, tapping the checked chip cannot uncheck it, so a group loses
        // its check only through clearCheck in onCheckedChanged.
        leftChipGroup.isSelectionRequired = true
        rightChipGroup.isSelectionRequired = true
    }

    override fun onCheckedChanged(group: ChipGroup, checkedId: Int) {
        // Both groups act as one selection: checking a chip in one clears the other.
        if (group == leftChipGroup) {
            rightChipGroup.run {
                // The listener is removed around clearCheck because clearing would re-enter this
                // method for the other group, which would then clear the chip just tapped and
                // overwrite betStatus.
                setOnCheckedChangeListener(null)
                clearCheck()
                setOnCheckedChangeListener(this@BetFilterSheet)
            }
        } else if (group == rightChipGroup) {
            leftChipGroup.run {
                setOnCheckedChangeListener(null)
                clearCheck()
                setOnCheckedChangeListener(this@BetFilterSheet)
            }
        }
        // Ids not listed here, such as the all-bets chip, map to null, so picking all bets drops
        // the status filter.
        betStatus = when (checkedId) {
            R.id.open_bet_chip -> BetStatus.OPEN
            R.id.won_bet_chip -> BetStatus.WON
            R.id.lost_bet_chip -> BetStatus.LOST
            R.id.canceled_bet_chip -> BetStatus.CANCELED
            R.id.ended_bet_chip -> BetStatus.ENDED
            else -> null
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Chips are checked before the listeners are attached, so this setup does not call
        // onCheckedChanged; a null status lands on the all-bets chip in the left group.
        when (betStatus) {
            BetStatus.OPEN -> rightChipGroup.check(R.id.open_bet_chip)
            BetStatus.WON -> leftChipGroup.check(R.id.won_bet_chip)
            BetStatus.LOST -> rightChipGroup.check(R.id.lost_bet_chip)
            BetStatus.CANCELED -> rightChipGroup.check(R.id.canceled_bet_chip)
            BetStatus.ENDED -> leftChipGroup.check(R.id.ended_bet_chip)
            else -> leftChipGroup.check(R.id.all_bets_chip)
        }
        leftChipGroup.setOnCheckedChangeListener(this)
        rightChipGroup.setOnCheckedChangeListener(this)
        // A null userType also shows the switch; only CLIENT and AGENT hide it.
        if (userType != User.Type.CLIENT && userType != User.Type.AGENT){
            myBetsGroup.isVisible = true
            myBetsSwitch.isChecked = myBetsOnly

        } else {
            myBetsGroup.isVisible = false
        }
    }

    override fun onConfirm() {
        // Results 1 and 2 show a toast and keep the sheet open, 3 reports the filter and
        // dismisses, and any other value does nothing.
        when (validateRange()) {
            1 -> toast(R.string.invalid_date_range_filter)
            2 -> requireContext().toastLong(requireContext().getString(R.string.invalid_date_filter_interval, MAX_DAY_INTERVAL))
            3 -> {
                listener?.onFilterChanged(initialDate, finalDate, myBetsSwitch.isChecked, betStatus)
                dismiss()
            }
        }
    }
}
