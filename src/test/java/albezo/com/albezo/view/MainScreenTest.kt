/*
 * Drives the app's main screens under Robolectric against a StandInServer that each test starts
 * and that StandInApp.stop shuts down after every test. A test first seeds the server, optionally
 * editing its seed JSON. It may then write preferences or log in through the DI-provided
 * UserRepository. Next it goes through the splash with StandInApp.openMain and works the resulting
 * activity with clicks, navigation and main-looper idling. Assertions read the drawer's item
 * identifiers, the latest dialog or toast, the next started activity and the current navigation
 * destination. Every test starts the server before it logs in or opens a screen.
 */
package albezo.com.albezo.view

import albezo.com.albezo.StandInApp
import albezo.com.albezo.app.AlbeZoApp
import albezo.com.albezo.br_bet.R
import albezo.com.albezo.view.coupon.CouponBetActivity
import albezo.com.albezo.view.main.home.HomeFragment
import albezo.com.albezo.view.splash.SplashActivity
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowToast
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

/** The main screens after the splash, against the stand-in server (jobs A3, A4, M1, M2, M3, M4, M5, M6). */
@RunWith(RobolectricTestRunner::class)
@Config(application = AlbeZoApp::class)
class MainScreenTest {
    private var server: StandInServer? = null
    private val app get() = RuntimeEnvironment.getApplication()

    @After
    fun stop() = StandInApp.stop(server)

    /**
     * runBlocking waits for the suspending login. The main looper is then idled so work that login
     * posted runs before the check. The result's toString becomes the failure message when no user
     * is stored. lat and lng reach login for the location-restriction test.
     */
    private fun logIn(username: String, password: String, lat: Double? = null, lng: Double? = null) = runBlocking {
        val users = (app as DIAware).di.direct.instance<UserRepository>()
        val result = users.login(username, password, "", "captcha", lat, lng)
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(result.toString(), users.getUser())
    }

    /**
     * Reads the adapter instead of the drawn rows, so items scrolled off the screen are counted as
     * well.
     */
    private fun drawerIds(main: BaseMainActivity): List<Long> {
        val slider = main.findViewById<MaterialDrawerSliderView>(R.id.slider)
        // Dividers get generated (negative) identifiers.
        return (0 until slider.itemAdapter.adapterItemCount).map { slider.itemAdapter.getAdapterItem(it).identifier }.filter { it > 0 }
    }

    @Test
    fun oldUiOpensMainActivityOnTheSportsHome() {
        server = StandInApp.startServer()
        // commit() writes synchronously, so the old-UI choice is stored before the splash decides
        // which main activity to open.
        app.getSharedPreferences("bet_plus", Context.MODE_PRIVATE).edit().putBoolean("IS_NEW_UI_MODE", false).commit()
        val main = StandInApp.openMain().get() as BaseMainActivity
        assertEquals(MainActivity::class.java, main.javaClass)
        val host = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        assertEquals(R.id.nav_home, host.navController.currentDestination?.id)
    }

    @Test
    @Config(qualifiers = StandInApp.SCREEN)
    fun drawerFollowsTheRoleAndExitLogsOut() {
        server = StandInApp.startServer()
        val first = StandInApp.openMain()
        val guest = drawerIds(first.get() as BaseMainActivity)
        assertTrue(guest.contains(R.id.nav_rules.toLong()))
        assertFalse(guest.contains(R.id.nav_bet_list.toLong()))
        // A long item name wraps instead of ending in "…".
        StandInApp.drawn(first.get().window.decorView)
        val rows = first.get().findViewById<MaterialDrawerSliderView>(R.id.slider).recyclerView
        // single() fails if the printer-settings row is missing among the laid-out rows or appears
        // twice.
        val printer = (0 until rows.childCount).mapNotNull { rows.getChildAt(it).findViewById<TextView>(R.id.material_drawer_name) }.single { it.text == app.getString(R.string.printer_settings) }
        assertNull(printer.ellipsize)
        first.pause().stop().destroy()

        logIn("cliente", "senha123")
        val main = StandInApp.openMain().get() as BaseMainActivity
        val client = drawerIds(main)
        assertTrue(client.toString(), client.contains(R.id.nav_menu_new_provider_deposit.toLong()))
        assertTrue(client.contains(2131363170L))

        // Exit: the drawer's exit item logs out on the server and the drawer turns back to a guest's.
        main.findViewById<MaterialDrawerSliderView>(R.id.slider).setSelection(2131363170L, true)
        // waitFor keeps idling the main looper because the logout completes off the main thread.
        StandInApp.waitFor("the logout") { main.viewModel.userRepository.getUser() == null }
        // The list is compared whole and in order, so after logout the drawer must hold exactly
        // the guest's items again.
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

    /**
     * The seed's versioning block is raised for this test. The app is expected to show a
     * non-cancelable dialog whose download button sends an ACTION_VIEW intent to the APK download
     * URL.
     */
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
        // The expected URL is the string resource formatted with the argument the app passes.
        assertEquals(app.getString(R.string.url_apk_download_albezo, "YOUR_APP_ID"), opened.dataString)
    }

    /**
     * The seed gets one INITIAL_SCREEN advertisement. The second openMain in the same test must
     * show no dialog. ShadowDialog.reset clears the latest-dialog record first, so a null result
     * there proves no new dialog was opened.
     */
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

    /**
     * nextStartedActivity removes each intent as it reads it, so each assertion sees the intent
     * its own click started.
     */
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

    /**
     * Assumes the latest dialog exists and holds a TextView with id message; otherwise this throws
     * instead of returning text.
     */
    private fun dialogMessage() = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.message).text.toString()

    @Test
    fun inactivityLogsOutOnTheServer() {
        server = StandInApp.startServer()
        logIn("cliente", "senha123")
        val main = StandInApp.openMain().get() as BaseMainActivity
        // A minute without a touch: the dialog, whose button logs out and starts over at the splash.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1))
        assertEquals(app.getString(R.string.inactivity_message), dialogMessage())
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.button).performClick()
        // Waits on both sides: the server's session list must empty, and the local user must be
        // cleared.
        StandInApp.waitFor("the logout") { server!!.sessionUsers().isEmpty() && main.viewModel.userRepository.getUser() == null }
        assertEquals(SplashActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        // Opening the main screen again must show a guest's drawer, without the bet list.
        assertFalse(drawerIds(StandInApp.openMain().get() as BaseMainActivity).contains(R.id.nav_bet_list.toLong()))
    }

    @Test
    fun aSessionTheServerEndedIsWipedAtTheNext401() {
        server = StandInApp.startServer()
        logIn("cliente", "senha123")
        val main = StandInApp.openMain().get() as BaseMainActivity
        // The server forgets the session while the app still holds its user. The credits reload
        // then sends a request under that session, and the test expects the app to clear its user
        // in response.
        server!!.endSessions()
        main.viewModel.reloadCredits()
        StandInApp.waitFor("the session to be wiped") { main.viewModel.userRepository.getUser() == null }
    }

    /** Taps the home's banner at [position], as a user does. */
    private fun tapBanner(main: BaseMainActivity, position: Int) {
        // Depth-first search that returns the first view in the tree of the given class, or null
        // when there is none.
        fun <T : View> View.first(type: Class<T>): T? = if (type.isInstance(this)) type.cast(this)
            else (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).first(type) } }
        // The cast fails unless the home is the current navigation destination.
        val home = main.navHostFragment.childFragmentManager.primaryNavigationFragment as HomeFragment
        // instantiateItem builds the page directly from the adapter, so a banner that is not yet
        // on screen can still be tapped through its first child.
        val pager = home.bannerMain.first(ViewPager::class.java)!!
        (pager.adapter!!.instantiateItem(pager, position) as ViewGroup).getChildAt(0).performClick()
    }

    @Test
    fun homeBannersOpenTheirChampionshipSharedBetAndEvent() {
        server = StandInApp.startServer()
        val main = StandInApp.openMain().get() as BaseMainActivity
        fun tap(banner: Int) {
            tapBanner(main, banner)
            // One second of looper time lets the posted navigation and loading run after each tap.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        }
        tap(0)
        assertEquals(R.id.nav_list_external_championship_events, main.navController.currentDestination?.id)
        // Returns to the home, whose banners the next tap needs.
        main.navController.popBackStack()
        shadowOf(Looper.getMainLooper()).idle()
        // A shared bet asks for the captcha first: Play services (the stand-in reCAPTCHA client) are there.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.google.android.gms"; applicationInfo = ApplicationInfo().apply { packageName = "com.google.android.gms"; enabled = true }
        })
        tap(3)
        // The shared bet loads on the app's IO threads, so the check polls instead of reading
        // once.
        StandInApp.waitFor("the shared bet") { main.viewModel.betsRepository.currentBet.events.isNotEmpty() }
        // The events must arrive in the order e1, e2.
        assertEquals(listOf("e1", "e2"), main.viewModel.betsRepository.currentBet.events.map { it.event.id })
        assertEquals(app.getString(R.string.loading_shared_bet_success), ShadowToast.getTextOfLatestToast())
        tap(2)
        assertEquals(R.id.more_odds_tab_dest, main.navController.currentDestination?.id)
    }

    /** M3: a shared bet's loading that the turned screen makes again goes, as no one is left to close it. */
    @Test
    fun aSharedBetsLoadingTurnedWithTheScreenGoes() {
        server = StandInApp.startServer()
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.google.android.gms"; applicationInfo = ApplicationInfo().apply { packageName = "com.google.android.gms"; enabled = true }
        })
        val opened = StandInApp.openMain()
        val main = opened.get() as BaseMainActivity
        tapBanner(main, 3)
        // Executing pending transactions attaches the loading fragment immediately, so the check
        // sees it without idling the looper.
        main.supportFragmentManager.executePendingTransactions()
        assertTrue(main.supportFragmentManager.fragments.any { it is app.loading.CustomLoadingFragment })
        // recreate() tears down and rebuilds the activity the way a rotation does. The rebuilt
        // activity must end up with no loading fragment.
        val turned = opened.recreate().get() as BaseMainActivity
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(turned.supportFragmentManager.fragments.none { it is app.loading.CustomLoadingFragment })
    }

    @Test
    fun outsideTheLicensedStateABetIsRefusedAndInsideItGoesOn() {
        // Restricts betting to the state SP. The two logins pass coordinates, one outside that
        // state and one inside it.
        server = StandInApp.startServer {
            getAsJsonObject("company_info").getAsJsonObject("company")
                .add("location_restriction", JsonParser.parseString("""{"enable":true,"state":"SP"}"""))
        }
        app.getSharedPreferences("bet_plus", Context.MODE_PRIVATE).edit().putBoolean("IS_NEW_UI_MODE", false).commit()
        logIn("cliente", "senha123", -22.91, -43.17) // Rio de Janeiro
        val rio = StandInApp.openMain().get() as BaseMainActivity
        rio.findViewById<View>(R.id.fab_bet).performClick()
        // The refusal text is the detail message formatted with SP's state name.
        assertEquals(app.getString(R.string.action_not_allowed_detail_msg, app.getString(R.string.state_sp)), dialogMessage())
        // The classic Pix deposit is refused the same way.
        rio.navController.navigate(R.id.nav_new_deposit)
        shadowOf(Looper.getMainLooper()).idle()
        // A suggestion is tapped before Pix so the deposit form has what it needs to reach the
        // location check.
        rio.findViewById<View>(R.id.suggestion_1).performClick()
        rio.findViewById<View>(R.id.pix_btn).performClick()
        assertEquals(app.getString(R.string.action_not_allowed_detail_msg, app.getString(R.string.state_sp)), dialogMessage())

        logIn("cliente", "senha123", -23.55, -46.63) // São Paulo
        val main = StandInApp.openMain().get()
        main.findViewById<View>(R.id.fab_bet).performClick()
        // Inside the state the same button starts CouponBetActivity instead of showing the refusal
        // dialog.
        assertEquals(CouponBetActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    fun brandScreensOpenWhenLaunchedDirectly() {
        server = StandInApp.startServer()
        // The service is made bindable by hand because splashNext is used here without openMain,
        // which would otherwise do it.
        StandInApp.bindable(albezo.com.albezo.services.NewCountEventsService::class.java)
        val next = StandInApp.splashNext()
        for (type in listOf(DollarBetMainActivity::class.java, RedeSportsProActivity::class.java)) {
            // The copied intent keeps whatever the splash put into it but targets each brand
            // activity in turn.
            val brand = Robolectric.buildActivity(type, Intent(next).setClass(app, type)).setup().get()
            shadowOf(Looper.getMainLooper()).idle()
            assertNotNull(brand.findViewById(R.id.nav_host_fragment))
        }
    }
}
