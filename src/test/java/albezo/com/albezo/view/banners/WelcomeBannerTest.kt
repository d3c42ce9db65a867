/*
 * Robolectric test of the main screen's reaction when the registration screen comes back with
 * RESULT_OK: it opens the welcome banner, whose deposit button closes the banner and sends the
 * main screen to the deposit destination. The registration steps themselves are skipped: cliente
 * logs in directly through Account.users(), and the results of the registration and banner
 * activities are handed back to the main activity with receiveResult.
 */
package albezo.com.albezo.view.banners

import albezo.com.albezo.StandInApp
import albezo.com.albezo.app.AlbeZoApp
import albezo.com.albezo.br_bet.R
import albezo.com.albezo.view.BaseMainActivity
import albezo.com.albezo.view.banners.welcome.WelcomeBannerActivity
import albezo.com.albezo.view.client_profile.ClientProfileActivity
import albezo.com.albezo.view.deposit.new_flow.MainDepositFragment
import albezo.com.albezo.view.login.Account
import android.app.Activity
import android.view.View
import app.common.ApiResult
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.StandInServer

/** A6: a registration that comes back OK opens the welcome banner; "deposit now" closes it and opens the deposit. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AlbeZoApp::class)
class WelcomeBannerTest {
    /**
     * Nullable because stop is handed it as it stands; start sets it before each test.
     */
    private var server: StandInServer? = null

    @Before
    fun start() { server = StandInApp.startServer() }

    @After
    fun stop() = StandInApp.stop(server)

    @Test
    @Config(qualifiers = StandInApp.SCREEN)
    fun theWelcomeBannerGreetsTheNewUserAndOpensTheDeposit() {
        val main = StandInApp.openMain().get() as BaseMainActivity
        main.findViewById<View>(R.id.app_bar_register_button).performClick()
        // Account.started returns the ClientProfileActivity that the register button started, and
        // its intent is reused to deliver the result.
        val register = Account.started(main, ClientProfileActivity::class.java)
        // The register steps (RegisterTest) end with the new client signed in and the screen's OK.
        runBlocking { assertTrue(Account.users().login("cliente", "senha123", null, "captcha", null, null) is ApiResult.Success) }
        shadowOf(main).receiveResult(register.intent, Activity.RESULT_OK, null)
        val banner = Account.started(main, WelcomeBannerActivity::class.java)
        // The deposit button must lie within the visible screen at the SCREEN qualifiers.
        assertTrue(StandInApp.onScreen(banner.findViewById(R.id.deposit_btn)))
        banner.findViewById<View>(R.id.deposit_btn).performClick()
        // The click must finish the banner; its result code is then passed back to main through
        // receiveResult.
        assertTrue(banner.isFinishing)
        shadowOf(main).receiveResult(banner.intent, shadowOf(banner).resultCode, null)
        // Polls with the looper clock advancing until a MainDepositFragment's view is actually on
        // screen, not merely attached.
        StandInApp.waitFor("the deposit screen drawn", clockMs = 50) {
            main.navHostFragment.childFragmentManager.fragments.filterIsInstance<MainDepositFragment>().any { it.view?.let(StandInApp::onScreen) == true }
        }
        // Navigation must also have landed on the new-provider deposit destination.
        assertEquals(R.id.nav_menu_new_provider_deposit, main.navController.currentDestination?.id)
    }
}
