/*
 * Checks and requests fine and coarse location permission for a fragment, and shows an "action not
 * allowed" dialog that names a state when one can be resolved. The request goes through the
 * fragment's permissionsLauncher, so its result is handled wherever that launcher is registered,
 * not here. The activity dialog variant forwards the caller's callback, while the fragment variant
 * passes none.
 */
package app.pix

import android.Manifest
import android.content.pm.PackageManager
import app.base.ActionCallback
import app.base.BaseActivity
import app.base.BaseFragment
import app.base.createErrorDialog
import app.base.showMessageDialogForActivity
import app.base.showMessageDialogTextForActivity
import app.base.showMessageDialogWithCallback
import app.labels.BetTextFormatter
import albezo.com.albezo.br_bet_2.R
import androidx.core.content.ContextCompat
import com.google.android.gms.internal.measurement.y7_2
import com.google.android.gms.internal.measurement.z7_2
import app.measurement.work.ConfigProvider

object LocationPermissionHelper : ConfigProvider {
    val locationPermissions = arrayOf(
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION
    )

    fun hasLocationPermission(fragment: BaseFragment) : Boolean {
        // Both permissions must be granted; a user who granted only approximate location gets
        // false.
        return ContextCompat.checkSelfPermission(fragment.requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
               ContextCompat.checkSelfPermission(fragment.requireContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
    }

    fun requestLocationPermission(fragment: BaseFragment) {
        // Asks for both permissions in one launch, and the launcher's registered callback receives
        // the result map.
        fragment.permissionsLauncher.launch(locationPermissions)
    }

    @JvmStatic
    fun showActionNotAllowed(activity: BaseActivity, state:String?, callback: ActionCallback?) {
        val stateName = BetTextFormatter.getStateName(activity, state)

        val titleRes = R.string.action_not_allowed_title
        // A null stateName selects the generic message with no state; otherwise the state name is
        // formatted into the detailed message.
        if (stateName != null) {
            activity.showMessageDialogTextForActivity(
                titleRes,
                activity.getString(R.string.action_not_allowed_detail_msg, stateName),
                callback
            )
        } else {
            activity.showMessageDialogForActivity(
                title = titleRes,
                message = R.string.action_not_allowed_msg,
                callback = callback
            )
        }
    }

    @JvmStatic
    fun showActionNotAllowedDialog(fragment: BaseFragment, state:String?) {
        val context = fragment.requireContext()

        val stateName = BetTextFormatter.getStateName(context, state)

        val titleRes = R.string.action_not_allowed_title
        // The state-specific case uses an error dialog with no callback, while the generic case
        // goes through the fragment's message dialog.
        if (stateName != null) {

            val text = fragment.requireContext().getString(R.string.action_not_allowed_detail_msg, stateName)

            createErrorDialog(
                fragment.requireContext(),
                fragment.layoutInflater,
                titleRes,
                text,
                null
            )
        } else {
            fragment.showMessageDialogWithCallback(
                title = titleRes,
                message = R.string.action_not_allowed_msg,
                callback = null

            )
        }
    }

    override fun defaultValue(): Any? = (z7_2.g.a() as y7_2).b()
}
