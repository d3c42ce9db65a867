/*
 * Robolectric tests of the account settings tabs reached from the main screen's drawer: two-factor
 * authentication, deposit limits, a break period and self-exclusion. Before each test a
 * StandInServer starts, the main activity opens, cliente signs in, and the drawer goes to account
 * settings; after the test, the server is stopped. The tab helper finds the
 * AccountSettingsFragment inside the nav host and waits until the requested tab fragment is
 * attached, and the tests then drive that tab's views by clicks and typed text. Results are
 * checked on the server's user record, by logging in against the server, and through toasts and
 * dialogs.
 */
package albezo.com.albezo.view.accountsettings

import albezo.com.albezo.StandInApp
import albezo.com.albezo.app.AlbeZoApp
import albezo.com.albezo.br_bet.R
import albezo.com.albezo.view.login.Account
import albezo.com.albezo.view.splash.SplashActivity
import android.app.Activity
import android.os.Looper
import app.base.Formats
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.listeners.AccountRemovingFragment
import app.listeners.DepositLimitsFragment

import app.listeners.PausedPeriodFragment
import app.listeners.TwoFactorAuthFragment
import com.google.android.material.textfield.TextInputLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import standin.StandInServer
import java.time.Instant
import java.util.Date

/** A11-A14: the client's account settings from the drawer, each tab against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AlbeZoApp::class)
class AccountSettingsTest {
    /**
     * Nullable because stop is handed it as it stands; the tests use server!! once start has set
     * it.
     */
    private var server: StandInServer? = null
    /**
     * The main activity opened in start, already signed in and showing account settings; every tab
     * lookup goes through its fragment manager.
     */
    private lateinit var main: Activity

    @Before
    fun start() {
        server = StandInApp.startServer()
        main = StandInApp.openMain().get()
        // Sign-in comes before the drawer step, so the settings tabs open for cliente.
        Account.signIn(main, "cliente", "senha123")
        Account.drawer(main, R.id.nav_account_settings.toLong())
    }

    @After
    fun stop() = StandInApp.stop(server)

    /** The settings tab of [type], as the drawer's account settings shows it. */
    private fun <T : Fragment> tab(type: Class<T>): View {
        val host = (main as FragmentActivity).supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        // The nav host must hold exactly one AccountSettingsFragment, because single() fails when
        // there are none or several.
        val settings = host.childFragmentManager.fragments.filterIsInstance<AccountSettingsFragment>().single()
        // The requested tab may not be attached yet, so the lookup waits until a fragment of that
        // class is present before taking its view.
        StandInApp.waitFor("the settings tabs") { settings.childFragmentManager.fragments.any { type.isInstance(it) } }
        return settings.childFragmentManager.fragments.first { type.isInstance(it) }.requireView()
    }

    /**
     * Types into the edit text inside a TextInputLayout; by default that is the confirm-password
     * field, while the 2FA tab passes input_first_step.
     */
    private fun View.password(text: String, field: Int = R.id.input_confirm_password) =
        findViewById<TextInputLayout>(field).editText!!.setText(text)

    @Test
    fun twoFactorAuthenticationIsTurnedOnAndOffWithTheSecretsCode() {
        val page = tab(TwoFactorAuthFragment::class.java)
        // The four tabs scroll, each reading its whole name.
        assertEquals(com.google.android.material.tabs.TabLayout.MODE_SCROLLABLE, main.findViewById<com.google.android.material.tabs.TabLayout>(R.id.tab_account_settings).tabMode)
        // Clicking activate with an empty password must show the password error instead of
        // starting 2FA.
        page.findViewById<View>(R.id.activate_button).performClick()
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.error_input_confirm_password).visibility)
        page.password("senha123", R.id.input_first_step)
        page.findViewById<View>(R.id.activate_button).performClick()
        // The secret for manual entry appears once the activation request has been answered.
        StandInApp.waitFor("the QR secret") { page.findViewById<TextView>(R.id.manual_entry_key).text.isNotEmpty() }
        // The user's authenticator app takes the secret the screen shows and gives its code.
        val secret = page.findViewById<TextView>(R.id.manual_entry_key).text.toString()
        // Or scans the QR beside it: the secret's otpauth address, under the company's name.
        val qr = page.findViewById<ImageView>(R.id.two_factor_auth_qr_code_image)
        StandInApp.waitFor("the QR code") { qr.drawable != null }
        // The QR must decode to an otpauth TOTP URI labelled Banca%20Teste:cliente, carrying the
        // same secret and issuer as the text shown.
        assertEquals("otpauth://totp/Banca%20Teste:cliente?secret=$secret&issuer=Banca%20Teste", StandInApp.qrText(qr))
        // Account.totp computes the current code from the secret, as an authenticator app would.
        page.findViewById<EditText>(R.id.security_code).setText(Account.totp(secret))
        page.findViewById<View>(R.id.send_button).performClick()
        // 2FA being on is seen from the server side: a login with only the password now gets 400,
        // and the wait ends when it does.
        StandInApp.waitFor("2FA to be on") { Account.serverLogin(server!!, "cliente", "senha123") == 400 }
        // Deactivation asks for the password and a current code again.
        page.password("senha123", R.id.input_first_step)
        page.findViewById<EditText>(R.id.security_code).setText(Account.totp(secret))
        page.findViewById<View>(R.id.deactivate_button).performClick()
        // A plain password login getting 200 again shows that 2FA is off.
        StandInApp.waitFor("2FA to be off") { Account.serverLogin(server!!, "cliente", "senha123") == 200 }
    }

    @Test
    fun twoFactorAuthenticationIsTurnedOnWithACodeStartingWithZero() {
        // Covers a code with a leading zero, which must be accepted with that zero kept.
        val page = tab(TwoFactorAuthFragment::class.java)
        page.password("senha123", R.id.input_first_step)
        page.findViewById<View>(R.id.activate_button).performClick()
        StandInApp.waitFor("the QR secret") { page.findViewById<TextView>(R.id.manual_entry_key).text.isNotEmpty() }
        // The server's secret is one whose code of the moment begins with 0, typed with that zero.
        val (secret, code) = generateSequence { (1..32).map { "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567".random() }.joinToString("") }
            .map { it to Account.totp(it) }.first { it.second.startsWith("0") }
        // Random 32-character secrets from the Base32 alphabet are drawn until one's current code
        // starts with 0, and that secret overwrites the one in the user's two_factor_auth record,
        // so the server checks the typed code against it.
        server!!.userOf("cliente").getAsJsonObject("two_factor_auth").addProperty("secret", secret)
        // The code goes in as text, so its leading zero is kept.
        page.findViewById<EditText>(R.id.security_code).setText(code)
        page.findViewById<View>(R.id.send_button).performClick()
        StandInApp.waitFor("2FA to be on") { Account.serverLogin(server!!, "cliente", "senha123") == 400 }
    }

    @Test
    fun aDailyDepositLimitIsSaved() {
        val page = tab(DepositLimitsFragment::class.java)
        // Tapping the 24-hour field opens a keypad dialog; idling the looper makes sure the dialog
        // exists before getLatestDialog reads it.
        page.findViewById<View>(R.id.input_24_hours).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val keypad = ShadowDialog.getLatestDialog().window!!.decorView
        // The keypad's digits in the app's colour, not the sheet theme's near-white.
        assertEquals(main.getColor(R.color.colorPrimary), keypad.findViewById<TextView>(R.id.btn_5).currentTextColor)
        // Keys 5 then 0 enter the amount, confirm closes the keypad, and apply sends the limits.
        keypad.findViewById<View>(R.id.btn_5).performClick()
        keypad.findViewById<View>(R.id.btn_0).performClick()
        keypad.findViewById<View>(R.id.confirm_btn).performClick()
        page.findViewById<View>(R.id.apply_btn).performClick()
        // Reads self_management.limits.deposit.daily from the server's user record, falling back
        // to 0 when any level is missing, so the wait below ends only once a positive limit is
        // stored.
        fun daily() = server!!.userOf("cliente").getAsJsonObject("self_management")?.getAsJsonObject("limits")
            ?.getAsJsonObject("deposit")?.get("daily")?.asFloat ?: 0f
        StandInApp.waitFor("the server to hold the limit") { daily() > 0f }
        StandInApp.waitFor("the limits' confirmation") { ShadowToast.getTextOfLatestToast() == main.getString(R.string.limits_successfully_applied) }
        // The field must show the stored daily value formatted by formatCurrency, so the check
        // follows the server's number instead of a fixed string.
        assertEquals(Formats.formatCurrency(daily()), page.findViewById<TextView>(R.id.input_24_hours).text.toString())
    }

    @Test
    fun aBreakIsTakenWithThePassword() {
        val page = tab(PausedPeriodFragment::class.java)
        // Requesting a pause without the password must show the password error first.
        page.findViewById<View>(R.id.request_pause_button).performClick()
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.error_input_confirm_password).visibility)
        page.password("senha123")
        // Spinner position 1 picks the length of the break, and idling lets the work posted by the
        // selection run before the request is sent.
        page.findViewById<Spinner>(R.id.period_spinner).setSelection(1)
        shadowOf(Looper.getMainLooper()).idle()
        // The current dialog is kept, so the wait can tell when a new dialog, the answer to the
        // request, replaces it.
        val before = ShadowDialog.getLatestDialog()
        page.findViewById<View>(R.id.request_pause_button).performClick()
        StandInApp.waitFor("the break's answer") { ShadowDialog.getLatestDialog() !== before }
        assertEquals(main.getString(R.string.self_management_success_msg), Account.dialogMessage())
        // Opened again, the tab shows the break in force (7 days from now) with its dates: no new request, a change button.
        ShadowDialog.getLatestDialog().dismiss()
        // Going to the profile and back to account settings opens the tabs again, so the break tab
        // loads anew.
        Account.drawer(main, R.id.nav_client_profile.toLong())
        Account.drawer(main, R.id.nav_account_settings.toLong())
        val again = tab(PausedPeriodFragment::class.java)
        // clockMs lets the wait move the looper clock as well, so delayed loads of the tab can run
        // while it polls.
        StandInApp.waitFor("the break in force", clockMs = 100) { again.findViewById<View>(R.id.change_period_button).visibility == View.VISIBLE }
        assertEquals(View.GONE, again.findViewById<View>(R.id.request_pause_button).visibility)
        // The expected dates come from the server's break_period record: ISO instants are parsed
        // and formatted with formatDateTimeSeconds, so no time is fixed in the test.
        val breakPeriod = server!!.userOf("cliente").getAsJsonObject("self_management").getAsJsonObject("break_period")
        for ((field, key) in listOf(R.id.previous_start_date to "start_date", R.id.previous_end_date to "end_date"))
            assertEquals(Formats.FormatUtils.formatDateTimeSeconds(Date.from(Instant.parse(breakPeriod.get(key).asString))),
                again.findViewById<TextView>(field).text.toString())
    }

    @Test
    fun selfExclusionClosesTheAccountAndLogsOut() {
        val page = tab(AccountRemovingFragment::class.java)
        // As on the pause tab, the request button pressed without a password shows the error
        // first.
        page.findViewById<View>(R.id.request_pause_button).performClick()
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.error_input_confirm_password).visibility)
        page.password("senha123")
        page.findViewById<View>(R.id.request_pause_button).performClick()
        // Success shows as SplashActivity being the next started activity, after which getUser
        // returns null locally.
        StandInApp.waitFor("the splash again") { shadowOf(main).peekNextStartedActivity()?.component?.className == SplashActivity::class.java.name }
        assertNull(Account.users().getUser())
        // The closed account can no longer sign in.
        val shown = ShadowDialog.getLatestDialog()
        // A fresh main activity is opened and its login form is reached through Account.openLogin.
        val login = Account.openLogin(StandInApp.openMain().get())
        StandInApp.waitFor("the empty form's answer") { ShadowDialog.getLatestDialog() !== shown }
        // That dialog is dismissed before the real credentials are submitted.
        ShadowDialog.getLatestDialog().dismiss()
        Account.submitLogin(login, "cliente", "senha123")
        // The closed account's login is refused with the user_locked message.
        StandInApp.waitFor("the locked account's message") { Account.dialogMessage() == main.getString(R.string.user_locked) }
    }
}
