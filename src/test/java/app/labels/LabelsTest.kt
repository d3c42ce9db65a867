/*
 * Checks the labels for race sub-types, challenge quotations and bet status, against the app's
 * string resources under Robolectric.
 */
package app.labels

import albezo.com.albezo.br_bet_2.R
import albezo.com.albezo.data.bet.BetStatus
import albezo.com.albezo.data.event.SportSubType
import challenge.ChallengeQuotation
import challenge.ChallengeType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Sub-type and challenge titles as the menus and the slip show them. */
@RunWith(RobolectricTestRunner::class)
class LabelsTest {
    /**
     * The Robolectric application gives access to the app's resources.
     */
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun subTypeAndChallengeTitles() {
        assertEquals(context.getString(R.string.race_subtype_formula_indy), SubTypeLabels.subTypeName(context, SportSubType.INDY_CAR))
        // A null sub-type gives an empty string rather than an exception.
        assertEquals("", SubTypeLabels.subTypeName(context, null))
        val quotation = ChallengeQuotation(ChallengeType.ANSWERS, 2.5f, conflict = null).apply { answer = "Yes" }
        // An ANSWERS challenge is titled with the quotation's answer text as it stands.
        assertEquals("Yes", QuotationTitles.quotationTitle(context, quotation))
    }

    @Test
    fun suspendedSelectionIsLabeledSuspended() {
        // The expected text is a Portuguese literal, so this holds only for the strings the
        // default configuration resolves.
        assertEquals("Suspenso", BetTextFormatter.betStatusLabel(context, BetStatus.SUSPENDED))
    }
}
