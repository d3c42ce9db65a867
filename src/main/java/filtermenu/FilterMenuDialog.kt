package filtermenu

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import albezo.com.albezo.br_bet_2.R
import app.base.toast
import app.base.toastLong
import app.misadex.DateRangeFilterSheet
import filter.FilterListener
import java.util.Date

/**
 * The transaction filter sheet: the date range of [DateRangeFilterSheet] plus whether to list
 * bonus transactions. Closing it without confirming reports onDismissed.
 */
class FilterMenuDialog(
    initial: Date,
    final: Date,
    private var isFiltered: Boolean,
    val listener: FilterListener?
) : DateRangeFilterSheet(initial, final) {

    private lateinit var bonusCheck: CheckBox

    override fun getLayoutRes(): Int = R.layout.bottom_sheet_transaction_filter

    override fun bindViews(view: View) {
        super.bindViews(view)
        bonusCheck = view.findViewById(R.id.transaction_bonus_check)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bonusCheck.isChecked = isFiltered
        bonusCheck.setOnCheckedChangeListener { _, checked -> isFiltered = checked }
    }

    override fun onConfirm() {
        when (validateRange()) {
            1 -> toast(R.string.invalid_date_range_filter)
            2 -> requireContext().toastLong(requireContext().getString(R.string.invalid_date_filter_interval, MAX_DAY_INTERVAL))
            3 -> {
                listener?.onFilterApplied(initialDate, finalDate, isFiltered)
                dismiss()
            }
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        listener?.onDismissed()
    }
}
