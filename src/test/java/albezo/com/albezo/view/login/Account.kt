package albezo.com.albezo.view.login

import albezo.com.albezo.StandInApp
import albezo.com.albezo.app.AlbeZoApp
import albezo.com.albezo.br_bet.R
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.session.UserRepository
import com.google.android.material.textfield.TextInputLayout
import com.mikepenz.materialdrawer.util.getDrawerItem
import com.mikepenz.materialdrawer.widget.MaterialDrawerSliderView
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.StandInServer

/** The account screens' steps shared by their tests. */
object Account {
    fun users(): UserRepository = (RuntimeEnvironment.getApplication() as AlbeZoApp).di.direct.instance()

    fun slider(main: Activity): MaterialDrawerSliderView = main.findViewById(R.id.slider)

    /** Picks the drawer item [id] as a user's tap does. */
    fun drawer(main: Activity, id: Long) {
        // The drawer is rebuilt for the signed-in user's role once the user arrives.
        StandInApp.waitFor("the drawer item $id") { slider(main).getDrawerItem(id) != null }
        slider(main).setSelection(id, true)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The activity [main] started for a result last, created and shown. */
    fun <T : Activity> started(main: Activity, type: Class<T>): T {
        val intent: Intent = shadowOf(main).nextStartedActivityForResult.intent
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** The app bar's sign-in (BaseMainActivity.doLogin) opens the login. */
    fun openLogin(main: Activity): LoginActivity {
        main.findViewById<View>(R.id.sign_in_button).performClick()
        return started(main, LoginActivity::class.java)
    }

    fun submitLogin(login: Activity, username: String, password: String) {
        login.findViewById<EditText>(R.id.username).setText(username)
        login.findViewById<TextInputLayout>(R.id.password).editText!!.setText(password)
        login.findViewById<View>(R.id.login_btn).performClick()
    }

    /** Signs [username] in from the main screen and hands the login's result back to it. */
    fun signIn(main: Activity, username: String, password: String): LoginActivity {
        val login = openLogin(main)
        // The form sends itself empty as it opens (the captcha answers at once); its answer comes
        // back before the user's own, which it would otherwise wipe.
        StandInApp.waitFor("the empty form's answer") { dialogMessage() != null }
        submitLogin(login, username, password)
        StandInApp.waitFor("$username to log in") { login.isFinishing }
        shadowOf(main).receiveResult(login.intent, shadowOf(login).resultCode, shadowOf(login).resultIntent)
        shadowOf(Looper.getMainLooper()).idle()
        return login
    }

    fun dialogMessage(): String? =
        (ShadowDialog.getLatestDialog() as Dialog?)?.findViewById<TextView>(R.id.message)?.text?.toString()

    /** The authenticator app's code of the moment for the base32 [secret] (RFC 6238: HMAC-SHA1, 30-second step, 6 digits). */
    fun totp(secret: String): String {
        val bits = secret.map { "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567".indexOf(it).toString(2).padStart(5, '0') }.joinToString("")
        val key = bits.chunked(8).filter { it.length == 8 }.map { it.toInt(2).toByte() }.toByteArray()
        val mac = javax.crypto.Mac.getInstance("HmacSHA1").apply { init(javax.crypto.spec.SecretKeySpec(key, "HmacSHA1")) }
        val hash = mac.doFinal(java.nio.ByteBuffer.allocate(8).putLong(System.currentTimeMillis() / 30_000).array())
        val offset = hash.last().toInt() and 0xf
        return "%06d".format((java.nio.ByteBuffer.wrap(hash, offset, 4).int and 0x7fffffff) % 1_000_000)
    }

    /** The stand-in server's answer to a login with these credentials. */
    fun serverLogin(server: StandInServer, username: String, password: String): Int =
        server.handle(StandInServer.Call("POST", "/login", emptyMap(), mapOf("username" to username, "password" to password),
            mapOf("origin" to "http://localhost:18085", "rec_token" to "t"), "")).status
}
