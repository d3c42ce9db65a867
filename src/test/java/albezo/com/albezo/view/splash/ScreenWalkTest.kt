package albezo.com.albezo.view.splash

import albezo.com.albezo.StandInApp
import albezo.com.albezo.app.AlbeZoApp
import albezo.com.albezo.br_bet.R
import albezo.com.albezo.view.login.LoginActivity
import android.app.Activity
import android.graphics.Rect
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import standin.StandInServer

/**
 * The way in by touch from the start on a phone of 360×740 dp, drawn natively: the home, a sport's
 * day list, an event's odds page and its second tab, the drawer, a drawer screen with a long title,
 * the login and its dialog. On each screen every shown control and text has a size and lies on the
 * screen (or in a list that scrolls), and each tap reaches the view it aims at.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AlbeZoApp::class, qualifiers = "w360dp-h740dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ScreenWalkTest {
    private var server: StandInServer? = null

    @Before
    fun start() { server = StandInApp.startServer() }

    @After
    fun stop() = StandInApp.stop(server)

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500))

    private fun scrolls(view: View): Boolean = generateSequence(view.parent as? View) { it.parent as? View }
        .any { it is RecyclerView || it is androidx.core.widget.NestedScrollView || it is android.widget.ScrollView || it is android.widget.HorizontalScrollView || it is androidx.viewpager.widget.ViewPager }

    /** The shown controls and texts under [root] that are 0 px or lie off the screen. */
    private fun faults(root: View): List<String> {
        val screen = Rect(0, 0, root.width, root.height)
        fun walk(view: View): List<String> {
            if (!view.isShown) return emptyList()
            val used = view.id != View.NO_ID && (view.isClickable || view is TextView && view.text.isNotBlank())
            val at = IntArray(2).also { view.getLocationInWindow(it) }
            val fault = when {
                !used -> null
                view.width == 0 || view.height == 0 -> "0 px"
                !scrolls(view) && !screen.contains(Rect(at[0], at[1], at[0] + view.width, at[1] + view.height)) -> "off the screen"
                else -> null
            }?.let { "${view.resources.getResourceEntryName(view.id)} ${view.width}×${view.height} at ${at[0]},${at[1]}: $it" }
            return listOfNotNull(fault) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { walk(group.getChildAt(it)) } } ?: emptyList())
        }
        return walk(root)
    }

    private fun check(screen: String, root: View) {
        idle()
        val found = faults(root)
        assertTrue("$screen: $found", found.isEmpty())
    }

    /** The deepest shown view drawn last at ([x], [y]) of the window, as a touch finds it. */
    private fun under(view: View, x: Int, y: Int): View? {
        val box = Rect()
        if (!view.isShown || !view.getGlobalVisibleRect(box) || !box.contains(x, y)) return null
        if (view is ViewGroup) for (i in view.childCount - 1 downTo 0) under(view.getChildAt(i), x, y)?.let { return it }
        return view
    }

    /** A finger's tap on the middle of [view]: it must land on the view (or inside it) first. */
    private fun tap(view: View) {
        val box = Rect()
        assertTrue("${view.javaClass.simpleName} is not on the screen", view.isShown && view.getGlobalVisibleRect(box))
        val root = view.rootView
        val hit = under(root, box.centerX(), box.centerY())
        assertTrue("the tap on ${view.javaClass.simpleName} reaches ${hit?.javaClass?.simpleName}", generateSequence(hit) { it.parent as? View }.any { it === view })
        val time = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
            MotionEvent.obtain(time, time + 50, action, box.exactCenterX(), box.exactCenterY(), 0).also { root.dispatchTouchEvent(it) }.recycle()
        idle()
    }

    /** The screen's frame buffer, drawn into while a view slides. */
    private val frameBuffer by lazy { android.graphics.Canvas(android.graphics.Bitmap.createBitmap(1080, 2220, android.graphics.Bitmap.Config.ARGB_8888)) }

    /** Draws a frame of [activity]'s window, as the screen does while a view slides. */
    private fun frame(activity: Activity) = activity.window.decorView.draw(frameBuffer)

    /** The first shown view under [view] that [matches], looking through the shown ones only. */
    private fun firstShown(view: View?, matches: (View) -> Boolean): View? = when {
        view == null || !view.isShown -> null
        matches(view) -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { firstShown(view.getChildAt(it), matches) }
        else -> null
    }

    private fun shown(view: View?, text: String): View? = firstShown(view) { it is TextView && it.text.toString() == text }

    @Test
    fun eachScreenWithinThreeTouchesOfTheStartShowsItsControlsOnThePhonesScreen() {
        val main = StandInApp.openMain().get() as androidx.appcompat.app.AppCompatActivity
        val root = main.window.decorView
        StandInApp.waitFor("the home's live games", clockMs = 50) { shown(root, "Grêmio") != null }
        check("home", root)

        tap(shown(root, "Futebol")!!)
        StandInApp.waitFor("today's soccer", clockMs = 50) { shown(root, "Flamengo") != null }
        check("soccer today", root)
        val row = generateSequence(shown(root, "Flamengo")) { it.parent as? View }.first { it.parent is RecyclerView }
        tap(row.findViewById(R.id.more_odd))
        StandInApp.waitFor("the event's odds page", clockMs = 50) { shown(root, "Empate") != null }
        check("odds page", root)
        tap((firstShown(root) { it is com.google.android.material.tabs.TabLayout } as com.google.android.material.tabs.TabLayout).getTabAt(1)!!.view)
        StandInApp.waitFor("the goals page", clockMs = 50) { shown(root, "Empate") == null }
        check("goals page", root)
        main.onBackPressedDispatcher.onBackPressed()
        StandInApp.waitFor("the day list again", clockMs = 50) { shown(root, "Flamengo") != null }

        val toolbar = main.findViewById<ViewGroup>(R.id.toolbar)
        tap((0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is android.widget.ImageButton })
        // The drawer slides on as frames are drawn.
        StandInApp.waitFor("the drawer", clockMs = 50) { frame(main); main.findViewById<DrawerLayout>(R.id.drawer_layout).isDrawerOpen(main.findViewById<View>(R.id.slider)) }
        check("drawer", root)
        tap(shown(main.findViewById(R.id.slider), main.getString(R.string.printer_settings))!!)
        StandInApp.waitFor("the printer settings", clockMs = 50) { frame(main); !main.findViewById<DrawerLayout>(R.id.drawer_layout).isDrawerOpen(main.findViewById<View>(R.id.slider)) }
        check("printer settings", root)

        tap(main.findViewById(R.id.sign_in_button))
        val login = Robolectric.buildActivity(LoginActivity::class.java, shadowOf(main).nextStartedActivityForResult.intent).setup().get()
        check("login", login.window.decorView)
        // The form sends itself empty as it opens, and its answer comes in a dialog.
        StandInApp.waitFor("the empty form's answer") { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog()
        check("the login's dialog", dialog.window!!.decorView)
        tap(dialog.findViewById(R.id.button))
        assertTrue(!dialog.isShowing)
        tap(login.findViewById(R.id.login_btn))
    }
}
