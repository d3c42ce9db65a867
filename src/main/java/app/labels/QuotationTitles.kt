/*
 * Chooses the title shown for a challenge quotation: the quotation's own answer, or the unknown
 * string.
 */
package app.labels

import android.content.Context
import albezo.com.albezo.br_bet_2.R
import challenge.ChallengeQuotation
import challenge.ChallengeType

object QuotationTitles {
    fun quotationTitle(
        context: Context,
        quotation: ChallengeQuotation
    ) : String
    {
        // The match depends on enum declaration order, so reordering ChallengeType changes which
        // type shows its answer.
        return when (quotation.type) {
            // Only the first type carries its own title text
            ChallengeType.values()[0] -> quotation.answer
            else -> context.getString(R.string.unknown)
        }
    }
}
