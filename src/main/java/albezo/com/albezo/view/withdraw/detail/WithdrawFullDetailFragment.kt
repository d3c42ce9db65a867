/*
 * Shows the details of one withdrawal. onCreateView inflates the layout, gets the view model from
 * the injected factory, passes it the navigation arguments and looks up each field view.
 * onViewCreated then subscribes observers to the withdrawal and error live data and starts the
 * load on an IO coroutine. The order matters: viewModel is a lateinit set in onCreateView, so
 * onViewCreated can only use it because the framework calls onCreateView first.
 */
package albezo.com.albezo.view.withdraw.detail

import app.withdraw.detail.WithdrawDetailFragmentArgs as WithdrawFullDetailFragmentArgs

import app.withdraw.detail.WithdrawDetailViewModel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import app.base.BaseFragment
import coroutines.AppDispatchers
import app.flags.IoCoroutine
import app.listeners2.FragmentObserver
import app.listeners2.ObserverDispatcher2
import albezo.com.albezo.br_bet.R
import albezo.com.albezo.view.shared.custom.LoadingView
import albezo.com.albezo.view.shared.custom.error.ErrorView
import albezo.com.albezo.view.shared.custom.fields.FieldView
import app.di.closestKodein
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.di.binding.KodeinAware
import org.kodein.di.instance

/**
 * Implements KodeinAware so that the `instance()` delegates below resolve through the nearest
 * Kodein container.
 */
class WithdrawFullDetailFragment : BaseFragment(), KodeinAware {
    override val kodein by closestKodein()

    /**
     * Resolved lazily from Kodein on first access, which happens in onCreateView when the view
     * model is created.
     */
    private val factory: WithdrawDetailViewModel.Factory by instance()

    /**
     * Holds the navigation arguments, which carry the withdrawal id and the isResult flag.
     */
    private val args: WithdrawFullDetailFragmentArgs by navArgs()

    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var viewModel: WithdrawDetailViewModel
    /**
     * These view properties are public, so any code that is handed this fragment can read them
     * once onCreateView has run.
     */
    lateinit var idField: FieldView
    lateinit var userNameField: FieldView
    lateinit var userUsernameField: FieldView
    lateinit var userContactField: FieldView
    lateinit var withdrawStatusField: FieldView
    lateinit var withdrawValueField: FieldView
    lateinit var creationDateField: FieldView
    lateinit var methodField: FieldView
    lateinit var providerField: FieldView
    lateinit var transactionInfoIdField: FieldView
    lateinit var transactionInfoConfirmDateField: FieldView
    lateinit var loadingView: LoadingView
    lateinit var errorView: ErrorView
    lateinit var contentLayout: ConstraintLayout

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val viewGroup = inflater.inflate(R.layout.fragment_withdraw_full_detail, container, false)
        // ViewModelProvider keyed to this fragment returns the same view model on later
        // onCreateView calls, and the arguments are written again each time.
        viewModel = ViewModelProvider(this, factory).get(WithdrawDetailViewModel::class.java)
        // Both values are set here, before onViewCreated calls loadWithdraw, so the load sees the
        // requested id and cache choice.
        viewModel.withdrawId = args.withdrawId
        viewModel.useCache = args.isResult
        val rootLayout: ConstraintLayout = viewGroup.findViewById(R.id.general_information_content)
        val transactionInfoContentLayout: ConstraintLayout = viewGroup.findViewById(R.id.transaction_info_content)
        idField = viewGroup.findViewById(R.id.field_id)
        userNameField = viewGroup.findViewById(R.id.field_user_name)
        userUsernameField = viewGroup.findViewById(R.id.field_user_username)
        userContactField = viewGroup.findViewById(R.id.field_user_contact)
        withdrawStatusField = viewGroup.findViewById(R.id.field_withdraw_status)
        withdrawValueField = viewGroup.findViewById(R.id.field_withdraw_value)
        creationDateField = viewGroup.findViewById(R.id.field_creation_date)
        methodField = viewGroup.findViewById(R.id.field_method)
        providerField = viewGroup.findViewById(R.id.field_provider)
        transactionInfoIdField = viewGroup.findViewById(R.id.field_transaction_info_id)
        transactionInfoConfirmDateField = viewGroup.findViewById(R.id.field_transaction_info_confirm_date)
        loadingView = viewGroup.findViewById(R.id.loading)
        errorView = viewGroup.findViewById(R.id.error)
        contentLayout = viewGroup.findViewById(R.id.content)
        return viewGroup
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Observing with viewLifecycleOwner ends the subscription when the fragment's view is
        // destroyed, not when the fragment itself is destroyed.
        viewModel.withdrawLiveData.observe(viewLifecycleOwner, FragmentObserver(10, this))
        viewModel.errorLiveData.observe(viewLifecycleOwner, ObserverDispatcher2(14, this))
        // The load runs on the IO dispatcher, off the main thread, and starts only after both
        // observers are attached.
        CoroutineScope(AppDispatchers.IO).launch(block = IoCoroutine({ viewModel.loadWithdraw() }))
    }
}
