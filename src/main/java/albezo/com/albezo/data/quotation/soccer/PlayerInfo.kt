package albezo.com.albezo.data.quotation.soccer

import androidx.annotation.Keep
import albezo.com.albezo.data.quotation.QuotationTeam
import app.model.quotation.Quotation
import java.io.Serializable

/**
 * A player of a player market, read from one entry of the "players" array ("name", "team",
 * "player_id"); oddVariant is the entry's "variant". Equality covers these four fields only, so
 * the player's quotations do not split one player into two map keys.
 */
@Keep
data class PlayerInfo(
    val name: String,
    val team: QuotationTeam,
    val playerId: String,
    var oddVariant: Int
) : Serializable {
    val quotations: MutableList<Quotation> = mutableListOf()

    /** The key a player row is stored under: the player's id. */
    fun id(): String = playerId
}
