/*
 * Checks the text formatters against fixed inputs: money, odds in four formats, local dates, ISO
 * UTC timestamps, and CPF, CEP, phone and address strings. Formats holds two shared, mutable
 * settings, the selected currency and the odds format. The asserts show both Formats and
 * FormatUtils calls following them. A test that changes a setting relies on the reset after it to
 * leave both null for the tests that follow.
 */
package app.base

import albezo.com.albezo.data.user.Address
import albezo.com.albezo.data.user.CurrencyType
import albezo.com.albezo.data.user.OddsFormatType
import albezo.com.albezo.data.user.Pix
import app.flags.DateUtils
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.TimeZone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The money, odds, date and document texts the screens show. */
class FormatsTest {

    /**
     * Runs after every test and puts both shared settings back to null. Without it, a currency or
     * odds format set in one test would leak into whichever test JUnit runs next.
     */
    @After
    fun reset() {
        Formats.selectedCurrency = null
        Formats.oddsFormat = null
    }

    @Test
    fun moneyUsesTheSelectedCurrencyAndPutsTheSignFirst() {
        // With no currency chosen the amount is in reais, with a dot for thousands and a comma for
        // decimals: 1234.5 becomes R$ 1.234,50.
        assertEquals("R$ 1.234,50", FormatUtils.formatCurrency(1234.5f))
        // A negative amount puts the minus before the currency symbol.
        assertEquals("-R$ 10,00", Formats.formatCurrency(-10f))
        Formats.selectedCurrency = CurrencyType.USD
        // The US$ symbol changes, but the number keeps the comma decimal and two places.
        assertEquals("US$ 0,05", FormatUtils.formatCurrency(0.05f))
    }

    @Test
    fun oddsInEachFormat() {
        // Decimal: two places, a third only when it means something.
        assertEquals("2.50", FormatUtils.formatOdds(2.5f))
        assertEquals("2.345", FormatUtils.formatOdds(2.345f))
        assertEquals("1.155", FormatUtils.formatOdds(1.155f))
        Formats.oddsFormat = OddsFormatType.FRACTIONAL
        // The fractional form is the decimal minus one, as a reduced fraction: 2.5 leaves 1.5,
        // which is 3/2, and 1.5 leaves 1/2.
        assertEquals("3/2", FormatUtils.formatOdds(2.5f))
        assertEquals("1/2", FormatUtils.formatOdds(1.5f))
        Formats.oddsFormat = OddsFormatType.AMERICAN
        // These American values match +(d-1)*100 at 2.0 and above, so 2.5 gives +150, and
        // -100/(d-1) below it, so 1.5 gives -200.
        assertEquals("+150", Formats.formatOdds(2.5f))
        assertEquals("-200", Formats.formatOdds(1.5f))
        Formats.oddsFormat = OddsFormatType.IMPLIED_PROBABILITY
        // The implied probability is one over the odds as a percentage: 1/4 gives 25%.
        assertEquals("25%", Formats.formatOdds(4f))
    }

    @Test
    fun datesAndIsoUtc() {
        // The calendar is built in the default zone, so the local formatters print 14:07 back.
        val date = GregorianCalendar(2024, Calendar.MARCH, 5, 14, 7).time
        assertEquals("05/03/2024 14:07", FormatUtils.formatDateTime(date))
        assertEquals("05/03/24 14:07", FormatUtils.formatDateTime(date, shortYear = true))
        assertEquals("05/03/2024", FormatUtils.formatDate(date))
        // A null date gives an empty string rather than an exception.
        assertEquals("", FormatUtils.formatDate(null))
        assertEquals("14:07", Formats.formatTime(date))

        // The calendar is pinned to UTC and cleared first, so the milliseconds are zero and the
        // result does not depend on the machine's zone.
        val utc = GregorianCalendar(TimeZone.getTimeZone("UTC")).apply {
            clear(); set(2024, Calendar.MARCH, 5, 23, 30, 0)
        }.time
        assertEquals("2024-03-05T23:30:00.000Z", DateUtils.formatIsoUtc(utc))
        val now = DateUtils.now()
        // This only checks that now lies between the start and the end of today, with both ends
        // inclusive.
        assertTrue(!DateUtils.startOfToday().after(now) && !DateUtils.endOfToday().before(now))
    }

    @Test
    fun documentsPhonesAndAddresses() {
        assertEquals("123.456.789-01", FormatUtils.formatCpf("12345678901"))
        assertEquals("123.456.789-01", FormatUtils.formatPixKey(Pix.Type.CPF, "12345678901"))
        assertEquals("01310-100", FormatUtils.formatCep("01310100"))
        // An eleven-digit phone splits into the area code, the leading digit and two groups of
        // four. A short input such as 1234 comes back unchanged.
        assertEquals("(11) 9 8765-4321", FormatUtils.formatPhone("11987654321"))
        assertEquals("1234", FormatUtils.formatPhone("1234"))
        val address = Address("01310100", "Av. Paulista", "1000", "Bela Vista", "São Paulo", "SP")
        assertEquals(
            "Av. Paulista, 1000 - Bela Vista - São Paulo/SP - 01310-100 - BR",
            FormatUtils.formatAddress(address, null, null)
        )
        // With an empty address, only the country passed in is left. A null country still gives
        // BR, as the call above shows.
        assertEquals("BR", FormatUtils.formatAddress(Address(), null, "BR"))
    }
}
