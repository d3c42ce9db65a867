/*
 * Shows rule types as swipeable pages under a tab strip. onCreateView inflates the layout, looks
 * up the pager, tabs and tab container, and builds the view model from the injected factory.
 * onViewCreated then feeds viewModel.ruleTypes to the adapter, links tabs to pages and reveals
 * them, so it relies on those lateinit fields being set first.
 */
package albezo.com.albezo.view.rules

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import app.base.BaseFragment
import app.base.isNewMainActivityAttached
import albezo.rules.RulePagerAdapter
import albezo.rules.RuleTypesViewModel
import albezo.com.albezo.br_bet_2.R
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import app.di.binding.Kodein
import app.di.binding.KodeinAware
import app.di.closestKodein
import org.kodein.di.instance

class RulesFragment : BaseFragment(), KodeinAware {
    override val kodein: Kodein by closestKodein()
    private val factory: RuleTypesViewModel.Factory by instance()
    lateinit var viewModel: RuleTypesViewModel
    private lateinit var pagerAdapter: RulePagerAdapter
    private lateinit var viewPager: ViewPager2
    private lateinit var tabView: TabLayout
    private lateinit var tabContainer: LinearLayoutCompat
    override fun onSetup() {
        // Empty
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Both layouts must contain view_pager, tab_rules and tab_container, because the lookups
        // below go into non-null lateinit fields.
        val root = inflater.inflate(
            if (isNewMainActivityAttached()) R.layout.new_fragment_tab_pager_rule else
                R.layout.fragment_tab_pager_rule, container, false
        )
        viewPager = root.findViewById(R.id.view_pager)
        tabView = root.findViewById(R.id.tab_rules)
        tabContainer = root.findViewById(R.id.tab_container)
        viewModel = ViewModelProvider(this, factory).get(RuleTypesViewModel::class.java)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        tabView.tabGravity = TabLayout.GRAVITY_CENTER
        pagerAdapter = RulePagerAdapter(viewModel.ruleTypes, this)
        viewPager.apply {
            // Keeping as many offscreen pages as there are rule types keeps every page alive once
            // created, so switching tabs does not rebuild it.
            offscreenPageLimit = viewModel.ruleTypes.size
            adapter = pagerAdapter
        }
        // attach() needs the adapter to be set on the pager already, and tab setup is handed to
        // ResultAndTabHandler.
        TabLayoutMediator(tabView, viewPager, app.listeners2.ResultAndTabHandler(2, this)).attach()
        tabContainer.visibility = View.VISIBLE
        viewPager.visibility = View.VISIBLE
    }
}
