/*
 * Formats values for display: dates and times through fixed `SimpleDateFormat` patterns, money
 * with pt-BR separators, odds in the style named by the shared `oddsFormat`, and documents, zip
 * codes, phones and Pix keys through input masks. The top-level functions of `Formats` forward to
 * `FormatUtils`, where the work is done. `defaultCurrency`, `selectedCurrency` and `oddsFormat`
 * are global mutable state read on each call, so whatever value was last assigned shapes the
 * output of `formatCurrency`, `currencySymbol` and `formatOdds`. Masks are built once and reused,
 * except the per-call mask in `formatMaskedDocument`.
 */
package app.base

import android.text.TextUtils
import com.redmadrobot.inputmask.helper.Mask
import com.redmadrobot.inputmask.model.CaretString
import albezo.com.albezo.data.user.Address
import albezo.com.albezo.data.user.Currency
import albezo.com.albezo.data.user.CurrencyType
import albezo.com.albezo.data.user.OddsFormatType
import albezo.com.albezo.data.user.Pix
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.Normalizer
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object Formats {

    /**
     * Matches runs of Unicode combining marks, the accents that NFD normalization splits off base
     * letters in `removeDiacritics`.
     */
    val diacriticsRegex = "\\p{InCombiningDiacriticalMarks}+".toRegex()
    /**
     * Set from outside and read at call time; currency falls back from `selectedCurrency` to
     * `defaultCurrency` to `defaultCurrencyType`.
     */
    var defaultCurrency: CurrencyType? = null
    var selectedCurrency: CurrencyType? = null
    var oddsFormat: OddsFormatType? = null
    val defaultCurrencyType = CurrencyType.BRL

    /**
     * In these patterns, bracketed parts take characters from the input, and text outside the
     * brackets is inserted literally.
     */
    val cpfMask = Mask.getOrCreate("[000].[000].[000]-[00]", emptyList())
    val cepMask = Mask.getOrCreate("[00000]-[000]", emptyList())
    val randomKeyMask = Mask.getOrCreate("[________]-[____]-[____]-[____]-[____________]", emptyList())
    val phoneMask = Mask.getOrCreate("([00]) [0] [0000]-[0000]", emptyList())

    // Callers also reach these through Formats itself.
    @JvmStatic fun formatCurrency(value: Float): String = FormatUtils.formatCurrency(value)
    @JvmStatic fun formatOdds(value: Float): String = FormatUtils.formatOdds(value)
    @JvmStatic fun formatDate(date: Date?): String = FormatUtils.formatDate(date)
    @JvmStatic fun formatDateTime(date: Date): String = FormatUtils.formatDateTime(date)
    @JvmStatic fun formatTime(date: Date): String = FormatUtils.formatTime(date)

    object FormatUtils {
        @JvmStatic
        fun gcd(a: Int, b: Int): Int {
            // Euclid's algorithm, for example gcd(15, 10) -> gcd(10, 5) -> gcd(5, 0) = 5; used by
            // `formatOdds` to reduce fractions.
            return if (b == 0) a else gcd(b, a % b)
        }

        @JvmStatic
        fun stripNonAlphanumeric(content: String?): String =
            content?.replace("[^a-zA-Z0-9]".toRegex(), "").orEmpty()

        @JvmStatic
        fun digitsOnly(content: String?): String =
            content?.replace("\\D".toRegex(), "").orEmpty()

        /**
         * Joins the parts of [address] into a single line, using [stateCode]/[countryCode] in
         * place of the address's own state and country when given. Brazilian zipcodes get
         * masked. Without an address, returns [countryCode] or `""`.
         */
        @JvmStatic
        fun formatAddress(address: Address?, stateCode: String?, countryCode: String?): String {
            var res = ""
            // Parts are appended in a fixed order: street, number, complement, neighborhood,
            // city/state, zipcode, country.
            if (address != null && !address.isEmpty()) {
                res = address.street
                if (address.number.isNotEmpty()) {
                    res = "$res, ${address.number}"
                }
                if (!TextUtils.isEmpty(address.complement)) {
                    res = "$res, ${address.complement}"
                }
                if (address.neighborhood.isNotEmpty()) {
                    res = "$res - ${address.neighborhood}"
                }
                // A given `stateCode` replaces the address's own state; `countryCode` does the
                // same for the country.
                res = "$res - ${address.city}/${stateCode ?: address.state}"
                // `Locale("pt", "BR").country` is "BR", so only Brazilian addresses get the zip
                // mask; other zipcodes, even empty ones, are appended as stored.
                res =
                    if (address.zipcode.isNotEmpty() && address.country == Locale("pt", "BR").country) {
                        "$res - ${Formats.FormatUtils.formatCep(address.zipcode)}"
                    } else {
                        "$res - ${address.zipcode}"
                    }
                res = "$res - ${countryCode ?: address.country}"
            }
            // When nothing was built, for a null or empty address, the result falls back to
            // `countryCode`, or "" if that is null.
            return res.takeIf { it.isNotEmpty() } ?: countryCode.orEmpty()
        }

        @JvmStatic
        fun formatCep(content: String?): String =
            if (content != null) {
                // The caret starts at 0 with forward gravity; only the formatted text is read, and
                // the caret result is ignored.
                cepMask.apply(
                    CaretString(
                        content,
                        0,
                        CaretString.CaretGravity.FORWARD(false)
                    )
                ).formattedText.string
            } else {
                ""
            }

        @JvmStatic
        fun formatCpf(content: String?): String =
            if (content != null) {
                cpfMask.apply(
                    CaretString(
                        content,
                        0,
                        CaretString.CaretGravity.FORWARD(false)
                    )
                ).formattedText.string
            } else {
                ""
            }

        /**
         * Formats a document number for display. When [masked] and the value has 9 characters,
         * only its first three and last characters are passed to the `[___]-***-**[_]` mask.
         * Otherwise renders the full `[___]-[___]-[___]` mask.
         */
        @JvmStatic
        fun formatMaskedDocument(value: String, masked: Boolean): String {
            // Masked example: "123456789" keeps "123" + "9" = "1239", which the pattern renders as
            // "123-***-**9". Unmasked, it renders as "123-456-789".
            val (pattern, input) = if (masked && value.length == 9) {
                "[___]-***-**[_]" to value.substring(0, 3) + value.substring(8, value.length)
            } else {
                "[___]-[___]-[___]" to value
            }
            return Mask.getOrCreate(pattern, emptyList())
                .apply(CaretString(input, 0, CaretString.CaretGravity.FORWARD(false))).formattedText.string
        }

        @JvmStatic
        fun formatDate(date: Date?): String =
            date?.let {
                // A new formatter is built per call in the default locale; a null date yields "".
                SimpleDateFormat("dd/MM/yyyy").format(it)
            }.orEmpty()



        @JvmStatic
        fun formatDateWith(date : Date,pattern : String?): String =
            SimpleDateFormat(pattern).format(date)

        @JvmStatic
        fun formatDateTime(date: Date, shortYear: Boolean = false): String {
            val pattern = if (shortYear) "dd/MM/yy HH:mm" else "dd/MM/yyyy HH:mm"
            return SimpleDateFormat(pattern).format(date)
        }

        @JvmStatic
        fun formatDateTimeSeconds(date: Date): String {
            return SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(date)
        }

        @JvmStatic
        fun formatOdds(value: Float): String {
            /*
            Below 1.2, show 3 decimals when the value has more than 2 decimals;
            otherwise only when it has a third decimal that is not zero.
             */
            val threeDecimals = try {
                // Counts decimals in the Float's string form: 1.155f gives "1.155", so 5 - 1 - 1 =
                // 3.
                val numDecimals = value.toString().length - value.toString().indexOf('.') - 1
                // Below 1.2, any third decimal triggers three places. From 1.2 up, only a nonzero
                // third digit does: 2.505 reads index 1 + 3 = '5', so the result is true.
                if (value < 1.2f) {
                    numDecimals > 2
                } else if (numDecimals >= 3) {
                    val THIRD_DECIMAL_POSITION = 3
                    value.toString()[value.toString().indexOf('.') + THIRD_DECIMAL_POSITION] != '0'
                } else {
                    false
                }
            } catch (e: Exception) {
                // Any exception while inspecting the string falls back to two decimals.
                false
            }
            // The pt-BR decimal comma is turned into a point; this decimal text is the result for
            // DECIMAL and for null.
            var oddsTxt: String = formatMoney(threeDecimals, value).replace(",", ".")
            when (Formats.oddsFormat) {
                OddsFormatType.FRACTIONAL -> {
                    // Fraction of the profit part: for 2.5, decimal length 1 gives scaled 25 and
                    // base 10. round(25 - 10) = 15, gcd(15, 10) = 5, so the result is "3/2".
                    val numberOfDigits = value.toString().split(".")
                    val decimalPartLength =
                        if (numberOfDigits.size == 2) numberOfDigits[1].length else 1
                    var scaledValue = value
                    var baseDenominator = 1
                    repeat(decimalPartLength) {
                        scaledValue *= 10
                        baseDenominator *= 10
                    }
                    val round: Long =
                        Math.round(scaledValue - baseDenominator).toLong()
                    val gcd: Long = gcd(round.toInt(), baseDenominator).toLong()
                    val numerator = round / gcd
                    val denominator = baseDenominator / gcd
                    val divisor = 10
                    // When both reduced parts are divisible by 10, one more factor of 10 is
                    // dropped.
                    if (numerator % divisor == 0L && denominator % divisor == 0L) {
                        oddsTxt =
                            "${numerator / divisor}/${denominator / divisor}"
                    } else {
                        oddsTxt = "${numerator}/${denominator}"
                    }
                }

                OddsFormatType.AMERICAN -> {
                    val UNDERDOG = 2.0f
                    val HUMBUG = 100
                    // From 2.0 up, the result is the positive profit per 100: 2.5 gives "+150".
                    // Below 2.0, it is the stake needed to win 100: 1.5 gives 1 / 0.5 * 100 =
                    // "-200".
                    if (value >= UNDERDOG) {
                        oddsTxt = "+" + Math.round((value - 1) * HUMBUG)
                    } else {
                        val FAVORITE = 1.0f
                        oddsTxt = "-" + Math.round(FAVORITE / (value - FAVORITE) * HUMBUG)
                    }
                }

                OddsFormatType.IMPLIED_PROBABILITY -> {
                    val HUMBUG = 100
                    // Inverse of the odds as a percentage: 2.5 gives round(40.0) = "40%".
                    oddsTxt = Math.round((1 / value) * HUMBUG).toString() + '%'
                }

                OddsFormatType.DECIMAL -> {}
                null -> {}
            }
            return oddsTxt
        }

        @JvmStatic
        fun joinNonEmpty(prefix: String, suffix: String): String {
            // Only the suffix is checked; the prefix is used as given.
            return if (suffix.isEmpty()) {
                prefix
            } else {
                "$prefix - $suffix"
            }
        }

        /**
         * Formats a phone to the `(XX) X XXXX-XXXX` mask when it has 11 characters;
         * otherwise returns it unchanged.
         */
        @JvmStatic
        fun formatPhone(phone: String): String =
            if (phone.length == 11) {
                // "11987654321" becomes "(11) 9 8765-4321".
                phoneMask.apply(CaretString(phone, 0, CaretString.CaretGravity.FORWARD(false))).formattedText.string
            } else {
                phone
            }

        @JvmStatic
        fun formatPixKey(type: Pix.Type?, key: String?): String? {
            var fmtKey = key

            // A null type or key returns the key as given, and types other than CPF, PHONE and
            // RANDOM_KEY are left unformatted.
            if (type != null && key != null) {
                when (type) {
                    Pix.Type.CPF -> fmtKey = formatCpf(key)
                    Pix.Type.PHONE -> fmtKey = formatPhone(key)
                    // Lays the key out as groups of 8-4-4-4-12 characters joined by hyphens.
                    Pix.Type.RANDOM_KEY -> fmtKey =
                        randomKeyMask.apply(CaretString(key, 0, CaretString.CaretGravity.FORWARD(false))).formattedText.string

                    else -> {}
                }
            }

            return fmtKey
        }

        @JvmStatic
        fun formatDayMonth(date: Date): String {
            return SimpleDateFormat("dd/MM").format(date)
        }

        @JvmStatic
        fun formatTime(date: Date): String {
            return SimpleDateFormat("HH:mm").format(date)
        }

        @JvmStatic
        fun formatMoney(threeDecimals: Boolean, value: Float): String {
            // "#,##0.00#" keeps two decimals and shows a third only when nonzero. With pt-BR
            // symbols, 1234.5 becomes "1.234,50".
            val format = if (threeDecimals) "#,##0.00#" else "#,##0.00"
            val br = Locale("pt", "BR")
            return try {
                val dformat = DecimalFormat(format, DecimalFormatSymbols(br))
                String.format("%s", dformat.format(value))
            } catch (e: Exception) {
                // The fallback uses default-locale `String.format` and then swaps a point for a
                // comma.
                if (threeDecimals) {
                    "%.3f".format(value).replace(".", ",")
                } else {
                    "%.2f".format(value).replace(".", ",")
                }
            }
        }

        /** Formats a monetary amount with the currently selected currency symbol. */
        @JvmStatic
        fun formatCurrency(value: Float): String {
            val currency =
                Currency(selectedCurrency ?: defaultCurrency ?: defaultCurrencyType)
            // A negative amount is made positive and the sign goes before the symbol: -12.5 gives
            // "-<symbol> 12,50".
            return if (value >= 0f) {
                "${currency.symbol} ${formatMoney(false, value)}"
            } else {
                "-${currency.symbol} ${formatMoney(false, value * -1)}"
            }
        }

        /** Currency symbol for the currently selected currency. */
        @JvmStatic
        fun currencySymbol(): String =
            Currency(selectedCurrency ?: defaultCurrency ?: defaultCurrencyType).symbol

        // NFD splits "ç" into "c" plus a combining cedilla, so the regex strip turns "ação" into
        // "acao".
        fun String.removeDiacritics(): String {
            val normalized = Normalizer.normalize(this, Normalizer.Form.NFD)
            return diacriticsRegex.replace(normalized, "")
        }
    }

    /**
     * Overload with an explicit `shortYear`, so callers of `Formats` can choose "yy" or "yyyy"
     * alongside the one-argument form.
     */
    @JvmStatic fun formatDateTime(date: Date, shortYear: Boolean): String = FormatUtils.formatDateTime(date, shortYear)
}
