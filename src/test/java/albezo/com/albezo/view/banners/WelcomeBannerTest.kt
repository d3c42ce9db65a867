package albezo.com.albezo.view.banners

import albezo.com.albezo.StandInApp
import albezo.com.albezo.app.AlbeZoApp
import albezo.com.albezo.br_bet.R
import albezo.com.albezo.view.BaseMainActivity
import albezo.com.albezo.view.banners.welcome.WelcomeBannerActivity
import albezo.com.albezo.view.login.Account
import android.app.Activity
import android.view.View
import androidx.activity.result.ActivityResult
import app.listeners2.FragmentEventListener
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
import standin.StandInServer

/** A6: a registration that comes back OK opens the welcome banner; "deposit now" closes it with OK. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AlbeZoApp::class)
class WelcomeBannerTest {
    private var server: StandInServer? = null

    @Before
    fun start() { server = StandInApp.startServer() }

    @After
    fun stop() = StandInApp.stop(server)

    @Test
    fun theWelcomeBannerGreetsTheNewUserAndOffersADeposit() {
        val main = StandInApp.openMain().get()
        Account.signIn(main, "cliente", "senha123")
        // The main screen's register launcher callback, as the registration screen's OK reaches it.
        FragmentEventListener(0, main as BaseMainActivity).onActivityResult(ActivityResult(Activity.RESULT_OK, null))
        val banner = Robolectric.buildActivity(WelcomeBannerActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        banner.findViewById<View>(R.id.deposit_btn).performClick()
        assertTrue(banner.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(banner).resultCode)
    }
}
