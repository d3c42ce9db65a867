/*
 * Names four licence document categories, each listed as its own constant.
 */
package albezo.com.albezo.data.company

import androidx.annotation.Keep

@Keep
enum class LicenseCategory {
    TERMS,
    PRIVACY_POLICY,
    RESPONSIBLE_GAME,
    COMBAT_MONEY_LAUNDERING,
}
