package inflate

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Inflates an odds layout off the main thread and hands the view to the listener on the main
 * thread. The view is not attached: the parent only supplies layout params, and the listener adds
 * the view itself. A layout that cannot be built off the main thread is inflated on it instead.
 */
class AsyncInflater(context: Context) {

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    fun interface OddsViewListener {
        fun onInflateFinished(view: View)
    }

    fun inflate(@LayoutRes resId: Int, parent: ViewGroup?, listener: OddsViewListener) {
        CoroutineScope(Dispatchers.Main).launch {
            val view = withContext(Dispatchers.Default) {
                try {
                    inflater.inflate(resId, parent, false)
                } catch (ex: RuntimeException) {
                    null
                }
            } ?: inflater.inflate(resId, parent, false)
            listener.onInflateFinished(view)
        }
    }
}
