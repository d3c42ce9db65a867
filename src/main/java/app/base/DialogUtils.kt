package app.base

import albezo.com.albezo.br_bet_2.R
import albezo.com.albezo.http.RequestError
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import app.listeners.PausedPeriodFragment
import app.misadex.DateRangeFilterSheet

/**
 * The dialogs the account settings (responsible gaming) screens open, called as DialogUtils.x from
 * Kotlin and Java alike; the message dialogs are the ones DialogUtilsKt builds.
 */
object DialogUtils {

    /** Which self-management request a confirmation dialog reports. */
    enum class SelfExclusionCategory {
        PERIOD
    }

    /** A message dialog with [toastId] as its title (none when null) and [messageId] as its text. */
    @JvmStatic
    @JvmOverloads
    fun showMessageDialog(
        fragment: Fragment,
        @StringRes toastId: Int? = null,
        @StringRes messageId: Int?
    ): AlertDialog = fragment.showMessageDialog(toastId, messageId)

    @JvmStatic
    fun showMessageDialogWithCallback(
        fragment: Fragment,
        @StringRes title: Int?,
        @StringRes message: Int?,
        callback: ActionCallback?
    ) = fragment.showMessageDialogWithCallback(title, message, callback)

    @JvmStatic
    fun showRequestErrorDialog(fragment: Fragment, @StringRes title: Int?, requestError: RequestError): AlertDialog =
        fragment.showRequestErrorDialog(title, requestError)

    /** Tells the user that the self-management request of [category] was accepted. */
    @JvmStatic
    fun showSelfManagementDialog(fragment: Fragment, category: SelfExclusionCategory): AlertDialog {
        val title = when (category) {
            SelfExclusionCategory.PERIOD -> R.string.paused_period
        }
        return fragment.showMessageDialog(title, R.string.self_management_success_msg)
    }

    /**
     * Opens the date range sheet for a custom pause period, starting from the range the fragment's
     * view model holds; the fragment hears the chosen range as its DateRangeListener.
     */
    @JvmStatic
    fun showPeriodFilterDateRangeDialog(fragment: PausedPeriodFragment) {
        val range = fragment.viewModel.getDateRange()
        DateRangeFilterSheet(range.first, range.second, fragment)
            .show(fragment.parentFragmentManager, "FILTER_MENU")
    }
}
