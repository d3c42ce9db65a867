/*
 * Sends a single non-null eventId string to R.id.fight_odds_action. The Bundle holds only the
 * "eventId" key.
 */
package app.navigation.actions

import android.os.Bundle
import androidx.navigation.NavDirections
import albezo.com.albezo.br_bet_2.R

public data class QuaviRexAction(
    public val eventId: String,
) : NavDirections {
    public override fun getArguments(): Bundle {
        val result = Bundle()
        result.putString("eventId", this.eventId)
        return result
    }

    public override fun getActionId(): Int = R.id.fight_odds_action}
