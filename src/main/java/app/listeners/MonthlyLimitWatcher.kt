package app.listeners

import app.stake.AmountInputFragment
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import app.base.Formats
import albezo.com.albezo.data.user.SelfManagement

/**
 * A callback for handling changes in the monthly deposit limit.
 *
 * @property fragment The fragment associated with the deposit limits view.
 * @property inputView The input view representing the monthly deposit limit.
 */
class MonthlyLimitWatcher(
    private val fragment: DepositLimitsFragment,
    private val inputView: View
) : AmountInputFragment.AmountCallback {

    /**
     * Stores the new monthly amount in the LiveData, which also triggers the fragment's observer,
     * then shows it in the field.
     */
    override fun onValueConfirmed(amount: Float) {
        // Retrieve the current SelfManagement data and its deposit limits.
        val selfManagement: SelfManagement? = fragment.viewModel.selfManagementLiveData.value
        // copy() is shallow, so limits and deposit are the same objects as in the current value
        // and are changed in place.
        val updatedSelfManagement = selfManagement?.copy()
        val depositLimits = updatedSelfManagement?.limits?.deposit

        // Update the monthly deposit limit.
        depositLimits?.monthly = amount

        // If updatedSelfManagement is not null, update the LiveData.
        if (updatedSelfManagement != null) {
            // Setting the value must happen on the main thread, since LiveData.setValue is
            // main-thread only.
            fragment.viewModel.selfManagementLiveData.value = updatedSelfManagement
        }

        // Update the UI with the formatted monthly deposit limit.
        (inputView as AppCompatEditText).setText(Formats.formatCurrency(amount))
    }
}
