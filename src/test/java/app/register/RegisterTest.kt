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
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.StandInServer

/** A5: the app bar's "register" opens the steps; a wrong CPF holds the first one, a valid one moves on to the name step, which wants a name; the last step registers and signs the new client in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AlbeZoApp::class)
class RegisterTest {
    private var server: StandInServer? = null

    @Before
    fun start() { server = StandInApp.startServer() }

    @After
    fun stop() = StandInApp.stop(server)

    @Test
    fun theCpfStepChecksTheNumberAndMovesOn() {
        val main = StandInApp.openMain().get()
        main.findViewById<View>(R.id.app_bar_register_button).performClick()
        val register = Account.started(main, ClientProfileActivity::class.java)
        val pager = register.findViewById<ViewPager2>(R.id.register_view_pager)
        StandInApp.waitFor("the CPF step") { register.findViewById<EditText>(R.id.cpf) != null }
        register.findViewById<EditText>(R.id.cpf).setText("11111111111")
        assertEquals(View.VISIBLE, register.findViewById<View>(R.id.cpf_error).visibility)
        assertFalse(register.findViewById<View>(R.id.button_next).isEnabled)
        register.findViewById<EditText>(R.id.cpf).setText("52998224725")
        register.findViewById<View>(R.id.button_next).performClick()
        // The name step, once on screen (the pager scrolls to it), takes Next over with its own words.
        StandInApp.waitFor("the name step", clockMs = 50) {
            pager.currentItem == 1 && register.findViewById<TextView>(R.id.button_next).text == register.getString(R.string.register_data_confirmation_text)
        }
        // Left empty, its Next shows the name's message and stays.
        register.findViewById<View>(R.id.button_next).performClick()
        assertEquals(View.VISIBLE, register.findViewById<View>(R.id.full_name_error).visibility)
        assertEquals(1, pager.currentItem)
        // Named and born, the last step takes the contact, the password and the terms.
        register.findViewById<EditText>(R.id.full_name).setText("Nova Cliente")
        register.findViewById<EditText>(R.id.birthday).setText("01/01/1990")
        register.findViewById<View>(R.id.button_next).performClick()
        StandInApp.waitFor("the last step", clockMs = 50) { register.findViewById<View>(R.id.button_finish).visibility == View.VISIBLE && pager.scrollState == ViewPager2.SCROLL_STATE_IDLE }
        register.findViewById<EditText>(R.id.email).setText("nova@teste.local")
        register.findViewById<EditText>(R.id.phone).setText("11987654321")
        register.findViewById<EditText>(R.id.username).setText("novacliente")
        register.findViewById<EditText>(R.id.password).setText("nova1234")
        register.findViewById<EditText>(R.id.password_confirmation).setText("nova1234")
        register.findViewById<android.widget.CheckBox>(R.id.terms_checkbox).isChecked = true
        register.findViewById<View>(R.id.button_finish).performClick()
        // The captcha answers, the server registers the account and the app signs it in.
        StandInApp.waitFor("the new account to log in", clockMs = 50) { Account.users().getUser()?.username == "novacliente" }
    }
}
