/*
 * Supplies ViewPager2 pages from an array of responsible-gaming options, one page per entry in
 * array order, and builds each page's fragment only when the pager asks for it.
 */
package app.listeners

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import account.limits.ResponsibleGamingOption

class ScreenPagerAdapter(
    private val screens: Array<ResponsibleGamingOption>,
    fragment: Fragment
) : FragmentStateAdapter(fragment) {
    override fun getItemCount(): Int = screens.size

    /**
     * The when has no else, so it must cover every enum value; adding an option without a branch
     * stops compilation, and a position outside the array throws.
     */
    override fun createFragment(position: Int): Fragment = when (screens[position]) {
        ResponsibleGamingOption.DEPOSIT_LIMIT -> DepositLimitsFragment()
        ResponsibleGamingOption.TWO_FACTOR_AUTH -> TwoFactorAuthFragment()
        ResponsibleGamingOption.PAUSE_PERIOD -> PausedPeriodFragment()
        ResponsibleGamingOption.ACCOUNT_REMOVING -> AccountRemovingFragment()
    }
}
