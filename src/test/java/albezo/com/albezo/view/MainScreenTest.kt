package albezo.com.albezo.view

import albezo.com.albezo.StandInApp
import albezo.com.albezo.app.AlbeZoApp
import albezo.com.albezo.br_bet.R
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.navigation.fragment.NavHostFragment
import app.session.UserRepository
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.mikepenz.materialdrawer.widget.MaterialDrawerSliderView
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.DIAware
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import standin.StandInServer

/** The main screens after the splash, against the stand-in server (jobs A3, A4, M1, M2, M4, M6). */
@RunWith(RobolectricTestRunner::class)
@Config(application = AlbeZoApp::class)
class MainScreenTest {
    private var server: StandInServer? = null
    private val app get() = RuntimeEnvironment.getApplication()

    @After
    fun stop() = StandInApp.stop(server)

    private fun logIn(username: String, password: String) = runBlocking {
        val users = (app as DIAware).di.direct.instance<UserRepository>()
        val result = users.login(username, password, "", "captcha", null, null)
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(result.toString(), users.getUser())
    }

    private fun drawerIds(main: BaseMainActivity): List<Long> {
        val slider = main.findViewById<MaterialDrawerSliderView>(R.id.slider)
        // Dividers get generated (negative) identifiers.
        return (0 until slider.itemAdapter.adapterItemCount).map { slider.itemAdapter.getAdapterItem(it).identifier }.filter { it > 0 }
    }

    @Test
    fun oldUiOpensMainActivityOnTheSportsHome() {
        server = StandInApp.startServer()
        app.getSharedPreferences("bet_plus", Context.MODE_PRIVATE).edit().putBoolean("IS_NEW_UI_MODE", false).commit()
        val main = StandInApp.openMain().get() as BaseMainActivity
        assertEquals(MainActivity::class.java, main.javaClass)
        val host = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        assertEquals(R.id.nav_home, host.navController.currentDestination?.id)
    }

    @Test
    fun drawerFollowsTheRoleAndExitLogsOut() {
        server = StandInApp.startServer()
        val first = StandInApp.openMain()
        val guest = drawerIds(first.get() as BaseMainActivity)
        assertTrue(guest.contains(R.id.nav_rules.toLong()))
        assertFalse(guest.contains(R.id.nav_bet_list.toLong()))
        first.pause().stop().destroy()

        logIn("cliente", "senha123")
        val main = StandInApp.openMain().get() as BaseMainActivity
        val client = drawerIds(main)
        assertTrue(client.toString(), client.contains(R.id.nav_menu_new_provider_deposit.toLong()))
        assertTrue(client.contains(2131363170L))

        // Exit: the drawer's exit item logs out on the server and the drawer turns back to a guest's.
        main.findViewById<MaterialDrawerSliderView>(R.id.slider).setSelection(2131363170L, true)
        StandInApp.waitFor("the logout") { main.viewModel.userRepository.getUser() == null }
        assertEquals(guest, drawerIds(main))
    }

    @Test
    fun agentDrawerHasTheAgentItems() {
        server = StandInApp.startServer()
        logIn("agente", "agente123")
        val agent = drawerIds(StandInApp.openMain().get() as BaseMainActivity)
        assertTrue(agent.contains(R.id.nav_prebet.toLong()))
        assertFalse(agent.contains(R.id.nav_client_profile.toLong()))
    }

    @Test
    fun serverBelowMinimumVersionForcesTheUpdate() {
        server = StandInApp.startServer {
            getAsJsonObject("versioning").apply { addProperty("cur_ver", 2); addProperty("min_ver", 2) }
        }
        StandInApp.openMain()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        assertFalse(shadowOf(dialog).isCancelable)
        dialog.findViewById<View>(R.id.download_btn)!!.performClick()
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals(app.getString(R.string.url_apk_download_albezo, "YOUR_APP_ID"), opened.dataString)
    }

    @Test
    fun welcomeAdShowsOncePerDay() {
        server = StandInApp.startServer {
            getAsJsonObject("company_info").getAsJsonObject("config").add("advertisements", JsonParser.parseString(
                """[{"id":"a1","image":"http://localhost/ad.png","type":"INITIAL_SCREEN","device":"MOBILE","position":0}]"""))
        }
        StandInApp.openMain()
        val first = ShadowDialog.getLatestDialog()
        assertNotNull(first)
        assertNotNull(first.findViewById<View>(R.id.welcome_image))
        first.dismiss()
        ShadowDialog.reset()
        StandInApp.openMain()
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun supportAndWhatsAppOpenTheirPages() {
        server = StandInApp.startServer {
            val info = getAsJsonObject("company_info")
            info.getAsJsonObject("company").addProperty("whatsapp", "5511999990000")
            info.getAsJsonObject("config").add("support_page", JsonObject().apply {
                addProperty("enable", true); addProperty("url", "http://localhost/suporte")
            })
        }
        val main = StandInApp.openMain().get()
        main.findViewById<View>(R.id.support_btn).performClick()
        assertEquals("http://localhost/suporte", shadowOf(app).nextStartedActivity.dataString)
        main.findViewById<View>(R.id.whatsapp_btn).performClick()
        assertTrue(shadowOf(app).nextStartedActivity.dataString!!.contains("5511999990000"))
    }
}
