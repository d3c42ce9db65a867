/*
 * Shows one web page whose URL arrives through the navigation arguments. onCreateView inflates the
 * layout and caches the web view and error view. onViewCreated then reads the URL and either loads
 * it or replaces the web view with the error view. Both views are lateinit, so they must be bound
 * in onCreateView before onViewCreated reads them.
 */
package albezo.com.albezo.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import android.webkit.WebView
import androidx.navigation.fragment.navArgs
import app.base.BaseFragment
import app.listeners2.GenericWebViewFragmentArgs
import albezo.com.albezo.br_bet_2.R
import albezo.com.albezo.view.shared.custom.error.ErrorView

class GenericWebViewFragment : BaseFragment() {
    private lateinit var webView: WebView
    private lateinit var errorView: ErrorView

    /**
     * Holds the generated navigation arguments, not a view model, and reads them lazily from the
     * fragment's arguments on first access.
     */
    private val viewModel by navArgs<GenericWebViewFragmentArgs>()
    
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(
            R.layout.fragment_generic_web_view,
            container,
            false
        )

        webView = view.findViewById(R.id.web_view)
        errorView = view.findViewById(R.id.error)

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Load the given URL from the fragment’s navigation args after
        // verifying that it is a valid URL
        val url = viewModel.url

        if (URLUtil.isValidUrl(url)) {
            webView.loadUrl(url)
        } else {
            // A URL that fails the check is never loaded, so the page area stays hidden.
            webView.visibility = View.GONE
            errorView.visibility = View.VISIBLE
        }
    }
}
