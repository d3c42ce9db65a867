package views

import android.view.View
import android.view.Window
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

/**
 * Hides the system bars of a window for fullscreen screens. The Impl named after an API level is
 * the one its callers pick for that level; each goes through the AndroidX insets controller.
 */
class WindowInsetsHelper private constructor() {

    /** Controls the system bars of one window, with [view] as the view the window shows. */
    abstract class Impl(window: Window, view: View) {
        private val controller = WindowInsetsControllerCompat(window, view)

        /** Hidden bars come back for a moment on a swipe from the screen edge. */
        fun applyBehavior() {
            controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        }

        /** Hides the status and navigation bars. */
        fun hideSystemBars() {
            controller.hide(WindowInsetsCompat.Type.systemBars())
        }
    }

    /** API 30 and up: the window's own insets controller, reached through its decor view. */
    class Api30Impl(window: Window) : Impl(window, window.decorView)

    class Api26Impl(window: Window, view: View) : Impl(window, view)

    class Api23Impl(window: Window, view: View) : Impl(window, view)

    class LegacyImpl(window: Window, view: View) : Impl(window, view)
}
