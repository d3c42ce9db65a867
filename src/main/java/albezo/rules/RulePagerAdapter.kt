/*
 * Feeds ViewPager2 one RuleFragment per RuleType, with the page position indexing the screens
 * array.
 */
package albezo.rules

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import albezo.com.albezo.data.RuleType

internal class RulePagerAdapter(
    val screens: Array<RuleType>,
    fragment: Fragment
) : FragmentStateAdapter(fragment) {
    override fun getItemCount(): Int {
        return screens.size
    }

    /**
     * For example, position 0 of [HOME_RULE] builds a fragment whose arguments hold "HOME_RULE".
     */
    override fun createFragment(position: Int): Fragment {
        return RuleFragment.newInstance(screens[position])
    }
}
