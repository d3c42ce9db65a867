package app.register

import albezo.com.albezo.data.user.Pix
import rh.a_2

class PixKeyInputListener(private val fragment: BankPixInfoFragment) :
    a_2.a_3 {

    override fun a(
        extractedValue: String,
        formattedValue: String,
        validate: Boolean
    ) {
        val registerFragment = fragment.registerFragment
        // If the current user or its Pix object is null, the entered key is silently dropped.
        val pix: Pix? = registerFragment.clientProfileViewModel.currentUser.d()?.pix
        pix?.key = extractedValue
    }
}
