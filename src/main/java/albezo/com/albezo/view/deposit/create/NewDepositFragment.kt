package albezo.com.albezo.view.deposit.create

import albezo.com.albezo.br_bet.R
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProvider
import app.base.BaseFragment
import app.company.data.CompanyRepository
import app.deposit.create.NewDepositViewModel
import app.di.binding.KodeinAware
import app.di.closestKodein
import app.repository.credit.CreditRepository
import app.session.UserRepository
import app.stake.AmountInputFragment
import org.kodein.di.instance

/**
 * Creates a deposit with [NewDepositViewModel]: while it is registered the form gives way to the
 * loading view, and a created deposit opens its detail (see the dispatch observers' case 8).
 */
class NewDepositFragment : BaseFragment(), KodeinAware, AmountInputFragment.AmountCallback {
    override val kodein by closestKodein()
    private val companyRepository: CompanyRepository by instance()
    private val creditRepository: CreditRepository by instance()
    private val userRepository: UserRepository by instance()

    lateinit var viewModel: NewDepositViewModel
    lateinit var loading: View
    lateinit var content: View
    lateinit var codeError: AppCompatTextView
    lateinit var errorPin: AppCompatTextView
    lateinit var valueError: AppCompatTextView
    lateinit var depositTypeError: AppCompatTextView
    lateinit var welcomeBonusCheckbox: CompoundButton

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        viewModel = ViewModelProvider(
            this,
            NewDepositViewModel.Factory(companyRepository, creditRepository, userRepository)
        )[NewDepositViewModel::class.java]
        val root = inflater.inflate(R.layout.fragment_new_deposit, container, false)
        loading = root.findViewById(R.id.loading)
        content = root.findViewById(R.id.content)
        codeError = root.findViewById(R.id.code_error)
        errorPin = root.findViewById(R.id.pin_error)
        valueError = root.findViewById(R.id.value_error)
        depositTypeError = root.findViewById(R.id.deposit_type_error)
        welcomeBonusCheckbox = root.findViewById(R.id.welcome_bonus_checkbox)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.loading.observe(viewLifecycleOwner, app.listeners2.LiveDataObserver(8, this))
        viewModel.depositResult.observe(viewLifecycleOwner, observers.LiveDataObserver(8, this))
    }

    /** The amount typed in the amount sheet becomes the deposit value. */
    override fun onValueConfirmed(value: Float) {
        viewModel.value = value
    }
}
