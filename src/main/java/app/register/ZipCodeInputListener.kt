/*
 * Tracks the masked CEP field on the third step. Each extracted value is written to the user's
 * address zipcode. A filled value that differs from the stored one hides the CEP error, shows the
 * address loading group and asks the view model to load the address.
 */
package app.register

import android.view.View

import androidx.appcompat.widget.AppCompatTextView

import albezo.com.albezo.br_bet_2.R

class ZipCodeInputListener(private val thirdStepFragment: ThirdStepFragment) : mask.AmountFormatter.MaskedInputListener {
    override fun onValueExtracted(extractedValue: String, formattedValue: String, filled: Boolean) {
        with (thirdStepFragment) {
            // This is read before the write below. With no user or address it compares null, so
            // any filled value loads, but the write is skipped. Re-entering the stored CEP does
            // not load again.
            val shouldCallApi = registerFragment.clientProfileViewModel.currentUser
                .value?.address?.zipcode != extractedValue
            registerFragment.clientProfileViewModel.currentUser
                .value?.address?.zipcode = extractedValue
            if (filled && shouldCallApi) {
                val cepError = view!!.findViewById<AppCompatTextView>(R.id.cep_error)
                cepError.visibility = View.GONE
                loadAddressGroup.visibility = View.VISIBLE
                registerFragment.clientProfileViewModel.loadAddressFromCep(extractedValue)
            }
        }
    }

}
