/*
 * Runs LoginActivity's sign-in form under Robolectric against a server that start opens fresh
 * before each test and stop closes after it. Each test opens the main screen with
 * StandInApp.openMain, reaches the form through the app bar with Account's helpers, then waits for
 * the first dialog before typing, since the form's empty request answers first. The cases cover a
 * sign-in and what it changes in the app bar and drawer, the form's place on screen, a sign-in
 * that also needs a time-based code, and the server's error messages.
 */
package albezo.com.albezo.view.login

import albezo.com.albezo.StandInApp
import albezo.com.albezo.app.AlbeZoApp
import albezo.com.albezo.br_bet.R
import android.app.Activity
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import com.mikepenz.materialdrawer.util.getDrawerItem
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import standin.StandInServer

/** A2: LoginActivity's form logs in against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AlbeZoApp::class)
class LoginTest {
    private var server: StandInServer? = null

    @Before
    fun start() { server = StandInApp.startServer() }

    @After
    fun stop() = StandInApp.stop(server)

    @Test
    @Config(qualifiers = StandInApp.SCREEN)
    fun signInFromTheAppBarShowsTheUserAndTheClientsDrawer() {
        val main = StandInApp.openMain().get()
        // signIn also hands the login's result back to main, which is why the app bar's name can
        // be read straight after it.
        val login = Account.signIn(main, "cliente", "senha123")
        assertEquals(Activity.RESULT_OK, shadowOf(login).resultCode)
        assertEquals("Cliente Teste", main.findViewById<TextView>(R.id.app_bar_user_name).text.toString())
        // The account settings item only appears once the drawer is rebuilt for the client's role,
        // so the header checks wait for it first.
        StandInApp.waitFor("the client's drawer") { Account.slider(main).getDrawerItem(R.id.nav_account_settings.toLong()) != null }
        // The drawer's header greets the user in place of its sign-in button, and shows once opened.
        assertEquals("Cliente Teste", main.findViewById<TextView>(R.id.drawer_header_user_name).text.toString())
        assertEquals(View.GONE, main.findViewById<View>(R.id.drawer_header_login).visibility)
        // Opened with animate false, so the header can reach the screen without frames sliding the
        // drawer in.
        main.findViewById<DrawerLayout>(R.id.drawer_layout).openDrawer(Gravity.START, false)
        StandInApp.waitFor("the drawer drawn") { StandInApp.onScreen(main.findViewById(R.id.drawer_header_user_name)) }
    }

    @Test
    @Config(qualifiers = StandInApp.SCREEN)
    fun theFormShowsUnderTheAppBar() {
        val login = Account.openLogin(StandInApp.openMain().get())
        // The checks run only after the empty form's answer has come back and shown its dialog.
        StandInApp.waitFor("the empty form's answer") { Account.dialogMessage() != null }
        assertTrue(StandInApp.onScreen(login.findViewById(R.id.username)))
        assertTrue(StandInApp.onScreen(login.findViewById(R.id.login_btn)))
    }

    @Test
    fun withTwoFactorAuthenticationTheAuthenticatorsCodeSignsIn() {
        // The client turned 2FA on earlier; the authenticator app holds the secret.
        server!!.userOf("cliente").add("two_factor_auth", com.google.gson.JsonParser.parseString("""{"enable":true,"secret":"JBSWY3DPEHPK3PXP"}"""))
        // The two_factor_auth entry is set on the server's user before the screen opens, so the
        // password's answer asks for a code instead of signing in.
        val main = StandInApp.openMain().get()
        val login = Account.openLogin(main)
        StandInApp.waitFor("the empty form's answer") { ShadowDialog.getLatestDialog() != null }
        // The empty form's dialog is dismissed so the next dialog check meets a new one, not this
        // one.
        ShadowDialog.getLatestDialog().dismiss()
        Account.submitLogin(login, "cliente", "senha123")
        StandInApp.waitFor("the code's field") { login.findViewById<View>(R.id.two_auth).visibility == View.VISIBLE }
        ShadowDialog.getLatestDialog().dismiss()
        // totp derives the code from the same secret as the server's user and from the current
        // time, so both sides compute it for the same 30-second step.
        login.findViewById<EditText>(R.id.two_auth).setText(Account.totp("JBSWY3DPEHPK3PXP"))
        login.findViewById<View>(R.id.login_btn).performClick()
        StandInApp.waitFor("the client to log in") { login.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(login).resultCode)
    }

    @Test
    fun anEmptyFieldOrAWrongPasswordShowsTheServersMessage() {
        val login = Account.openLogin(StandInApp.openMain().get())
        // The captcha answers as soon as the form opens, and the app sends the empty form.
        StandInApp.waitFor("the empty form's answer") { ShadowDialog.getLatestDialog() != null }
        assertEquals(login.getString(R.string.must_provide_username_and_password), Account.dialogMessage())
        // Once dismissed, the old dialog reports isShowing false, so the wait below only passes
        // when the wrong password's own dialog appears.
        ShadowDialog.getLatestDialog().dismiss()
        Account.submitLogin(login, "cliente", "errada")
        StandInApp.waitFor("the wrong password's answer") { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertEquals(login.getString(R.string.wrong_username_password), Account.dialogMessage())
    }
}

