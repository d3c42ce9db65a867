package albezo.com.albezo.view.withdraw.create

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.ViewModelProvider
import albezo.com.albezo.br_bet_2.R
import app.base.BaseFragment
import app.di.binding.KodeinAware
import app.di.closestKodein
import app.listeners.ClickHandler
import app.listeners2.DispatchObserver
import app.listeners2.LiveDataObserver3
import com.google.android.material.button.MaterialButton
import org.kodein.di.instance
import telvero.NewWithdrawViewModel

/**
 * Last step of a withdrawal: the user types the password (and, with a pending bonus, ticks that
 * it is cancelled) and confirms. The withdrawal being confirmed is the repository's current one,
 * which the earlier withdraw steps filled. A created withdrawal opens its detail screen.
 */
class WithdrawConfirmationFragment : BaseFragment(), KodeinAware {

    override val kodein by closestKodein()

    private val factory: NewWithdrawViewModel.Factory by instance()

    lateinit var viewModel: NewWithdrawViewModel
    lateinit var contentView: View
    lateinit var passwordInput: AppCompatEditText
    lateinit var passwordErrorView: View
    lateinit var cancelBonusCheckbox: AppCompatCheckBox
    lateinit var confirmButton: MaterialButton

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.fragment_withdraw_confirmation, container, false)
        viewModel = ViewModelProvider(this, factory).get(NewWithdrawViewModel::class.java)
        contentView = root.findViewById(R.id.withdraw_confirmation_content)
        passwordInput = root.findViewById(R.id.withdraw_confirmation_password)
        passwordErrorView = root.findViewById(R.id.withdraw_confirmation_password_error)
        cancelBonusCheckbox = root.findViewById(R.id.withdraw_confirmation_cancel_bonus)
        confirmButton = root.findViewById(R.id.withdraw_confirmation_button)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The bonus checkbox only matters, and only shows, while a bonus is pending.
        cancelBonusCheckbox.visibility = if (viewModel.hasPendingBonus) View.VISIBLE else View.GONE
        passwordInput.doAfterTextChanged {
            viewModel.password = it?.toString().orEmpty()
            passwordErrorView.visibility = View.GONE
        }
        confirmButton.setOnClickListener(ClickHandler(12, this))
        viewModel.withdrawResult.observe(viewLifecycleOwner, DispatchObserver(15, this))
        viewModel.loading.observe(viewLifecycleOwner, LiveDataObserver3(14, this))
    }

    /** Ends the loading state: the loading dialog goes and the form shows again. */
    fun showContent() {
        dismissLoading()
        contentView.visibility = View.VISIBLE
    }
}
