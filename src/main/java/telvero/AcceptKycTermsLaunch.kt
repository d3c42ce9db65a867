/*
 * Moves to the main dispatcher before the KYC success update, because that update sets LiveData
 * values directly.
 */
package telvero

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AcceptKycTermsLaunch(private val viewModel: NewWithdrawViewModel) {
    suspend fun run() =
        withContext(Dispatchers.Main)
        {
            AcceptKycTermsUpdate(viewModel).run()
        }
}
