/*
 * Inflates a fixed info layout and empties its view cache each time the view is torn down, so
 * cached entries never outlive the view.
 */
package app.about

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.BaseFragment
import albezo.com.albezo.br_bet.R

class NgtInfoFragment : BaseFragment() {

    private val viewCache = mutableMapOf<Any, Any>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        return inflater.inflate(R.layout.ngt_info_fragment, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearCache()
    }

    override fun clearCache() {
        viewCache.clear()
    }

    companion object {

        private const val DEFAULT_FLAGS = 0
    }
}
