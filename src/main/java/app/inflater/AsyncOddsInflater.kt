package app.inflater

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import java.util.concurrent.Executors

/**
 * Inflates an odds layout off the main thread and hands the view to the listener on the main
 * thread. A layout that cannot be inflated off the main thread is inflated on it instead.
 */
class AsyncOddsInflater(context: Context) {

    fun interface OnInflateFinishedListener {
        fun onInflateFinished(view: View)
    }

    private val inflater = LayoutInflater.from(context)
    private val mainHandler = Handler(Looper.getMainLooper())

    fun inflate(resId: Int, parent: ViewGroup?, listener: OnInflateFinishedListener) {
        executor.execute {
            val view = try {
                inflater.inflate(resId, parent, false)
            } catch (e: RuntimeException) {
                null
            }
            mainHandler.post {
                listener.onInflateFinished(view ?: inflater.inflate(resId, parent, false))
            }
        }
    }

    private companion object {
        val executor = Executors.newSingleThreadExecutor()
    }
}
