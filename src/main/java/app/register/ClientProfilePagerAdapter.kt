/*
 * Gives a ViewPager2 a page list whose length follows the view model's required-field flags,
 * checked once when the adapter is built. Two fixed pages come first, up to two optional pages
 * follow, and the history page is always last, giving three to five pages.
 */
package app.register

import androidx.viewpager2.adapter.FragmentStateAdapter
import app.base.BaseFragment
import albezo.com.albezo.view.client_profile.ClientProfileViewModel
import app.register.RegisterFirstStepFragment as ClientProfileTabFragment
import app.register.SecondStepFragment as ClientProfileDetailsFragment
import app.register.ThirdStepFragment as ClientProfileSecurityFragment
import app.register.BankPixInfoFragment as ClientProfileLimitsFragment
import app.register.RegisterFifthStepFragment as ClientProfileHistoryFragment

class ClientProfilePagerAdapter(fragment: BaseFragment, model: ClientProfileViewModel) : FragmentStateAdapter(fragment) {

    val fragments: ArrayList<BaseFragment> = arrayListOf<BaseFragment>(
        ClientProfileTabFragment(),
        ClientProfileDetailsFragment()
    ).apply {
        // Example: with only pixRequired true, the third check is skipped and the second adds
        // ClientProfileLimitsFragment, giving four pages.
        if(model.addressRequired || model.genderRequired) add(ClientProfileSecurityFragment())
        if(model.bankInfoRequired || model.pixRequired) add(ClientProfileLimitsFragment())
        add(ClientProfileHistoryFragment())
    }

    override fun getItemCount() = fragments.size

    /**
     * Returns the instance built in the list rather than a new fragment.
     */
    override fun createFragment(position: Int) = fragments[position]
}
