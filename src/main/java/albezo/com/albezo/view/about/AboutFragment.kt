/*
 * Builds the about screen as a ViewPager2 under a TabLayout. The layout is one of two, chosen by
 * whether the new main activity is attached. onCreateView inflates it and binds the pager, tab
 * strip and tab container. onViewCreated centers the tabs, attaches the pager adapter and hides
 * the tab container. The view lookups happen before onViewCreated uses them.
 */
package albezo.com.albezo.view.about

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.about.AppInfoFragment
import app.about.NgtInfoFragment
import app.base.BaseFragment
import app.base.isNewMainActivityAttached
import albezo.com.albezo.br_bet_2.R
import com.google.android.material.tabs.TabLayout

class AboutFragment : BaseFragment() {
    private lateinit var tabView: TabLayout
    private lateinit var viewPager: ViewPager2
    private lateinit var tabContainer: LinearLayoutCompat

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Both layouts must contain view_pager, tab_rules and tab_container, because the same
        // three ids are looked up whichever one is inflated.
        val fragment = when {
            isNewMainActivityAttached() -> inflater.inflate(
                R.layout.new_fragment_tab_pager_rule,
                container,
                false
            )
            else -> inflater.inflate(
                R.layout.fragment_tab_pager_rule,
                container,
                false
            )
        }

        viewPager = fragment.findViewById(R.id.view_pager)
        tabView = fragment.findViewById(R.id.tab_rules)
        tabContainer = fragment.findViewById(R.id.tab_container)

        return fragment
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        tabView.tabGravity = TabLayout.GRAVITY_CENTER
        viewPager.adapter = RulesPagerAdapter(this)
        // The container holding the tab strip is hidden, so no tabs are shown even though the
        // pager is attached.
        tabContainer.visibility = View.GONE
    }

    class RulesPagerAdapter constructor(fragment: Fragment) : FragmentStateAdapter(fragment) {
        /**
         * With a count of 1 the pager only asks for position 0, which createFragment maps to
         * AppInfoFragment.
         */
        override fun getItemCount(): Int = 1

        override fun createFragment(position: Int): Fragment {
            return when (position) {
                1 -> NgtInfoFragment()
                else -> AppInfoFragment()
            }
        }
    }
}
