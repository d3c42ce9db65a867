package clientprofile

import albezo.com.albezo.view.client_profile.ClientProfileFragment
import rh.a_2

class PixKeyFragmentInputCallback(val fragment: ClientProfileFragment) : a_2.a_3 {
    /**
     * Writes to originalUser, not currentUser; it stores every change, complete or not.
     */
    override fun a(extractedValue: String, formattedValue: String, isComplete: Boolean) {
        fragment.viewModel.originalUser.value?.pix?.key = extractedValue
    }
}
