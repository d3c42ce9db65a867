package albezo.com.albezo.view.login

import albezo.com.albezo.StandInApp
import albezo.com.albezo.app.AlbeZoApp
import albezo.com.albezo.br_bet.R
import android.app.Activity
import android.app.Dialog
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.session.UserRepository
import com.google.android.material.textfield.TextInputLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import standin.StandInServer

/** A2: LoginActivity's form logs in against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AlbeZoApp::class)
class LoginTest {
    private lateinit var server: StandInServer

    @Before
    fun start() { server = StandInApp.startServer() }

    @After
    fun stop() = Account.end(server)

    @Test
    fun logInStoresTheUserAndClosesWithOk() {
        val login = Account.openLogin()
        Account.submitLogin(login, "cliente", "senha123")
        StandInApp.waitFor("the login to finish") { login.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(login).resultCode)
        assertEquals("Cliente Teste", Account.users().getUser()?.name)
    }

    @Test
    fun anEmptyFieldOrAWrongPasswordShowsTheServersMessage() {
        val login = Account.openLogin()
        // The captcha answers as soon as the form opens, and the app sends the empty form.
        StandInApp.waitFor("the empty form's answer") { ShadowDialog.getLatestDialog() != null }
        assertEquals("Must provide username and password", Account.dialogMessage())
        ShadowDialog.getLatestDialog().dismiss()
        Account.submitLogin(login, "cliente", "errada")
        StandInApp.waitFor("the wrong password's answer") { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertEquals("Wrong username password", Account.dialogMessage())
    }
}

/** The account screens' steps shared by their tests. */
object Account {
    /** Stops the server; each test's AlbeZoApp installs EventBus's default again, once per process in the app. */
    fun end(server: StandInServer) {
        server.stop()
        org.greenrobot.eventbus.EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
    }

    fun users(): UserRepository = (RuntimeEnvironment.getApplication() as AlbeZoApp).di.direct.instance()

    /** The splash loads the company; then the login opens as BaseMainActivity.doLogin starts it. */
    fun openLogin(): LoginActivity {
        StandInApp.splashNext()
        return Robolectric.buildActivity(LoginActivity::class.java).setup().get()
    }

    fun submitLogin(login: Activity, username: String, password: String) {
        login.findViewById<EditText>(R.id.username).setText(username)
        login.findViewById<TextInputLayout>(R.id.password).editText!!.setText(password)
        login.findViewById<View>(R.id.login_btn).performClick()
    }

    /** Logs [username] in through the login screen. */
    fun logIn(username: String, password: String) {
        val login = openLogin()
        submitLogin(login, username, password)
        StandInApp.waitFor("$username to log in") { login.isFinishing }
    }

    fun dialogMessage(): String =
        (ShadowDialog.getLatestDialog() as Dialog).findViewById<TextView>(R.id.message).text.toString()

    /** The stand-in server's answer to a login with these credentials. */
    fun serverLogin(server: StandInServer, username: String, password: String): Int =
        server.handle(StandInServer.Call("POST", "/login", emptyMap(), mapOf("username" to username, "password" to password),
            mapOf("origin" to "http://localhost:18085", "rec_token" to "t"), "")).status
}
