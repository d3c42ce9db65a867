package app.flags

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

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
}
