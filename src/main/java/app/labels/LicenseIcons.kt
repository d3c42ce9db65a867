package app.labels

import android.content.Context
import albezo.com.albezo.br_bet_2.R
import albezo.com.albezo.data.company.LicenseType

/**
 * The large logo of a lottery license, or -1 when the type has none (only lottery licenses carry
 * one), so callers hide the logo view.
 */
@Suppress("UNUSED_PARAMETER")
fun LicenseType.getBigIcon(context: Context): Int = when (this) {
    LicenseType.BR_MARANHAO -> R.drawable.img_lottery_maranhao
    LicenseType.BR_PARAIBA -> R.drawable.img_lottery_paraiba
    LicenseType.BR_PARANA -> R.drawable.img_lottery_parana
    LicenseType.BR_RIO_DE_JANEIRO -> R.drawable.img_lottery_rio_de_janeiro
    else -> -1
}
