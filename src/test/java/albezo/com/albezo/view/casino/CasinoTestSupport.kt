package albezo.com.albezo.view.casino

import org.greenrobot.eventbus.EventBus

/** The app installs EventBus's default instance once per process; the next test's app installs its own. */
fun resetEventBus() = EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)

/** Robolectric runs no service: the main screen's bind to the events counter gets the service's own binder. */
fun bindCountService() {
    val app = org.robolectric.RuntimeEnvironment.getApplication()
    val service = org.robolectric.Robolectric.buildService(albezo.com.albezo.services.NewCountEventsService::class.java).create().get()
    org.robolectric.Shadows.shadowOf(app).setComponentNameAndServiceForBindService(
        android.content.ComponentName(app, albezo.com.albezo.services.NewCountEventsService::class.java), service.onBind(android.content.Intent()))
}
