/*
 * Shows one withdraw, loaded through the view model that the injected factory builds. onCreateView
 * creates that view model, passes it the withdraw id and the cache flag from the navigation
 * arguments, and binds every view reference. onViewCreated registers the withdraw and error
 * observers and then starts the load on the IO dispatcher. The view fields are public lateinit so
 * the dispatch observer can fill them, which means they hold views only after onCreateView has
 * run.
 */
package albezo.com.albezo.view.withdraw.detail

import albezo.com.albezo.br_bet.R
import albezo.com.albezo.view.shared.custom.error.ErrorView
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import app.base.BaseFragment
import app.di.binding.KodeinAware
import app.di.closestKodein
import app.flags.IoCoroutine
import app.withdraw.detail.WithdrawDetailFragmentArgs
import app.withdraw.detail.WithdrawDetailViewModel
import coroutines.AppDispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.kodein.di.instance

/**
 * A withdraw's value, Pix key, identifiers and status; right after the withdraw is requested
 * (isResult) a success summary with the payment time replaces the status. The views are filled by
 * the dispatch observer ([observers.LiveDataObserver]'s withdraw-detail branch).
 */
class WithdrawDetailFragment : BaseFragment(), KodeinAware {
    override val kodein by closestKodein()
    private val factory: WithdrawDetailViewModel.Factory by instance()
    private val args: WithdrawDetailFragmentArgs by navArgs()

    lateinit var viewModel: WithdrawDetailViewModel
    lateinit var value: TextView
    lateinit var pix: TextView
    lateinit var withdrawIdentifier: TextView
    lateinit var withdrawExternalIdentifier: TextView
    lateinit var withdrawRefusedReason: TextView
    lateinit var successLayout: View
    lateinit var withdrawTimeDesc: TextView
    lateinit var status: TextView
    lateinit var statusIcon: AppCompatImageView
    lateinit var loading: View
    lateinit var errorView: ErrorView
    lateinit var content: View

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The view model is set up before inflation so that withdrawId and useCache are already in
        // place when loadWithdraw runs in onViewCreated.
        viewModel = ViewModelProvider(this, factory)[WithdrawDetailViewModel::class.java]
        viewModel.withdrawId = args.withdrawId
        // A withdraw just created is served from the repository cache.
        viewModel.useCache = args.isResult
        val root = inflater.inflate(R.layout.fragment_withdraw_detail, container, false)
        value = root.findViewById(R.id.withdraw_value)
        pix = root.findViewById(R.id.withdraw_pix)
        withdrawIdentifier = root.findViewById(R.id.withdraw_identifier)
        withdrawExternalIdentifier = root.findViewById(R.id.withdraw_external_identifier)
        withdrawRefusedReason = root.findViewById(R.id.withdraw_refused_reason)
        successLayout = root.findViewById(R.id.success_layout)
        withdrawTimeDesc = root.findViewById(R.id.withdraw_time_desc)
        status = root.findViewById(R.id.status)
        statusIcon = root.findViewById(R.id.status_icon)
        loading = root.findViewById(R.id.loading)
        errorView = root.findViewById(R.id.error)
        content = root.findViewById(R.id.content)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both observers are bound to viewLifecycleOwner, so they stop when the view is destroyed,
        // and a recreated view subscribes again and receives the latest value.
        viewModel.withdrawLiveData.observe(viewLifecycleOwner, observers.LiveDataObserver(16, this))
        viewModel.errorLiveData.observe(viewLifecycleOwner) { error ->
            error ?: return@observe
            // The message text comes from RequestErrorMessages for this request error. The error
            // view then replaces both the loading view and the content.
            errorView.setMessage(app.common.RequestErrorMessages.getErrorMessage(requireContext(), error))
            errorView.visibility = View.VISIBLE
            loading.visibility = View.GONE
            content.visibility = View.GONE
        }
        // The load runs in a new CoroutineScope that is not tied to the fragment's lifecycle. Its
        // result or error comes back only through the two LiveData observers registered above.
        CoroutineScope(AppDispatchers.IO).launch(block = IoCoroutine({ viewModel.loadWithdraw() }))
    }
}
