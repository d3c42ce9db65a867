/*
 * Checks the share radio button that matches target: WhatsApp, WhatsApp Business or all apps. Any
 * other type leaves every button as it was.
 */
package printer.settings

import albezo.com.albezo.view.printer.PrinterSettingsFragment
import app.share.ShareType

class ShareTargetUpdater(val fragment: PrinterSettingsFragment ,val target: ShareType) {

    fun update() {
        when (target) {
            ShareType.WHATSAPP -> fragment.whatsappBtn.isChecked = true
            ShareType.WHATSAPP_BUSINESS -> fragment.whatsappBusinessBtn.isChecked = true
            ShareType.ALL_APPS -> fragment.allAppsBtn.isChecked = true
            else -> {}
        }
    }
}
