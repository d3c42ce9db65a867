package albezo.com.albezo.view.change_password

import albezo.com.albezo.StandInApp
import albezo.com.albezo.app.AlbeZoApp
import albezo.com.albezo.br_bet.R
import albezo.com.albezo.view.login.Account
import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.StandInServer

/** A8: from the drawer, an agent changes the password; the screen closes with OK and the new password logs in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AlbeZoApp::class)
class ChangePasswordTest {
    private var server: StandInServer? = null

    @Before
    fun start() { server = StandInApp.startServer() }

    @After
    fun stop() = StandInApp.stop(server)

    @Test
    fun anAgentChangesThePassword() {
        // The main screen hosts the drawer, so it is opened before signing in.
        val main = StandInApp.openMain().get()
        Account.signIn(main, "agente", "agente123")
        // The drawer's "change password" (its zone allows it) opens the screen.
        Account.drawer(main, 2131363169L)
        // The activity the drawer item started, checked to be a ChangePasswordActivity.
        val screen = Account.started(main, ChangePasswordActivity::class.java)
        // A mistake first: the current password left empty.
        screen.findViewById<EditText>(R.id.new_password).setText("nova1234")
        screen.findViewById<EditText>(R.id.confirmation_password).setText("nova1234")
        // The new password is masked.
        assertTrue(screen.findViewById<EditText>(R.id.new_password).transformationMethod is android.text.method.PasswordTransformationMethod)
        screen.findViewById<View>(R.id.change_password_btn).performClick()
        // Read right after the click, with no wait, so the empty-field error comes without any
        // server round trip.
        assertEquals(screen.getString(R.string.empty_field), screen.findViewById<TextView>(R.id.current_password_error).text.toString())

        screen.findViewById<TextInputLayout>(R.id.current_password).editText!!.setText("agente123")
        screen.findViewById<View>(R.id.change_password_btn).performClick()
        // The request runs asynchronously, and the screen finishes itself only once the server has
        // answered.
        StandInApp.waitFor("the change to finish") { screen.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        // After the change, no user is left in the local session.
        assertNull("the session ended", Account.users().getUser())
        // A 200 status means the server accepts the new password.
        assertEquals(200, Account.serverLogin(server!!, "agente", "nova1234"))
    }
}
