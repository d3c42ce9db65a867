/*
 * Maps each ResponsibleGamingOption to the string resource of its tab label; the when has no else
 * branch, so an added option must get a label here before this compiles.
 */
package albezo.com.albezo.view.accountsettings

import account.limits.ResponsibleGamingOption
import albezo.com.albezo.br_bet_2.R

/** The tab label of each account settings page. */
fun ResponsibleGamingOption.getLabel(): Int = when (this) {
    ResponsibleGamingOption.DEPOSIT_LIMIT -> R.string.deposit_limit
    ResponsibleGamingOption.TWO_FACTOR_AUTH -> R.string.two_factor_auth
    ResponsibleGamingOption.PAUSE_PERIOD -> R.string.paused_period
    ResponsibleGamingOption.ACCOUNT_REMOVING -> R.string.account_removing
}
