/*
 * Models a fight event parsed with Gson, naming the two fighters as the home and away sides and
 * keeping their odds in a QuaviRex. Cloning builds a new Fight, rebuilds its odds by passing each
 * quotation through Quotation.QuotationDefaults.copyWithDefaults with the given margin, and then
 * copies the shared Event fields.
 */
package albezo.com.albezo.data.event.fight

import androidx.annotation.Keep
import albezo.com.albezo.data.event.Event
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import app.betting.BetType2
import app.betting.FightQuotation
import app.fight.odds.QuaviRex
import app.model.quotation.Quotation
import app.sport2.EventTeams

@Keep
open class Fight : Event(), EventTeams {
    @Expose
    @SerializedName("fighter_1")
    override var _home: String = ""
    @Expose
    @SerializedName("fighter_1_en")
    override var homeTeamEn: String = ""
    @Expose
    @SerializedName("fighter_1_es")
    override var homeTeamEs: String = ""

    @Expose
    @SerializedName("fighter_2")
    override var _away: String = ""
    @Expose
    @SerializedName("fighter_2_en")
    override var awayTeamEn: String = ""
    @Expose
    @SerializedName("fighter_2_es")
    override var awayTeamEs: String = ""

    @Expose
    @SerializedName("odds")
    open var odds: QuaviRex = QuaviRex()
    /**
     * Not serialized and not carried over by clone, so a cloned fight starts with null here.
     */
    open var oddsChange: QuaviRex? = null

    private fun copyFightData(margin: Float): Fight {
        val f = Fight()
        f._home = _home
        f._away = _away
        val oldOdds = odds
        val newOdds = QuaviRex()
        // A basic odd whose copy is not a FightQuotation is dropped from the clone.
        for ((k, v) in oldOdds.basicOdds) {
            val c = Quotation.QuotationDefaults.copyWithDefaults(v, margin, 1)
            if(c is FightQuotation) newOdds.basicOdds[k] = c
        }
        for (type in BetType2.values()) {
            // Only round-based bet types go into listOdds. Types with no selections are skipped,
            // so no empty lists are stored, and the cast below throws if a copy is not a
            // FightQuotation.
            if(type.isNotRoundBased()) continue
            val selections = oldOdds.getSelections(type)
            if(selections.isNotEmpty()) newOdds.listOdds[type] = selections.map {
                Quotation.QuotationDefaults.copyWithDefaults(it, margin, 1) as FightQuotation
            }.toMutableList()
        }

        f.odds = newOdds
        // Only _home and _away are copied by hand above, so the en and es name variants are not
        // set by this method.
        f.copyEventData(this)

        return f
    }

    override fun clone(margin: Float): Fight {
        return copyFightData(margin)
    }
}
