package app.flags

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.Calendar

/** The document and login checks the sign-up and bet slip forms run. */
class ValidationUtilsTest {

    @Test
    fun cpfCheckDigitsPhoneMaskAndPassword() {
        assertTrue(ValidationUtils.isValidCpf("52998224725"))
        assertFalse(ValidationUtils.isValidCpf("52998224724"))
        assertFalse(ValidationUtils.isValidCpf("11111111111"))
        assertFalse(ValidationUtils.isValidCpf("5299822472"))
        // A phone counts only when it fills the whole mask.
        assertTrue(ValidationUtils.isValidIdentifier("11987654321"))
        assertFalse(ValidationUtils.isValidIdentifier("1198765"))
        assertTrue(ValidationUtils.isValidPassword("abc12345"))
        assertFalse(ValidationUtils.isValidPassword("abcdefgh"))
    }

    @Test
    fun adultFromTheEighteenthBirthdayOn() {
        val birthday = Calendar.getInstance().apply { add(Calendar.YEAR, -18) }
        assertTrue(ValidationUtils.isAdult(birthday.time))
        // Three days short of 18 years, across four or five leap days.
        birthday.add(Calendar.DAY_OF_MONTH, 3)
        assertFalse(ValidationUtils.isAdult(birthday.time))
    }
}
