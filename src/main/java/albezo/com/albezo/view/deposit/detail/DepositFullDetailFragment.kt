/*
 * Shows the full detail of one deposit. The view model comes from an injected factory and receives
 * the deposit id and a cache flag from the navigation arguments while the view is inflated. The
 * layout's field views are looked up once and kept in public fields. Once the view exists, loading
 * of the deposit starts, and onStart registers the deposit and error observers, each handed this
 * fragment. The view model must be created in onCreateView before onViewCreated and onStart touch
 * it, or the lateinit access throws.
 */
package albezo.com.albezo.view.deposit.detail

import deposit.detail.DepositDetailViewModel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import app.base.BaseFragment
import app.base.setToolbarCloseIcon
import albezo.com.albezo.br_bet.R
import albezo.com.albezo.view.shared.custom.LoadingView
import albezo.com.albezo.view.shared.custom.error.ErrorView
import albezo.com.albezo.view.shared.custom.fields.FieldView
import deposit.detail.DepositDetailFragmentArgs
import observers.LiveDataObserver as DispatchingObserver
import app.listeners2.ResultObserver2
import app.di.binding.KodeinAware
import app.di.closestKodein
import org.kodein.di.instance

class DepositFullDetailFragment : BaseFragment(), KodeinAware {
    override val kodein by closestKodein()

    /**
     * Resolved lazily from the closest Kodein container and used only to build the view model
     * below.
     */
    private val factory: DepositDetailViewModel.Factory by instance()

    lateinit var viewModel: DepositDetailViewModel

    lateinit var loadingView: LoadingView
    lateinit var errorView: ErrorView
    lateinit var contentLayout: ConstraintLayout
    lateinit var bonusContentLayout: ConstraintLayout

    /**
     * These field views are public lateinit values assigned in onCreateView; reading one before
     * the layout is inflated throws UninitializedPropertyAccessException.
     */
    lateinit var fieldId: FieldView
    lateinit var fieldUserName: FieldView
    lateinit var fieldUserUsername: FieldView
    lateinit var fieldUserContact: FieldView
    lateinit var fieldDepositStatus: FieldView
    lateinit var fieldDepositValue: FieldView
    lateinit var fieldCreationDate: FieldView
    lateinit var fieldMethod: FieldView
    lateinit var fieldProvider: FieldView

    lateinit var fieldRolloverMultiplier: FieldView
    lateinit var fieldRolloverInitialValue: FieldView
    lateinit var fieldRolloverRemainingValue: FieldView
    lateinit var fieldRolloverPrize: FieldView
    lateinit var fieldRolloverStatus: FieldView

    lateinit var fieldBonusValue: FieldView
    lateinit var fieldBonusType: FieldView

    lateinit var transactionInfoIdField: FieldView
    lateinit var transactionInfoConfirmDateField: FieldView

    private val args by navArgs<DepositDetailFragmentArgs>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_deposit_full_detail, container, false)

        // The provider is scoped to this fragment, so a recreated view gets the same view model
        // instance for as long as the fragment lives.
        viewModel = ViewModelProvider(this, factory).get(DepositDetailViewModel::class.java)

        viewModel.depositId = args.depositId
        // When the screen is opened with isResult set, the view model is told to use its cache and
        // the toolbar gets a close icon.
        viewModel.useCache = args.isResult

        if (viewModel.useCache) setToolbarCloseIcon()

        val generalInformationLayout = view.findViewById<ConstraintLayout>(R.id.general_information_content)

        val rolloverContentLayout = view.findViewById<ConstraintLayout>(R.id.rollover_content)
        bonusContentLayout = view.findViewById<ConstraintLayout>(R.id.bonus_content)
        val transactionInfoContentLayout = view.findViewById<ConstraintLayout>(R.id.transaction_info_content)

        fieldId = view.findViewById(R.id.field_id)
        fieldUserName = view.findViewById(R.id.field_user_name)
        fieldUserUsername = view.findViewById(R.id.field_user_username)
        fieldUserContact = view.findViewById(R.id.field_user_contact)
        fieldDepositStatus = view.findViewById(R.id.field_deposit_status)
        fieldDepositValue = view.findViewById(R.id.field_deposit_value)
        fieldCreationDate = view.findViewById(R.id.field_creation_date)
        fieldMethod = view.findViewById(R.id.field_method)
        fieldProvider = view.findViewById(R.id.field_provider)

        fieldRolloverMultiplier = view.findViewById(R.id.field_rollover_multiplier)
        fieldRolloverInitialValue = view.findViewById(R.id.field_rollover_initial_value)
        fieldRolloverRemainingValue = view.findViewById(R.id.field_rollover_remaining_value)
        fieldRolloverPrize = view.findViewById(R.id.field_rollover_prize)
        fieldRolloverStatus = view.findViewById(R.id.field_rollover_status)

        fieldBonusValue = view.findViewById(R.id.field_bonus_value)
        fieldBonusType = view.findViewById(R.id.field_bonus_type)

        transactionInfoIdField = view.findViewById(R.id.field_transaction_info_id)
        transactionInfoConfirmDateField = view.findViewById(R.id.field_transaction_info_confirm_date)

        errorView = view.findViewById(R.id.error)
        loadingView = view.findViewById(R.id.loading)
        contentLayout = view.findViewById(R.id.content)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // This runs on every view creation, so coming back to this fragment with a new view starts
        // another deposit load.
        viewModel.loadDeposit()
    }

    override fun onStart() {
        super.onStart()
        // LiveData drops observers bound to viewLifecycleOwner when the view is destroyed. This
        // check stops repeated onStart calls on the same view from adding a second pair, while a
        // new view starts with none and registers again.
        if (viewModel.depositLiveData.hasObservers()) return

        // Both observers receive the fragment itself, which gives them access to its public view
        // fields.
        viewModel.depositLiveData.observe(viewLifecycleOwner, ResultObserver2(8, this))

        viewModel.errorLiveData.observe(viewLifecycleOwner, DispatchingObserver(9, this))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
