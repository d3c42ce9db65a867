/*
 * Holds a question-style event read by Gson with its ChallengeOdds. clone builds a new
 * ChallengeOdds, adding every quotation in its original order after copying it with the
 * multiplier, and then copies the shared Event data onto the result.
 */
package albezo.com.albezo.data.event.challenge

import androidx.annotation.Keep
import app.model.quotation.Quotation
import albezo.com.albezo.data.event.Event
import challenge.ChallengeOdds
import challenge.ChallengeQuotation
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class Challenge(
    @SerializedName("question") @Expose val question: String = "",
    @SerializedName("odds") @Expose var odds: ChallengeOdds
) : Event() {

    override fun clone(multiplier: Float): Event {
        return copy(odds = this.odds.let { od ->
            ChallengeOdds().apply {
                od.quotations.forEach {
                    // The cast fails with ClassCastException if copyWithDefaults returns anything
                    // other than a ChallengeQuotation.
                    this.quotations.add(Quotation.QuotationDefaults.copyWithDefaults(it, multiplier, 1) as ChallengeQuotation)
                }
            }
        }).apply {
            this@apply.copyEventData(this@Challenge)
        }
    }

    /**
     * Uses Event's equality in place of the data-class version; hashCode follows suit.
     */
    override fun equals(other: Any?): Boolean = super.equals(other)

    override fun hashCode(): Int = super.hashCode()
}
