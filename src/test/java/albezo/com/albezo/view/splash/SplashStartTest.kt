package albezo.com.albezo.view.splash

import albezo.com.albezo.StandInApp
import albezo.com.albezo.app.AlbeZoApp
import albezo.com.albezo.br_bet.R
import albezo.com.albezo.view.NewMainActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.appcompat.app.AppCompatActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.StandInServer

/**
 * The start: the manifest's application and launcher activity, against the stand-in server. The
 * splash loads the company and opens the main screen of the saved theme (the new one when none
 * is saved), which shows the new home.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AlbeZoApp::class)
class SplashStartTest {
    private lateinit var server: StandInServer

    @Before
    fun start() {
        server = StandInApp.startServer()
    }

    @After
    fun stop() = server.stop()

    @Test
    fun splashLoadsTheCompanyAndOpensTheMainScreen() {
        val main = StandInApp.openMain().get() as AppCompatActivity
        assertEquals(NewMainActivity::class.java, main.javaClass)
        val host = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        assertEquals(R.id.nav_new_home, host.navController.currentDestination?.id)
    }
}
