package albezo.com.albezo.view.withdraw.create

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.ViewModelProvider
import albezo.com.albezo.br_bet.R
import albezo.com.albezo.view.shared.custom.LoadingView
import app.agreement.AgreementDialog
import app.base.BaseFragment
import app.base.Formats
import app.di.binding.KodeinAware
import app.di.closestKodein
import app.listeners.ClickHandler
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputLayout
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.kodein.di.instance
import telvero.AcceptKycTermsCoroutine
import telvero.NewWithdrawViewModel

/**
 * Last step of a new withdraw: shows the requested amount, asks for the password and, when the
 * user still has a pending bonus, whether to cancel it. The confirm click is handled by
 * ClickHandler(12), which checks the password and sends the request.
 */
class WithdrawConfirmationFragment : BaseFragment(), KodeinAware, AgreementDialog.AgreementListener {

    override val kodein by closestKodein()
    private val factory: NewWithdrawViewModel.Factory by instance()
    lateinit var viewModel: NewWithdrawViewModel

    lateinit var loading: LoadingView
    lateinit var content: View
    lateinit var passwordErrorView: View
    lateinit var bonusPendingGroup: Group
    lateinit var cancelBonusCheckbox: AppCompatCheckBox

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_withdraw_confirmation, container, false)
        // The withdraw being confirmed is the repository's current one, shared with the form
        // screen before it.
        viewModel = ViewModelProvider(this, factory)[NewWithdrawViewModel::class.java]

        loading = root.findViewById(R.id.loading)
        content = root.findViewById(R.id.content)
        passwordErrorView = root.findViewById(R.id.password_error)
        bonusPendingGroup = root.findViewById(R.id.bonus_pending_group)
        cancelBonusCheckbox = root.findViewById(R.id.cancel_bonus_checkbox)

        root.findViewById<AppCompatTextView>(R.id.requested_amount).text =
            Formats.FormatUtils.formatCurrency(viewModel.withdraw.value)
        root.findViewById<TextInputLayout>(R.id.password).editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                viewModel.password = s?.toString() ?: ""
                passwordErrorView.visibility = View.GONE
            }
        })
        root.findViewById<MaterialButton>(R.id.request_withdraw_btn).setOnClickListener(ClickHandler(12, this))
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        bonusPendingGroup.visibility = if (viewModel.hasPendingBonus) View.VISIBLE else View.GONE
        viewModel.loading.observe(viewLifecycleOwner) { isLoading ->
            if (isLoading == true) {
                loading.visibility = View.VISIBLE
                content.visibility = View.GONE
            } else {
                showContent()
            }
        }
        // A refusal for pending bonus resources shows the cancel-bonus choice for the next try.
        viewModel.withdrawError.observe(viewLifecycleOwner, app.listeners2.ViewStateObserver(11, this))
        viewModel.withdrawResult.observe(viewLifecycleOwner, app.listeners2.DispatchObserver(15, this))
        viewModel.submitError.observe(viewLifecycleOwner, app.listeners.ObserverDispatcher(13, this))
    }

    /** Hides the loading state and shows the form again. */
    fun showContent() {
        dismissLoading()
        loading.visibility = View.GONE
        content.visibility = View.VISIBLE
    }

    /**
     * The KYC terms were accepted in the agreement dialog a refused withdraw opened: the
     * acceptance is sent, and its result marks the form valid again or reports the error.
     */
    override fun onAgreed() {
        CoroutineScope(Dispatchers.IO).launch { AcceptKycTermsCoroutine(viewModel).run() }
    }
}
