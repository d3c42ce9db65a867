package albezo.com.albezo

import albezo.com.albezo.brbet.R
import albezo.com.albezo.view.splash.SplashActivity
import android.app.Activity
import android.content.Intent
import android.os.Looper
import java.io.File
import java.net.URI
import org.junit.Assert.assertNotNull
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import standin.StandInServer

/** The program's start for tests: the stand-in server on the port of url_api, then the splash. */
object StandInApp {

    fun startServer(): StandInServer {
        var dir = File(System.getProperty("user.dir")).absoluteFile
        while (!File(dir, "stubs/standin/seed.json").exists()) dir = dir.parentFile
        val port = URI(RuntimeEnvironment.getApplication().getString(R.string.url_api)).port
        val seed = File(dir, "stubs/standin/seed.json").readText()
        // Another checkout's test run may hold the port for a while: wait for it.
        var waited = 0
        while (true) {
            try {
                return StandInServer(seed).start(port)
            } catch (busy: java.net.BindException) {
                if (waited > 180000) throw busy
                Thread.sleep(250)
                waited += 250
            }
        }
    }

    /** Runs the main looper until [done] holds (the app's IO runs on its own threads). */
    fun waitFor(what: String, timeoutMs: Long = 15000, done: () -> Boolean) {
        var waited = 0L
        while (!done()) {
            if (waited > timeoutMs) throw AssertionError("timed out waiting for $what")
            Thread.sleep(20)
            waited += 20
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /** Starts the splash with [data] as its link and returns the screen it opened. */
    fun splashNext(data: android.net.Uri? = null): Intent {
        val splash = Robolectric.buildActivity(SplashActivity::class.java, Intent().setData(data)).setup().get()
        var next: Intent? = null
        waitFor("the splash to open a screen") { shadowOf(splash).nextStartedActivity.also { next = it } != null }
        assertNotNull(next)
        return next!!
    }

    /**
     * Lets bindService reach each of [services] as the system would: the service is created and
     * its binder handed to the connection (Robolectric binds to nothing by default).
     */
    fun bindable(vararg services: Class<out android.app.Service>) {
        val app = RuntimeEnvironment.getApplication()
        for (type in services) {
            val intent = Intent(app, type)
            val binder = Robolectric.buildService(type, intent).create().get().onBind(intent)
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, intent.component, binder)
        }
    }

    /** From the splash to the main screen it opens, created, started and resumed. */
    fun openMain(data: android.net.Uri? = null): ActivityController<out Activity> {
        bindable(albezo.com.albezo.services.NewCountEventsService::class.java)
        val next = splashNext(data)
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(next.component!!.className) as Class<Activity>
        val main = Robolectric.buildActivity(type, next).setup()
        shadowOf(Looper.getMainLooper()).idle()
        return main
    }
}
