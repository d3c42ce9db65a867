/*
 * Lists the rule categories; @Keep keeps shrinking from renaming the constants.
 */
package albezo.com.albezo.data

import androidx.annotation.Keep

@Keep
enum class RuleType {
    HOME_RULE,
    GENERAL,
    SOCCER,
    BASKETBALL,
    FIGHT,
    FUTSAL,
    VOLLEY,
    TENNIS,
    RACE,
    BEACH_VOLLEY
}
