package albezo.com.albezo.view.profile

import albezo.com.albezo.StandInApp
import albezo.com.albezo.app.AlbeZoApp
import albezo.com.albezo.br_bet.R
import albezo.com.albezo.view.login.Account
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.base.Formats
import org.junit.Assert.assertEquals
import org.robolectric.shadows.ShadowDialog
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.StandInServer

/** A9, A10: the drawer's profile shows the signed-in user as the server holds it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AlbeZoApp::class)
class ProfileTest {
    private var server: StandInServer? = null

    @Before
    fun start() { server = StandInApp.startServer() }

    @After
    fun stop() = StandInApp.stop(server)

    @Test
    fun theAgentsProfileShowsItsBettingLimits() {
        val main = StandInApp.openMain().get()
        Account.signIn(main, "agente", "agente123")
        Account.drawer(main, R.id.nav_profile.toLong())
        // The profile loads 350 ms after it opens.
        StandInApp.waitFor("the agent's limits", clockMs = 100) {
            main.findViewById<TextView>(R.id.individual_limit_info)?.text?.contains("200") == true
        }
        StandInApp.waitFor("the agent's name") { main.findViewById<TextView>(R.id.username).text.toString() == "agente" }
    }

    @Test
    fun theClientsProfileShowsItsData() {
        val main = StandInApp.openMain().get()
        Account.signIn(main, "cliente", "senha123")
        Account.drawer(main, R.id.nav_client_profile.toLong())
        StandInApp.waitFor("the client's data", clockMs = 100) {
            main.findViewById<TextView>(R.id.full_name)?.text?.toString() == "Cliente Teste" &&
                main.findViewById<TextView>(R.id.email).text.toString() == "cliente@teste.local"
        }
        // A9 edit: a new birth date, saved with the e-mailed code (a short one is refused) and the captcha.
        main.findViewById<EditText>(R.id.birthday).setText("02/03/1985")
        main.findViewById<View>(R.id.register_btn).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.code).setText("12345")
        dialog.findViewById<View>(R.id.verify_code_btn).performClick()
        assertEquals(main.getString(R.string.invalid_code_length), dialog.findViewById<TextView>(R.id.error_input_code).text.toString())
        dialog.findViewById<EditText>(R.id.code).setText("123456")
        dialog.findViewById<View>(R.id.verify_code_btn).performClick()
        StandInApp.waitFor("the server to hold the new birth date") { server!!.userOf("cliente").has("birth_date") }
        assertEquals("02/03/1985", Formats.formatDate(Account.users().getUser()!!.birthDate))
    }
}
