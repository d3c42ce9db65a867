/*
 * Writes each masked Pix key update, complete or partial, into the current user's pix key.
 */
package clientprofile

import mask.AmountFormatter

class PixKeyInputCallback(val activity: ClientProfileActivity2) : AmountFormatter.MaskedInputListener {
    override fun onValueExtracted(extractedValue: String, formattedValue: String, isComplete: Boolean) {
        activity.viewModel.currentUser.value?.pix?.key = extractedValue
    }
}
