package albezo.com.albezo.view.casino

import org.greenrobot.eventbus.EventBus

/** The app installs EventBus's default instance once per process; the next test's app installs its own. */
fun resetEventBus() = EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)

