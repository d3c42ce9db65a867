/*
 * Marks the form valid after KYC acceptance; call this on the main thread.
 */
package telvero

class AcceptKycTermsUpdate(private val viewModel: NewWithdrawViewModel) {
    fun run() {
        viewModel.formValid.value = true
    }
}
