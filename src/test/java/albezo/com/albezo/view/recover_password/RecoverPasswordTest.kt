package albezo.com.albezo.view.recover_password

import albezo.com.albezo.StandInApp
import albezo.com.albezo.app.AlbeZoApp
import albezo.com.albezo.br_bet.R
import albezo.com.albezo.view.client_profile.ClientProfileActivity
import albezo.com.albezo.view.login.Account
import albezo.com.albezo.view.login.LoginActivity
import android.view.View
import android.widget.EditText
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import standin.StandInServer

/** A7: from the app bar's sign-in and the login's "forgot password", the e-mailed code sets a new password; "Criar conta" there opens the registration. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AlbeZoApp::class)
class RecoverPasswordTest {
    /**
     * Nullable because stop takes it as is.
     */
    private var server: StandInServer? = null

    @Before
    fun start() { server = StandInApp.startServer() }

    @After
    fun stop() = StandInApp.stop(server)

    /** The recover-password screen, from the login's "forgot password". */
    private fun openRecover(): RecoverPasswordActivity {
        // Each call opens a fresh main screen and its login.
        val login = Account.openLogin(StandInApp.openMain().get())
        login.findViewById<View>(R.id.recover_password_btn).performClick()
        // The recover screen is built from the intent the login started when the button was
        // tapped.
        return Robolectric.buildActivity(RecoverPasswordActivity::class.java, shadowOf(login).nextStartedActivity).setup().get()
    }

    @Test
    fun theEmailedCodeSetsTheNewPassword() {
        val recover = openRecover()
        // A mistake first: no e-mail address, no request.
        recover.findViewById<EditText>(R.id.email).setText("cliente")
        recover.findViewById<View>(R.id.request_code_btn).performClick()
        // The error view shows at once, with no server round trip to wait for.
        assertEquals(View.VISIBLE, recover.findViewById<View>(R.id.email_error).visibility)

        recover.findViewById<EditText>(R.id.email).setText("cliente@teste.local")
        recover.findViewById<View>(R.id.request_code_btn).performClick()
        // The resend layout appears only after the server has answered the request.
        StandInApp.waitFor("the code to be sent") { recover.findViewById<View>(R.id.resend_code_layout).visibility == View.VISIBLE }
        // A code other than the one e-mailed is refused; the e-mailed one sets the password.
        val sent = server!!.lastCodeSent("cliente@teste.local")!!
        // Adds 1 modulo a million and pads to six digits, so the code always differs from the sent
        // one; for example, 999999 becomes 000000 and 000123 becomes 000124.
        recover.findViewById<EditText>(R.id.code).setText("%06d".format((sent.toInt() + 1) % 1_000_000))
        // Both password fields match, so the refusal can only come from the code.
        recover.findViewById<EditText>(R.id.password).setText("nova1234")
        recover.findViewById<EditText>(R.id.password_confirmation).setText("nova1234")
        // The new password is masked.
        assertTrue(recover.findViewById<EditText>(R.id.password).transformationMethod is android.text.method.PasswordTransformationMethod)
        recover.findViewById<View>(R.id.apply_btn).performClick()
        StandInApp.waitFor("the wrong code's message") { Account.dialogMessage() == recover.getString(R.string.invalid_verification_code) }
        ShadowDialog.getLatestDialog().dismiss()
        recover.findViewById<EditText>(R.id.code).setText(sent)
        recover.findViewById<View>(R.id.apply_btn).performClick()
        StandInApp.waitFor("the change's dialog") { Account.dialogMessage() == recover.getString(R.string.change_password_success_msg) }
        ShadowDialog.getLatestDialog().dismiss()
        // peek leaves the intent in the queue; the next line consumes it to check its class.
        StandInApp.waitFor("the login to open") { shadowOf(recover).peekNextStartedActivity() != null }
        assertEquals(LoginActivity::class.java.name, shadowOf(recover).nextStartedActivity.component!!.className)
        // serverLogin returns the HTTP status: 400 for the replaced password, 200 for the new one.
        assertEquals(400, Account.serverLogin(server!!, "cliente", "senha123"))
        assertEquals(200, Account.serverLogin(server!!, "cliente", "nova1234"))
    }

    /** A7 → A5: "Criar conta" leaves for the registration's first step. */
    @Test
    fun createAccountOpensTheRegistration() {
        val recover = openRecover()
        recover.findViewById<View>(R.id.register_btn).performClick()
        val register = Robolectric.buildActivity(ClientProfileActivity::class.java, shadowOf(recover).nextStartedActivity).setup().get()
        // The registration's first step is ready once its CPF field exists.
        StandInApp.waitFor("the CPF step") { register.findViewById<View>(R.id.cpf) != null }
        // Leaving for the registration finishes the recover screen.
        assertTrue(recover.isFinishing)
    }
}
