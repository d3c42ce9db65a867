/*
 * Lists four main-screen section kinds, later assigned to MainScreenItemConfig.componentType.
 */
package albezo.com.albezo.data.company

import androidx.annotation.Keep

@Keep
enum class MainScreenComponentType {
    CHAMPIONSHIPS_HIGHLIGHTS, EVENTS_HIGHLIGHTS, LIVE, SUPER_ODDS
}
