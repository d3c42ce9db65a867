/*
 * Builds the shared custom views under Robolectric from attribute sets made in code, then checks
 * that each view shows or keeps what those attributes give. The error and field views are checked
 * through their text children, and the error view also through its button's visibility. The odds
 * group is built once per sport type and must map the given id back to that same sport.
 */
package albezo.com.albezo.view.shared.custom

import albezo.com.albezo.br_bet.R
import albezo.com.albezo.data.event.SportType
import albezo.com.albezo.view.shared.custom.error.ErrorView
import albezo.com.albezo.view.shared.custom.fields.FieldView
import albezo.com.albezo.view.shared.custom.quotation.MultipleOddView
import android.view.ContextThemeWrapper
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The shared error and field views take their texts from the layout's attributes. */
@RunWith(RobolectricTestRunner::class)
class CustomViewAttrsTest {
    /**
     * Wrapping the application in the app's default theme lets the views resolve theme attributes
     * as they would in the app.
     */
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.ApplicationDefaultTheme)

    @Test
    fun errorAndFieldViewsReadTheirAttributes() {
        val error = ErrorView(context, Robolectric.buildAttributeSet()
            .addAttribute(R.attr.errorMessage, "No events")
            .addAttribute(R.attr.errorButtonText, "Retry").build())
        assertEquals("No events", error.messageView.text.toString())
        assertEquals("Retry", error.errorButton.text.toString())
        // Once a button text is given, the button is expected to be visible.
        assertEquals(View.VISIBLE, error.errorButton.visibility)

        val field = FieldView(context, Robolectric.buildAttributeSet()
            .addAttribute(R.attr.fieldText, "Stake")
            .addAttribute(R.attr.valueText, "R$ 10,00").build())
        assertEquals("Stake", field.fieldTextView.text.toString())
        assertEquals("R$ 10,00", field.valueTextView.text.toString())
    }

    @Test
    fun anOddsGroupTakesEachSportFromItsSportId() {
        // Each sport type is tried, so a sport whose id the view does not map fails here; the id
        // is passed as its string form, as a layout file would give it.
        SportType.values().forEach { sport ->
            val group = MultipleOddView(context, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.mSportId, sport.id.toString()).build())
            assertEquals(sport, group.sportType)
        }
    }
}
