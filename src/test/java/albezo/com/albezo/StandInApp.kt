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

    /** Starts the stand-in server, with [change] applied to its seed first. */
    fun startServer(change: com.google.gson.JsonObject.() -> Unit = {}): StandInServer {
        var dir = File(System.getProperty("user.dir")).absoluteFile
        while (!File(dir, "stubs/standin/seed.json").exists()) dir = dir.parentFile
        val port = URI(RuntimeEnvironment.getApplication().getString(R.string.url_api)).port
        val seed = com.google.gson.JsonParser.parseString(File(dir, "stubs/standin/seed.json").readText())
            .asJsonObject.apply(change).toString()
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

    /**
     * Stops the server and clears what the app leaves in static state, so the next test's
     * AlbeZoApp can install EventBus's default again and no night-mode change recreates this
     * test's activities.
     */
    fun stop(server: StandInServer?) {
        server?.stop()
        // A load still running on the app's threads may call EventBus.getDefault() after the test: clear until it stays clear.
        do {
            clearEventBus()
            Thread.sleep(100)
        } while (eventBusField().get(null) != null)
        (androidx.appcompat.app.AppCompatDelegate::class.java.getDeclaredField("sActivityDelegates")
            .apply { isAccessible = true }.get(null) as MutableCollection<*>).clear()
    }

    /** AlbeZoApp installs the default EventBus, once per process: a test of it clears it after, for the next test's app. */
    fun clearEventBus() = eventBusField().set(null, null)

    private fun eventBusField() =
        org.greenrobot.eventbus.EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }

    /**
     * Runs the main looper until [done] holds (the app's IO runs on its own threads); with
     * [clockMs], the looper's clock moves that far each round, for screens that post their loads.
     */
    fun waitFor(what: String, timeoutMs: Long = 15000, clockMs: Long = 0, done: () -> Boolean) {
        var waited = 0L
        while (!done()) {
            if (waited > timeoutMs) throw AssertionError("timed out waiting for $what")
            Thread.sleep(20)
            waited += 20
            if (clockMs > 0) shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(clockMs))
            else shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /** Clicks the drawer item (or an expandable group's sub-item) that opens [destination], as a user does. */
    fun drawer(main: Activity, destination: Int): Boolean {
        val slider = main.findViewById<com.mikepenz.materialdrawer.widget.MaterialDrawerSliderView>(R.id.slider)
        fun find(items: List<*>): com.mikepenz.materialdrawer.model.interfaces.IDrawerItem<*>? =
            items.filterIsInstance<com.mikepenz.materialdrawer.model.interfaces.IDrawerItem<*>>().firstNotNullOfOrNull {
                if (it.identifier == destination.toLong()) it else find(it.subItems)
            }
        val item = find(slider.itemAdapter.adapterItems) ?: throw AssertionError("no drawer item $destination")
        val handled = slider.onDrawerItemClickListener!!.invoke(null, item, 0)
        shadowOf(Looper.getMainLooper()).idle()
        return handled
    }

    /**
     * From the drawer's open bets list, opens the detail of the bet [code], as a user taps its row:
     * the texts drawn once the detail lists its [picks].
     */
    fun betDetail(main: androidx.fragment.app.FragmentActivity, code: String, picks: Int): List<String> {
        val host = { (main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as androidx.navigation.fragment.NavHostFragment).childFragmentManager.primaryNavigationFragment?.view }
        waitFor("the bet's row", clockMs = 50) { code in drawn(main.window.decorView) }
        val list = host()!!.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.bet_recycler)
        (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) as bet.list.BetViewHolder }
            .first { it.bet?.code == code }.itemView.findViewById<android.view.View>(R.id.bet_item).performClick()
        waitFor("the bet's detail", clockMs = 50) { host()?.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.bet_recycler)?.let { it !== list && it.adapter?.itemCount == picks } == true }
        return drawn(main.window.decorView)
    }

    /** Whether [view] is shown with some height and lies within its window's height, as a user sees it. */
    fun onScreen(view: android.view.View): Boolean {
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        return view.isShown && view.height > 0 && at[1] >= 0 && at[1] + view.height <= view.rootView.height
    }

    /** Starts the splash with [data] as its link and returns the screen it opened. */
    fun splashNext(data: android.net.Uri? = null): Intent {
        // What was started before (the screen that relaunched the splash, say) is not the splash's.
        while (shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity != null) Unit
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

    /** The text of the QR code [image] shows, read as a phone's camera reads it (ZXing); null when none is read. */
    fun qrText(image: android.widget.ImageView): String? {
        val bitmap = (image.drawable as? android.graphics.drawable.BitmapDrawable)?.bitmap ?: return null
        val pixels = IntArray(bitmap.width * bitmap.height).also { bitmap.getPixels(it, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height) }
        val source = com.google.zxing.RGBLuminanceSource(bitmap.width, bitmap.height, pixels)
        return runCatching { com.google.zxing.qrcode.QRCodeReader().decode(com.google.zxing.BinaryBitmap(com.google.zxing.common.HybridBinarizer(source))).text }.getOrNull()
    }

    /** The odds buttons in [view]'s tree. */
    fun quotationButtons(view: android.view.View): List<albezo.com.albezo.view.shared.custom.quotation.QuotationButton> = when (view) {
        is albezo.com.albezo.view.shared.custom.quotation.QuotationButton -> listOf(view)
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { quotationButtons(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The first odds button worth [value] shown in [root], once a list has drawn it. */
    fun shownOdd(root: android.view.View, value: Float): albezo.com.albezo.view.shared.custom.quotation.QuotationButton {
        var found: albezo.com.albezo.view.shared.custom.quotation.QuotationButton? = null
        waitFor("the odd $value", clockMs = 20) { quotationButtons(root).firstOrNull { it.isShown && it.quotation?.value == value }.also { found = it } != null }
        return found!!
    }

    /** A phone's screen of 1080×1920 pixels, for a test's @Config(qualifiers = ...). */
    const val SCREEN = "w360dp-h640dp-xxhdpi"

    /** The texts a user reads on [root] drawn at 1080×1920: shown, not blank, at least partly on the screen. */
    fun drawn(root: android.view.View): List<String> {
        val exactly = { size: Int -> android.view.View.MeasureSpec.makeMeasureSpec(size, android.view.View.MeasureSpec.EXACTLY) }
        root.measure(exactly(1080), exactly(1920))
        root.layout(0, 0, 1080, 1920)
        val screen = android.graphics.Rect(0, 0, 1080, 1920)
        fun texts(view: android.view.View): List<String> = when {
            !view.isShown -> emptyList()
            view is android.widget.TextView -> android.graphics.Rect().takeIf { view.text.isNotBlank() && view.getGlobalVisibleRect(it) && it.intersect(screen) }
                ?.let { listOf(view.text.toString()) } ?: emptyList()
            view is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            else -> emptyList()
        }
        return texts(root)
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
