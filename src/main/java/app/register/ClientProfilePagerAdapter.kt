package app.register

import androidx.viewpager2.adapter.FragmentStateAdapter
import app.base.BaseFragment
import albezo.com.albezo.view.client_profile.ClientProfileViewModel

class ClientProfilePagerAdapter(fragment: BaseFragment, model: ClientProfileViewModel) : FragmentStateAdapter(fragment) {

    /**
     * Tab order is fixed here: tab and details always first, history always last, and the two
     * optional pages sit between them only when the model flags require them.
     */
    val fragments: ArrayList<BaseFragment> = arrayListOf<BaseFragment>(
        ClientProfileTabFragment(),
        ClientProfileDetailsFragment()
    ).apply {
        if(model.addressRequired || model.genderRequired) add(ClientProfileSecurityFragment())
        if(model.bankInfoRequired || model.pixRequired) add(ClientProfileLimitsFragment())
        add(ClientProfileHistoryFragment())
    }

    override fun getItemCount() = fragments.size

    override fun createFragment(position: Int) = fragments[position]
}
