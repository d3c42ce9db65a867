/*
 * Tax kinds, which Gson reads from JSON by constant name.
 */
package albezo.com.albezo.data.tax

import androidx.annotation.Keep

@Keep
enum class TaxType {

    NET_PRIZE_SURPLUS,

    PRIZE_SURPLUS

}
