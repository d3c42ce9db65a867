/*
 * Hosts the deposit or withdrawal screen as tabs over a ViewPager2. onCreateView reads the
 * transaction type and an optional isList flag from the arguments and sets the host activity's
 * title, so the host must be a BaseMainActivity or the cast throws. onViewCreated attaches a
 * TransactionPagerAdapter to the pager and links the pager to the tab strip, taking tab labels
 * from the adapter's page titles.
 */
package albezo.com.albezo.view.deposit.new_flow

import app.deposit.flow.TransactionPagerAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager2.widget.ViewPager2
import app.base.BaseFragment
import app.base.getTransactionTypeArgument
import albezo.com.albezo.br_bet_2.R
import albezo.com.albezo.data.deposit.TransactionType
import albezo.com.albezo.view.BaseMainActivity
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class MainDepositFragment : BaseFragment() {

    companion object {
        const val TRANSACTION_TYPE = "transactionType"
        const val DEFAULT_TAB = 0
    }

    var tabLayout: TabLayout? = null
    lateinit var viewPager: ViewPager2

    lateinit var transactionType: TransactionType
    /**
     * Read from the isList argument. Bundle.getBoolean returns false when the key is absent, so
     * the first tab stays selected by default.
     */
    var showList: Boolean = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate( R.layout.fragment_main_deposit, container, false )

        tabLayout = root.findViewById( R.id.tab_layout_deposit )
        viewPager = root.findViewById( R.id.view_pager )
        transactionType = getTransactionTypeArgument( TRANSACTION_TYPE ) as TransactionType
        arguments?.let {
            showList = it.getBoolean("isList")
        }

        val activity = requireActivity() as BaseMainActivity
        // DEPOSIT gets the deposits title; every other type falls through to withdrawals.
        val titleRes = when ( transactionType ) {
            TransactionType.DEPOSIT -> R.string.menu_deposits
            else -> R.string.menu_withdrawals
        }
        activity.setMainTitleRes( titleRes )

        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val adapter = TransactionPagerAdapter(
            fragment = this,
            transactionType = transactionType
        )

        viewPager.adapter = adapter

        TabLayoutMediator(
            tabLayout!!,
            viewPager
        ) { tab, position ->
            tab.setText( ( viewPager.adapter as TransactionPagerAdapter ).getPageTitle( position ) )
        }.attach()

        if ( showList ) {
            // Posted to the UI thread's message queue so the switch to the second tab (DEFAULT_TAB
            // + 1 = 1) runs after the current setup has finished, animated with smooth scrolling.
            viewPager.post {
                viewPager.setCurrentItem( DEFAULT_TAB + 1, true  )
            }
        }
    }
}
