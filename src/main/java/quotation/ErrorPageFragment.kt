/*
 * Inflates a static error layout and keeps no state of its own; QuotationPagerAdapter shows it for
 * any sport type it has no odds page for. Its view cache is emptied whenever the view is
 * destroyed.
 */
package quotation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.BaseFragment
import albezo.com.albezo.br_bet.R
import java.util.LinkedHashMap

class ErrorPageFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_error_page, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearCache()
    }

    override fun clearCache() {
        cache.clear()
    }

    private val cache = LinkedHashMap<Int, View>()

    companion object {
        fun newInstance(): ErrorPageFragment = ErrorPageFragment().apply { arguments = Bundle() }
    }
}
