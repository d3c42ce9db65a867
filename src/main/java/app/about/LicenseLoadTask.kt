package app.about

import albezo.com.albezo.br_bet_2.R
import albezo.com.albezo.data.company.LicenseCategory
import albezo.com.albezo.data.company.LicenseType
import albezo.com.albezo.view.about.LicenseActivity

/**
 * Fills the license screen's web view with the text of [category] for [company], then swaps the
 * loading view for it. Posted by LicenseActivity once its views are bound.
 */
class LicenseLoadTask(
    private val activity: LicenseActivity,
    private val type: LicenseType?,
    private val category: LicenseCategory,
    private val company: String
) : Runnable {

    override fun run() {
        // Responsible gaming under the CR license is the KYC text, as the screen title says.
        val textRes = when (category) {
            LicenseCategory.TERMS -> R.string.license_terms_html
            LicenseCategory.PRIVACY_POLICY -> R.string.license_privacy_policy_html
            LicenseCategory.RESPONSIBLE_GAME ->
                if (type == LicenseType.CR) R.string.license_kyc_html else R.string.license_responsible_game_html
            LicenseCategory.COMBAT_MONEY_LAUNDERING -> R.string.license_combat_money_laundering_html
        }
        val html = activity.getString(textRes, company)
        activity.webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null)
        activity.loadingView.show(false, activity.webView)
    }
}
