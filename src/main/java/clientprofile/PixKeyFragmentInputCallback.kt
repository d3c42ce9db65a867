/*
 * Copies every masked Pix key update, complete or not, into the original user's pix key without
 * validation.
 */
package clientprofile

import albezo.com.albezo.view.client_profile.ClientProfileFragment
import mask.AmountFormatter

class PixKeyFragmentInputCallback(val fragment: ClientProfileFragment) : AmountFormatter.MaskedInputListener {
    override fun onValueExtracted(extractedValue: String, formattedValue: String, isComplete: Boolean) {
        fragment.viewModel.originalUser.value?.pix?.key = extractedValue
    }
}
