package app.navigation.actions

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import albezo.com.albezo.br_bet_2.R
import albezo.com.albezo.data.company.DorneRelType
import java.io.Serializable

/**
 * Both dorneRelType and groupType use DorneRelType, with groupType defaulting to LEAGUE rather
 * than a sport.
 */
public data class ListExternalChampionshipEventsAction(
    public val dorneRelType: DorneRelType = DorneRelType.SOCCER,
    public val externalId: String = "",
    public val identifier: String? = null,
    public val groupType: DorneRelType = DorneRelType.LEAGUE
) : NavDirections {
    public override fun getArguments(): Bundle {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(DorneRelType::class.java)) {
            result.putParcelable("dorneRelType", this.dorneRelType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(DorneRelType::class.java)) {
            result.putSerializable("dorneRelType", this.dorneRelType as Serializable)
        }
        // Keys here use snake_case, unlike "dorneRelType", so each must match the destination's
        // argument name exactly.
        result.putString("external_id", this.externalId)
        // identifier may be null, and putString stores the null under the key.
        result.putString("identifier", this.identifier)
        // Same type check as above, since groupType shares the DorneRelType class.
        if (Parcelable::class.java.isAssignableFrom(DorneRelType::class.java)) {
            result.putParcelable("group_type", this.groupType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(DorneRelType::class.java)) {
            result.putSerializable("group_type", this.groupType as Serializable)
        }
        return result
    }

    public override fun getActionId(): Int =
        R.id.list_external_championship_events_action
}
