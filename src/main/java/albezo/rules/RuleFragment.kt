/*
 * Shows one rule's description text and switches between a loading view, an error view and that
 * text. onCreateView must run first: it inflates the layout, gets the RuleViewModel through the
 * injected factory and binds the loading and error views that onViewCreated then uses. Observers
 * on the view model's description and errorState decide which of the three views is visible. The
 * load starts 350 ms after the view is created and can be retried from the error view's button.
 */
package albezo.rules

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.base.BaseFragment
import albezo.com.albezo.br_bet.R
import albezo.com.albezo.data.RuleType
import albezo.com.albezo.http.RequestError
import albezo.com.albezo.view.shared.custom.LoadingView
import albezo.com.albezo.view.shared.custom.error.ErrorView
import app.common.RequestErrorMessages
import kotlinx.android.synthetic.main.rules_fragment.rule_description
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.di.binding.Kodein
import app.di.binding.KodeinAware
import app.di.closestKodein
import org.kodein.di.instance

class RuleFragment : BaseFragment(), KodeinAware {
    override val kodein: Kodein by closestKodein()
    /**
     * Resolved lazily from Kodein on first access, which happens in onCreateView.
     */
    private val factory: RuleViewModel.Factory by instance()

    /**
     * These three are assigned in onCreateView, and reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel: RuleViewModel
    lateinit var errorView: ErrorView
    lateinit var loading: LoadingView

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.rules_fragment, container, false)
        // Scoped to this fragment, so the same view model instance is returned when the fragment
        // is recreated after a configuration change.
        viewModel = ViewModelProvider(this, factory)[RuleViewModel::class.java]
        loading = root.findViewById(R.id.load)
        errorView = root.findViewById(R.id.error)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A retry sends the same request again, and its result comes back through the observers
        // below.
        errorView.setErrorBtnClickListener {
            viewModel.getRule()
        }

        // Bound to viewLifecycleOwner, so the observers detach when the view is destroyed; a new
        // description shows the text and hides the loading and error views.
        viewModel.description.observe(viewLifecycleOwner, Observer {
            rule_description.text = it
            rule_description.visibility = View.VISIBLE
            errorView.visibility = View.GONE
            loading.visibility = View.GONE
        })

        // Connection errors get a message specific to rules, and other types map through
        // RequestErrorMessages; both flags are true, so the no-internet icon and the retry button
        // appear for every error type.
        viewModel.errorState.observe(viewLifecycleOwner, Observer { requestError ->
            CoroutineScope(Dispatchers.Main).launch {
                showError(
                    if (requestError.type != RequestError.Type.CONNECTION_ERROR)
                        RequestErrorMessages.getTypeMessageResId(requestError)
                    else
                        R.string.could_not_load_rules,
                    true,
                    true
                )
            }
        })

        // Load the rule shortly after the view has been created
        Handler().postDelayed(Runnable { viewModel.getRule() }, 350)
    }

    /**
     * errorMsgVisible selects the icon rather than hiding the message: true gives
     * ic_msg_no_internet and false gives ic_msg_no_data; the loading view and the text are hidden
     * so that only the error view shows.
     */
    fun showError(@StringRes resId: Int, errorMsgVisible: Boolean, btnVisible: Boolean) {
        errorView.setMessage(resId)
        errorView.setIcon(if (errorMsgVisible) R.drawable.ic_msg_no_internet else R.drawable.ic_msg_no_data)
        errorView.setErrorButtonVisibility(if (btnVisible) View.VISIBLE else View.GONE)
        errorView.visibility = View.VISIBLE
        loading.visibility = View.GONE
        rule_description.visibility = View.GONE
    }

    companion object {
        const val RULE_TYPE = "RULE_TYPE"

        /**
         * Stores the enum name under RULE_TYPE (HOME_RULE becomes "HOME_RULE") in the arguments,
         * which survive fragment recreation.
         */
        fun newInstance(ruleType: RuleType): RuleFragment {
            val fragment = RuleFragment()
            val bundle = Bundle()
            bundle.putString(RULE_TYPE, ruleType.name)
            fragment.arguments = bundle
            return fragment
        }
    }

}
