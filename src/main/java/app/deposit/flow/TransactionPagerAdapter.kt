/*
 * A two-page pager for one transaction type. Page 0 is the provider list, which gets the type as a
 * serializable argument; page 1 is the deposit or withdrawal history. getPageTitle returns
 * matching string resource ids for the tabs.
 */
package app.deposit.flow

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import albezo.com.albezo.br_bet_2.R
import albezo.com.albezo.data.deposit.TransactionType
import albezo.com.albezo.view.deposit.list.ListDepositsFragment
import albezo.com.albezo.view.deposit.new_flow.ListProvidersFragment
import albezo.com.albezo.view.withdraw.list.ListWithdrawalsFragment

class TransactionPagerAdapter(
    fragment: Fragment,
    private val transactionType: TransactionType
) : FragmentStateAdapter(fragment) {

    /**
     * The page count is fixed at two, and every position other than 0 falls into the history
     * branch of both createFragment and getPageTitle.
     */
    override fun getItemCount(): Int = 2

    override fun createFragment(position: Int): Fragment = when (position) {
        0 -> ListProvidersFragment().apply {
            arguments = Bundle().apply {
                // The type is passed under the key "TRANSACTION_TYPE", so page 0 is the same
                // fragment class for deposits and withdrawals.
                putSerializable("TRANSACTION_TYPE", this@TransactionPagerAdapter.transactionType)
            }
        }

        else -> if (this.transactionType == TransactionType.DEPOSIT) ListDepositsFragment() else ListWithdrawalsFragment()

    }

    /**
     * Tab title of each page: the new deposit or withdraw for the transaction type, then its
     * history.
     */
    fun getPageTitle(position: Int): Int = when (position) {
        0 -> if (transactionType == TransactionType.DEPOSIT) R.string.transaction_tab_new_deposit
        else R.string.transaction_tab_new_withdraw
        else -> R.string.transaction_tab_history
    }
}
