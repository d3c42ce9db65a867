/*
 * Validates a masked CPF entry and keeps the bet and the error label in step, so that only a
 * complete entry that passes the CPF check is stored on the bet.
 */
package coupon.confirmation

import android.view.View
import app.flags.ValidationUtils
import mask.AmountFormatter
import albezo.com.albezo.view.coupon.confirmation.CouponConfirmationFragment
import com.google.android.gms.internal.recaptcha.m1_2

class CpfInputListener(private val fragment: CouponConfirmationFragment) : AmountFormatter.MaskedInputListener {
    override fun onValueExtracted(
        extractedValue: String,
        formattedValue: String,
        isValid: Boolean
    ) {
        fragment.apply {
            // An incomplete entry clears the CPF and hides the error, so the label shows only for
            // complete but invalid numbers.
            if (isValid) {
                if (ValidationUtils.isValidCpf(extractedValue)){
                    viewModel.bet.cpf = extractedValue
                    cpfErrorTextView.visibility = View.GONE
                    m1_2.d(this)
                } else {
                    cpfErrorTextView.visibility = View.VISIBLE
                    viewModel.bet.cpf = null
                }
            } else {
                cpfErrorTextView.visibility = View.GONE
                viewModel.bet.cpf = null
            }
        }
    }
}
