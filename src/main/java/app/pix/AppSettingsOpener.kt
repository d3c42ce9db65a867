package app.pix

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import app.base.ActionListener
import app.base.BaseFragment

/**
 * Confirm opens this app's system settings page, letting the user grant permissions manually;
 * cancel does nothing.
 */
class AppSettingsOpener(private val fragment: BaseFragment) : ActionListener {

    override fun onCancel() {
        // nothing to do
    }

    override fun onConfirm() {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        intent.data = Uri.fromParts(
            "package",
            fragment.requireContext().packageName,
            null
        )
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        // NEW_TASK is added for starting from a non-activity context; NO_HISTORY and
        // EXCLUDE_FROM_RECENTS keep the settings page out of the back stack and recents.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
        fragment.startActivity(intent)
    }
}
