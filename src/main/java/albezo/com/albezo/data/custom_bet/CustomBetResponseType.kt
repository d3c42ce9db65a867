/*
 * Tags custom-bet replies; Gson matches JSON values to the constant names exactly.
 */
package albezo.com.albezo.data.custom_bet

import androidx.annotation.Keep

@Keep
enum class CustomBetResponseType {
    AVAILABLE_SELECTIONS,
    AVAILABLE_SELECTIONS_FILTER_ERROR
}
