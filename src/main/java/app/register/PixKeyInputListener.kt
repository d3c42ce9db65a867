/*
 * Writes each extracted Pix key onto the current user's Pix object without validating it.
 */
package app.register

import albezo.com.albezo.data.user.Pix
import mask.AmountFormatter

class PixKeyInputListener(private val fragment: BankPixInfoFragment) :
    AmountFormatter.MaskedInputListener {

    override fun onValueExtracted(
        extractedValue: String,
        formattedValue: String,
        validate: Boolean
    ) {
        val registerFragment = fragment.registerFragment
        val pix: Pix? = registerFragment.clientProfileViewModel.currentUser.value?.pix
        // Nothing is stored when currentUser or its pix is null.
        pix?.key = extractedValue
    }
}
