/*
 * Shows account settings as swipeable pages with a tab strip, one page and one tab for each entry
 * in the view model's settingTypes. onCreateView inflates the layout, sets the lateinit view
 * fields and gets the view model from the injected factory. onViewCreated then builds the adapter
 * and the tabs from that same list, so it must run after those fields are set.
 */
package albezo.com.albezo.view.accountsettings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import app.base.BaseFragment
import app.base.isNewMainActivityAttached
import albezo.com.albezo.br_bet.R
import app.di.closestKodein
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import app.listeners.AccountSettingViewModel2
import app.listeners.ScreenPagerAdapter
import app.di.binding.Kodein
import app.di.binding.KodeinAware
import org.kodein.di.instance

class AccountSettingsFragment : BaseFragment(), KodeinAware {

    override val kodein: Kodein by closestKodein()

    private val factory: AccountSettingViewModel2.Factory by instance()
    lateinit var viewModel: AccountSettingViewModel2

    private lateinit var pagerAdapter: ScreenPagerAdapter
    private lateinit var viewPager: ViewPager2
    private lateinit var tabView: TabLayout
    private lateinit var tabContainer: LinearLayoutCompat

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Two layouts are possible. Each must contain view_pager, tab_account_settings and
        // tab_container, because the lookups below go into non-null fields.
        val root = inflater.inflate(
            if (isNewMainActivityAttached()) R.layout.new_fragment_tab_pager_account_setting else R.layout.fragment_tab_pager_account_setting,
            container,
            false
        )
        viewPager = root.findViewById(R.id.view_pager)
        tabView = root.findViewById(R.id.tab_account_settings)
        tabContainer = root.findViewById(R.id.tab_container)
        viewModel = ViewModelProvider(this, factory).get(AccountSettingViewModel2::class.java)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        pagerAdapter = ScreenPagerAdapter(viewModel.settingTypes, this)
        // Keeps every page alive off screen. For example, three setting types keep all three pages
        // created, so switching tabs does not rebuild them.
        viewPager.offscreenPageLimit = viewModel.settingTypes.size
        viewPager.adapter = pagerAdapter

        // The tab at a position takes its text from getLabel() of the setting type at the same
        // index, so tab order follows settingTypes order.
        TabLayoutMediator(this.tabView, viewPager) { tab, position ->
            tab.text = getString(viewModel.settingTypes[position].getLabel())
        }.attach()

        tabContainer.visibility = View.VISIBLE
        viewPager.visibility = View.VISIBLE
    }

}
