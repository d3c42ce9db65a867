/*
 * Packs the same four values, under the same keys, as ListExternalChampionshipEventsAction, but
 * targets its own from-menu action id. Both DorneRelType values go through the same
 * Parcelable-then-Serializable check, and the two strings are stored directly.
 */
package app.navigation.actions

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import albezo.com.albezo.br_bet_2.R
import albezo.com.albezo.data.company.DorneRelType
import java.io.Serializable

public data class ListExternalChampionshipEventsFromMenuAction(
    public val dorneRelType: DorneRelType = DorneRelType.SOCCER,
    public val externalId: String = "",
    public val identifier: String? = null,
    public val groupType: DorneRelType = DorneRelType.LEAGUE
) : NavDirections {
    public override fun getArguments(): Bundle {
        val result = Bundle()
        // Parcelable wins over Serializable. If DorneRelType implements neither, both
        // "dorneRelType" and "group_type" are left out.
        if (Parcelable::class.java.isAssignableFrom(DorneRelType::class.java)) {
            result.putParcelable("dorneRelType", this.dorneRelType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(DorneRelType::class.java)) {
            result.putSerializable("dorneRelType", this.dorneRelType as Serializable)
        }
        // An externalId left at its default "" is still written, so the key is present even when
        // unset.
        result.putString("external_id", this.externalId)
        // A null identifier is stored as a null value under "identifier".
        result.putString("identifier", this.identifier)
        // groupType repeats the DorneRelType check, so it is stored the same way as
        // dorneRelType.
        if (Parcelable::class.java.isAssignableFrom(DorneRelType::class.java)) {
            result.putParcelable("group_type", this.groupType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(DorneRelType::class.java)) {
            result.putSerializable("group_type", this.groupType as Serializable)
        }
        return result
    }

    /**
     * This id is separate from R.id.list_external_championship_events_action, so the two classes
     * lead to different graph actions.
     */
    public override fun getActionId(): Int =
        R.id.list_external_championship_events_from_menu_action
}
