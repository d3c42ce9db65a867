/*
 * Enumerates licence kinds; isLottery is true only for the four BR_ constants.
 */
package albezo.com.albezo.data.company

import androidx.annotation.Keep

@Keep
enum class LicenseType(
    val isLottery: Boolean = false,
) {
    CR,
    CUR,
    CUR_OLD,
    ANT,
    BR_MARANHAO(true),
    BR_PARAIBA(true),
    BR_PARANA(true),
    BR_RIO_DE_JANEIRO(true),
    DOMINICAN_REPUBLIC
}
