/*
 * Checks that AmountFormatter, added as a text watcher to a Robolectric EditText, rewrites typed
 * digits into the phone mask and tells its listener three things: the digits alone, the masked
 * text and whether the mask is filled.
 */
package mask

import android.widget.EditText
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AmountFormatterTest {

    @Test
    fun typedPhoneIsMaskedAndReportedWithoutTheMask() {
        val field = EditText(RuntimeEnvironment.getApplication())
        val reported = mutableListOf<Triple<String, String, Boolean>>()
        val watcher = AmountFormatter("([00]) [0] [0000]-[0000]", field, null,
            object : AmountFormatter.MaskedInputListener {
                override fun onValueExtracted(extractedValue: String, formattedValue: String, isValid: Boolean) {
                    reported += Triple(extractedValue, formattedValue, isValid)
                }
            })
        field.addTextChangedListener(watcher)
        field.setText("119876")
        // Six digits end inside the third group, so the mask is not filled and the value is
        // reported as not valid.
        assertEquals(Triple("119876", "(11) 9 876", false), reported.last())
        field.setText("11987654321")
        // Eleven digits fill every slot, so the field itself shows the fully masked text.
        assertEquals("(11) 9 8765-4321", field.text.toString())
        assertEquals(Triple("11987654321", "(11) 9 8765-4321", true), reported.last())
    }
}
