/*
 * Three plain event mode constants, with no fields or behavior.
 */
package albezo.com.albezo.data.event

import androidx.annotation.Keep

@Keep
enum class EventMode {
    PRE_MATCH, LIVE, HIGH_LIGHT
}
