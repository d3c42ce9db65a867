package app.flags

import android.text.TextUtils
import app.base.Formats
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.google.i18n.phonenumbers.Phonenumber
import com.redmadrobot.inputmask.model.CaretString
import java.util.Calendar
import java.util.Date
import java.util.InputMismatchException
import java.util.regex.Pattern

object ValidationUtils {
    val USERNAME_PATTERN = Regex("^(?=.{5,20}$)[a-z0-9]+(?:[._-][a-z0-9]+)*$")
    val PASSWORD_PATTERN = Regex("^(?=.*[A-Za-z])(?=.*\\d)[A-Za-z\\d~!@#\$%^&*\\-_+=]{8,20}\$")

    /**
     * get phone code using ISO country
     * @param countryCode ISO country (2 chars)
     * @return país telefone padronizado Brasil -> 55
     */
    fun getCountryPhoneCode(countryCode: String): String? {
        val country: Phonenumber.PhoneNumber? = PhoneNumberUtil.getInstance().getExampleNumber(countryCode)
        return if (country != null) {
            country.countryCode.toString()
        } else null
    }

    fun getNationalNumber(countryCode: String): String {
        val country: Phonenumber.PhoneNumber? = PhoneNumberUtil.getInstance().getExampleNumber(countryCode)
        return if (country != null) {
            country.nationalNumber.toString()
        } else ""
    }

    /**
     * Check if a date is 18 years, comparing it with the date 18 years before today
     * @param date Date
     * @return True if is adult or false otherwise
     */
    @JvmStatic
    fun isAdult(date: Date?): Boolean {
        return if (date == null) {
            false
        } else !date.after(Calendar.getInstance().apply { add(Calendar.YEAR, -18) }.time)
    }

    /**
     * Validate if cpf is correct using checksum
     * If invalid an internal exception could be raised but will be catched
     * @param cpf CPF
     * @return True if is correct or false otherwise
     */
    @JvmStatic
    fun isValidCpf(cpf: String?): Boolean {
        if (cpf == null)
            return false
        if (TextUtils.isEmpty(cpf)) {
            return false
        }
        // Repeated-digit numbers satisfy the checksum, so they are rejected explicitly; the length
        // check also guarantees the indexed reads below stay in range.
        if ((cpf == "00000000000") ||
            (cpf == "11111111111" ||
                    cpf == "22222222222" || cpf == "33333333333" ||
                    cpf == "44444444444" || cpf == "55555555555" ||
                    cpf == "66666666666" || cpf == "77777777777" ||
                    cpf == "88888888888" || cpf == "99999999999" ||
                    cpf.length != 11)
        ) {
            return false
        }
        var dig10: Char
        var dig11: Char
        var sm: Int
        var i: Int
        var r: Int
        var num: Int
        var weight: Int
        try {
            sm = 0
            weight = 10
            i = 0
            while (i < 9) {
                // gets first hcpf digit
                num = (cpf[i].toInt() - 48)
                sm += num * weight
                weight = weight - 1
                i++
            }
            // First check digit: weights 10 down to 2 over nine digits; a remainder of 0 or 1
            // gives r of 11 or 10, both mapped to '0'.
            r = 11 - (sm % 11)
            dig10 = if (r == 10 || r == 11) '0' else {
                (r + 48).toChar()
            } // converts to integer digit
            sm = 0
            weight = 11
            i = 0
            // Second check digit: weights 11 down to 2 over the first ten digits, including the
            // first check digit.
            while (i < 10) {
                // gets second cpf digit
                num = (cpf[i].toInt() - 48)
                sm += num * weight
                weight = weight - 1
                i++
            }
            r = 11 - (sm % 11)
            dig11 = if (r == 10 || r == 11) '0' else {
                (r + 48).toChar()
            } // converts to integer digit
            if ((dig10 == cpf[9]) && (dig11 == cpf[10])) {
                return true
            } else {
                return false
            }
        } catch (e: InputMismatchException) {
            return false
        }
    }

    /**
     * Validate CEP, it validates the length
     * @param cep CEP (8 digits)
     * @return true if is acceptable
     **/
    fun isValidCep(cep: String): Boolean {
        var isValid = false
        if (!TextUtils.isEmpty(cep)) {
            // Exactly eight ASCII-or-Unicode digits, no hyphen; a formatted "12345-678" fails.
            val p = Pattern.compile("\\d{8}")
            isValid = p.matcher(cep).matches()
        }
        return isValid
    }

    fun isLengthInRange(text: String): Boolean {
        val textLength: Int = text.length
        // Bounds are inclusive, so lengths 5 and 15 pass.
        return ((textLength in 5..15))
    }

    /**
     * Check if identifier completely fills the phone mask
     * @param identifier String
     * @return boolean
     */
    fun isValidIdentifier(identifier: String?): Boolean {
        return if (TextUtils.isEmpty(identifier)) {
            false
        } else Formats.phoneMask.apply(CaretString(identifier!!, 0, CaretString.CaretGravity.FORWARD(false))).complete
    }

    /**
     * Validate email
     * @param email Email string
     * @return true for valid false for invalid
     */
    @JvmStatic
    fun isValidEmail(email: String?): Boolean {
        return if (TextUtils.isEmpty(email)) {
            false
        } else android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches()
    }

    /**
     * Validate if password matches the regex:
     * - Password must contain a letter and a digit, with 8 to 20 letters, digits or <~!@#$%^&*\-_+=>
     * @param password String
     * @return boolean
     */
    @JvmStatic
    fun isValidPassword(password: String?): Boolean {
        return if (password != null) {
            PASSWORD_PATTERN.matches(password)
        } else false
    }

    /**
     * Validate phone input
     * @param phone         Phone number
     * @param standardPhone True for (11) number or false for other
     * @return boolean
     */
    @JvmStatic
    fun isValidPhone(phone: String?, standardPhone: Boolean): Boolean {
        // With standardPhone set, exactly 11 characters are required before the generic pattern
        // check.
        return if (standardPhone && (phone == null || phone.length != 11)) {
            false
        } else !TextUtils.isEmpty(phone) && android.util.Patterns.PHONE.matcher(phone!!).matches()
    }

    @JvmStatic
    fun isValidHash(hash: String?): Boolean {
        if ((hash == null) || (hash.length == 0)) {
            return false
        }
        // Only the length is checked; the characters are not validated.
        return (hash.length == 32)
    }

    /**
     * Check if user name is valid in size
     * @param username User name
     * @return valid or not
     */
    fun isValidUsername(username: String): Boolean {
        return if (TextUtils.isEmpty(username)) {
            false
        } else username.length in 5..64
    }

    /**
     * Validate a CNPJ by its two check digits; formatting characters must already be removed.
     * @param cnpj CNPJ digits (14)
     * @return True if is correct or false otherwise
     */
    @JvmStatic
    fun isValidCnpj(cnpj: String?): Boolean {
        if (cnpj == null || cnpj.length != 14 || !cnpj.all { it.isDigit() }) return false
        // Repeated-digit numbers satisfy the checksum, so they are rejected explicitly.
        if (cnpj.all { it == cnpj[0] }) return false
        val digits = cnpj.map { it - '0' }
        fun checkDigit(count: Int): Int {
            val weights = if (count == 12) intArrayOf(5, 4, 3, 2, 9, 8, 7, 6, 5, 4, 3, 2)
            else intArrayOf(6, 5, 4, 3, 2, 9, 8, 7, 6, 5, 4, 3, 2)
            val rest = (0 until count).sumOf { digits[it] * weights[it] } % 11
            return if (rest < 2) 0 else 11 - rest
        }
        return checkDigit(12) == digits[12] && checkDigit(13) == digits[13]
    }
}
