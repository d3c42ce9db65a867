package app.register

import albezo.com.albezo.StandInApp
import albezo.com.albezo.app.AlbeZoApp
import albezo.com.albezo.br_bet.R
import albezo.com.albezo.view.client_profile.ClientProfileActivity
import albezo.com.albezo.view.login.Account
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.google.gson.JsonParser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.StandInServer

/** A5: the app bar's "register" opens the steps; a wrong CPF holds the first one, a valid one moves on to the name step, which wants a name; the last step registers and signs the new client in. A company that wants the address adds its step, filled from the postal code, and registers the account with it. A company with global registration has a one-page form instead. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AlbeZoApp::class)
class RegisterTest {
    private var server: StandInServer? = null

    @Before
    fun start() { server = StandInApp.startServer() }

    @After
    fun stop() = StandInApp.stop(server)

    /** The app bar's "register" opens the steps' screen at its CPF step. */
    private fun openRegister(): ClientProfileActivity {
        val main = StandInApp.openMain().get()
        main.findViewById<View>(R.id.app_bar_register_button).performClick()
        val register = Account.started(main, ClientProfileActivity::class.java)
        StandInApp.waitFor("the CPF step") { register.findViewById<EditText>(R.id.cpf) != null }
        return register
    }

    /** A valid CPF and Next: the name step, once on screen (the pager scrolls to it), takes Next over with its own words. */
    private fun pastTheCpf(register: ClientProfileActivity) {
        register.findViewById<EditText>(R.id.cpf).setText("52998224725")
        register.findViewById<View>(R.id.button_next).performClick()
        StandInApp.waitFor("the name step", clockMs = 50) {
            register.findViewById<ViewPager2>(R.id.register_view_pager).currentItem == 1 &&
                register.findViewById<TextView>(R.id.button_next).text == register.getString(R.string.register_data_confirmation_text)
        }
    }

    private fun pastTheName(register: ClientProfileActivity) {
        register.findViewById<EditText>(R.id.full_name).setText("Nova Cliente")
        register.findViewById<EditText>(R.id.birthday).setText("01/01/1990")
        register.findViewById<View>(R.id.button_next).performClick()
    }

    @Test
    @Config(qualifiers = StandInApp.SCREEN)
    fun theCpfStepChecksTheNumberAndMovesOn() {
        val register = openRegister()
        val pager = register.findViewById<ViewPager2>(R.id.register_view_pager)
        register.findViewById<EditText>(R.id.cpf).setText("11111111111")
        assertEquals(View.VISIBLE, register.findViewById<View>(R.id.cpf_error).visibility)
        assertFalse(register.findViewById<View>(R.id.button_next).isEnabled)
        pastTheCpf(register)
        // The name step shows the CPF typed on the first step under its label.
        assertTrue(StandInApp.drawn(register.window.decorView).contains(register.getString(R.string.label_cpf)))
        // Left empty, its Next shows the name's message and stays.
        register.findViewById<View>(R.id.button_next).performClick()
        assertEquals(View.VISIBLE, register.findViewById<View>(R.id.full_name_error).visibility)
        assertEquals(1, pager.currentItem)
        // Named and born, the last step takes the contact, the password and the terms.
        pastTheName(register)
        finish(register)
    }

    /** The last step: contact, password and terms; on Finish the captcha answers, the server registers "novacliente" and the app signs it in. */
    private fun finish(register: ClientProfileActivity) {
        val pager = register.findViewById<ViewPager2>(R.id.register_view_pager)
        StandInApp.waitFor("the last step", clockMs = 50) { register.findViewById<View>(R.id.button_finish).visibility == View.VISIBLE && pager.scrollState == ViewPager2.SCROLL_STATE_IDLE }
        register.findViewById<EditText>(R.id.email).setText("nova@teste.local")
        register.findViewById<EditText>(R.id.phone).setText("11987654321")
        register.findViewById<EditText>(R.id.username).setText("novacliente")
        register.findViewById<EditText>(R.id.password).setText("nova1234")
        register.findViewById<EditText>(R.id.password_confirmation).setText("nova1234")
        register.findViewById<android.widget.CheckBox>(R.id.terms_checkbox).isChecked = true
        // The user name and the terms' checkbox read their words.
        assertTrue(StandInApp.drawn(register.window.decorView).containsAll(listOf(register.getString(R.string.label_username), register.getString(R.string.slip_fast_bet_terms))))
        // The password is masked.
        assertTrue(register.findViewById<EditText>(R.id.password).transformationMethod is android.text.method.PasswordTransformationMethod)
        register.findViewById<View>(R.id.button_finish).performClick()
        StandInApp.waitFor("the new account to log in", clockMs = 50) { Account.users().getUser()?.username == "novacliente" }
    }

    @Test
    @Config(qualifiers = StandInApp.SCREEN)
    fun aPostalCodeFillsTheAddressStep() {
        // A company that wants the address: the steps gain the address page after the name.
        server!!.stop()
        server = StandInApp.startServer {
            getAsJsonObject("company_info").getAsJsonObject("config").add("client", JsonParser.parseString("""{"required_fields": {"address": true}}"""))
        }
        val register = openRegister()
        pastTheCpf(register)
        pastTheName(register)
        StandInApp.waitFor("the address step", clockMs = 50) {
            register.findViewById<ViewPager2>(R.id.register_view_pager).run { currentItem == 2 && scrollState == ViewPager2.SCROLL_STATE_IDLE } &&
                register.findViewById<TextView>(R.id.button_next).text == register.getString(R.string.continue_withdraw)
        }
        // The CEP typed, ViaCEP (the stand-in, at url_viacep) fills the street, neighbourhood and city.
        register.findViewById<EditText>(R.id.cep).setText("01310100")
        StandInApp.waitFor("the CEP's address") { register.findViewById<EditText>(R.id.street).text.toString() == "Avenida Paulista" }
        assertEquals("Bela Vista", register.findViewById<EditText>(R.id.neighborhood).text.toString())
        assertEquals("São Paulo", register.findViewById<EditText>(R.id.city).text.toString())
        // The number is left to the user, its field named: Next without it shows its message.
        assertEquals(register.getString(R.string.address_number_hint), register.findViewById<EditText>(R.id.number).hint?.toString())
        register.findViewById<View>(R.id.button_next).performClick()
        assertEquals(register.getString(R.string.empty_address_number), register.findViewById<TextView>(R.id.number_error).text.toString())
        // With the number, Continuar moves on to the last step; the account is registered with its address.
        register.findViewById<EditText>(R.id.number).setText("1000")
        register.findViewById<View>(R.id.button_next).performClick()
        finish(register)
        assertEquals("1000", server!!.userOf("novacliente").getAsJsonObject("address").get("number").asString)
    }

    @Test
    fun theOnePageFormsTermsTextTicksItsBox() {
        // A company with global registration has the one-page form; a tap on the terms text ticks the box and lets it register.
        server!!.stop()
        server = StandInApp.startServer { getAsJsonObject("company_info").getAsJsonObject("company").addProperty("registration_mode", "GLOBAL") }
        val register = openRegister()
        register.findViewById<View>(R.id.terms_text).performClick()
        assertTrue(register.findViewById<android.widget.CheckBox>(R.id.terms_checkbox).isChecked)
        assertTrue(register.findViewById<View>(R.id.register_btn).isEnabled)
    }
}
