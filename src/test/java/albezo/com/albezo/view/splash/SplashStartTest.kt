package albezo.com.albezo.view.splash

import albezo.com.albezo.app.AlbeZoApp
import albezo.com.albezo.brbet.R
import albezo.com.albezo.view.NewMainActivity
import android.os.Looper
import java.io.File
import java.net.URI
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.StandInServer

/**
 * The start: the manifest's application and launcher activity, against the stand-in server. The
 * splash loads the company and opens the main screen of the saved theme (the new one when none
 * is saved).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AlbeZoApp::class)
class SplashStartTest {
    private lateinit var server: StandInServer

    @Before
    fun start() {
        var dir = File(System.getProperty("user.dir")).absoluteFile
        while (!File(dir, "stubs/standin/seed.json").exists()) dir = dir.parentFile
        val port = URI(RuntimeEnvironment.getApplication().getString(R.string.url_api)).port
        server = StandInServer(File(dir, "stubs/standin/seed.json").readText()).start(port)
    }

    @After
    fun stop() = server.stop()

    @Test
    fun splashLoadsTheCompanyAndOpensTheMainScreen() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        var next = shadowOf(splash).nextStartedActivity
        var waited = 0
        while (next == null && waited < 15000) {
            Thread.sleep(50)
            waited += 50
            shadowOf(Looper.getMainLooper()).idle()
            next = shadowOf(splash).nextStartedActivity
        }
        assertNotNull("the splash opened no screen", next)
        assertEquals(NewMainActivity::class.java.name, next!!.component!!.className)
    }
}
