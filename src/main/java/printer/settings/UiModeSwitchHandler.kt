/*
 * Implements ActionListener for a change of the new UI mode checkbox, handling its two answers.
 */
package printer.settings

import android.content.Intent

import app.base.ActionListener
import albezo.com.albezo.view.printer.PrinterSettingsFragment
import albezo.com.albezo.view.splash.SplashActivity

class UiModeSwitchHandler(fr: PrinterSettingsFragment,val isNewUiMode:Boolean) : ActionListener {

    val fragment = fr

    override fun onConfirm() {
        // The listener is removed first, so setting the box back does not fire it again. The box
        // is then set to the opposite of isNewUiMode.
        fragment.newUIModeCheckBox.setOnCheckedChangeListener(null)
        fragment.newUIModeCheckBox.isChecked = !isNewUiMode
    }

    override fun onCancel() {
        // Stores the flag under IS_NEW_UI_MODE, then closes every activity in the task and starts
        // SplashActivity.
        fragment.viewModel.settingsService.preferences.putBoolean("IS_NEW_UI_MODE", isNewUiMode)

        fragment.requireActivity().finishAffinity()
        val intent = Intent(fragment.requireContext(), SplashActivity::class.java)
        fragment.startActivity(intent)
    }
}
