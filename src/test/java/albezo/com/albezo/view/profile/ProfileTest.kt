package albezo.com.albezo.view.profile

import albezo.com.albezo.StandInApp
import albezo.com.albezo.app.AlbeZoApp
import albezo.com.albezo.br_bet.R
import albezo.com.albezo.view.login.Account
import android.widget.TextView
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
    }
}
