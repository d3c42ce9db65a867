package telvero

import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import albezo.com.albezo.br_bet.R
import albezo.com.albezo.data.withdraw.Withdraw
import albezo.com.albezo.view.withdraw.create.NewWithdrawFragment

/**
 * Opens the detail of the withdraw just created, as a result; a null withdraw leaves the form as
 * it is.
 */
class WithdrawResultObserver(private val fragment: NewWithdrawFragment) : Observer<Withdraw?> {

    override fun onChanged(withdraw: Withdraw?) {
        if (withdraw == null) return
        fragment.findNavController().navigate(
            R.id.withdraw_detail_action,
            bundleOf("withdrawId" to withdraw.id, "isResult" to true)
        )
    }
}
