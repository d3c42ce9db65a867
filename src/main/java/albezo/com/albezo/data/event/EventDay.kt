/*
 * Five plain day constants, with no fields or behavior.
 */
package albezo.com.albezo.data.event

import androidx.annotation.Keep

@Keep
enum class EventDay {
    TODAY, TOMORROW, AFTER_TOMORROW, ALL, OUTRIGHT
}
