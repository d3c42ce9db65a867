package albezo.com.albezo.view.profile

import albezo.com.albezo.StandInApp
import albezo.com.albezo.app.AlbeZoApp
import albezo.com.albezo.br_bet.R
import albezo.com.albezo.view.login.Account
import albezo.com.albezo.data.user.Pix
import albezo.com.albezo.view.client_profile.ClientProfileActivity
import android.app.Activity
import android.app.Dialog
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import app.base.Formats
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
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
    @Config(qualifiers = StandInApp.SCREEN)
    fun theAgentsProfileShowsItsBettingLimits() {
        val main = StandInApp.openMain().get()
        Account.signIn(main, "agente", "agente123")
        Account.drawer(main, R.id.nav_profile.toLong())
        // The profile loads 350 ms after it opens.
        StandInApp.waitFor("the agent's limits", clockMs = 100) {
            main.findViewById<TextView>(R.id.individual_limit_info)?.text?.contains("200") == true
        }
        StandInApp.waitFor("the agent's name") { main.findViewById<TextView>(R.id.username).text.toString() == "agente" }
        assertTrue(StandInApp.drawn(main.window.decorView).contains(main.getString(R.string.profile_daily_single_limit)))
    }

    @Test
    fun theClientsProfileShowsItsData() {
        val main = StandInApp.openMain().get()
        Account.signIn(main, "cliente", "senha123")
        val profile = openProfile(main)
        StandInApp.waitFor("the client's data", clockMs = 100) {
            profile.findViewById<TextView>(R.id.full_name)?.text?.toString() == "Cliente Teste" &&
                profile.findViewById<TextView>(R.id.email).text.toString() == "cliente@teste.local"
        }
        // A tap on the terms text ticks their box.
        profile.findViewById<View>(R.id.terms_text).performClick()
        assertTrue(profile.findViewById<android.widget.CheckBox>(R.id.terms_checkbox).isChecked)
        // A9 edit: a new birth date; the server e-mails a code, a short or wrong one is refused, the e-mailed one saves it.
        profile.findViewById<EditText>(R.id.birthday).setText("02/03/1985")
        // An e-mail Pix key is kept as typed (no CPF mask) and saved with it.
        profile.findViewById<Spinner>(R.id.pix_type_spinner).setSelection(1 + Pix.Type.EMAIL.ordinal)
        shadowOf(Looper.getMainLooper()).idle()
        profile.findViewById<EditText>(R.id.pix_key).setText("cliente.pix@teste.local")
        assertEquals("cliente.pix@teste.local", profile.findViewById<EditText>(R.id.pix_key).text.toString())
        val dialog = save(profile)
        dialog.findViewById<EditText>(R.id.code).setText("12345")
        dialog.findViewById<View>(R.id.verify_code_btn).performClick()
        assertEquals(main.getString(R.string.invalid_code_length), dialog.findViewById<TextView>(R.id.error_input_code).text.toString())
        val sent = server!!.lastCodeSent("cliente@teste.local")!!
        dialog.findViewById<EditText>(R.id.code).setText("%06d".format((sent.toInt() + 1) % 1_000_000))
        dialog.findViewById<View>(R.id.verify_code_btn).performClick()
        StandInApp.waitFor("the wrong code's message") { Account.dialogMessage() == main.getString(R.string.error_invalid_confirmation_code) }
        assertFalse(server!!.userOf("cliente").has("birth_date"))
        // The message's button asks for the code again.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.button).performClick()
        confirm(sent)
        StandInApp.waitFor("the server to hold the new birth date") { server!!.userOf("cliente").has("birth_date") }
        assertEquals("02/03/1985", Formats.formatDate(Account.users().getUser()!!.birthDate))
        assertEquals("""{"key":"cliente.pix@teste.local","type":"EMAIL"}""", server!!.userOf("cliente").get("pix").toString())
        // The saved profile closes back to the main screen, which stays open.
        StandInApp.waitFor("the profile to close") { profile.isFinishing }
        assertFalse(main.isFinishing)
    }

    @Test
    fun aPixKeySavedFromTheDrawersProfileKeepsItsType() {
        val main = StandInApp.openMain().get()
        Account.signIn(main, "cliente", "senha123")
        val profile = openProfile(main)
        StandInApp.waitFor("the client's profile", clockMs = 100) { profile.findViewById<TextView>(R.id.full_name)?.text?.toString() == "Cliente Teste" }
        // The type first (position 0 is the "choose" hint), then the key.
        profile.findViewById<Spinner>(R.id.pix_type_spinner).setSelection(1 + Pix.Type.CPF.ordinal)
        shadowOf(Looper.getMainLooper()).idle()
        profile.findViewById<EditText>(R.id.pix_key).setText("12345678909")
        save(profile)
        confirm(server!!.lastCodeSent("cliente@teste.local")!!)
        StandInApp.waitFor("the server to hold the Pix key") { server!!.userOf("cliente").has("pix") }
        assertEquals("""{"key":"12345678909","type":"CPF"}""", server!!.userOf("cliente").get("pix").toString())
    }

    /** The drawer's profile: ClientProfileActivity, opened over the main screen. */
    private fun openProfile(main: Activity): Activity {
        Account.drawer(main, R.id.nav_client_profile.toLong())
        return Robolectric.buildActivity(ClientProfileActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
    }

    /** Saves the profile; the server asks for the code it e-mailed, and the code dialog opens. */
    private fun save(main: Activity): Dialog {
        main.findViewById<View>(R.id.register_btn).performClick()
        StandInApp.waitFor("the code dialog") { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.verify_code_btn) != null }
        return ShadowDialog.getLatestDialog()
    }

    /** Types [code] into the code dialog and sends it. */
    private fun confirm(code: String) {
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.code).setText(code)
        dialog.findViewById<View>(R.id.verify_code_btn).performClick()
    }
}
