package clientprofile

import rh.a_2

class PixKeyInputCallback(val activity: ClientProfileActivity2) : a_2.a_3 {
    /**
     * Stores the unmasked value on every change, complete or not; does nothing when there is no
     * user or pix.
     */
    override fun a(extractedValue: String, formattedValue: String, isComplete: Boolean) {
        activity.viewModel.currentUser.value?.pix?.key = extractedValue
    }
}
