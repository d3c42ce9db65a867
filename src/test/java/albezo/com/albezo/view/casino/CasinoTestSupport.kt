package albezo.com.albezo.view.casino

import albezo.com.albezo.StandInApp
import java.net.BindException
import org.greenrobot.eventbus.EventBus
import standin.StandInServer

/** The stand-in server, once url_api's port is free (tests of other worktrees may hold it a while). */
fun startServerWhenFree(): StandInServer {
    repeat(900) {
        try { return StandInApp.startServer() } catch (e: BindException) { Thread.sleep(200) }
    }
    return StandInApp.startServer()
}

/** The app installs EventBus's default instance once per process; the next test's app installs its own. */
fun resetEventBus() = EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
