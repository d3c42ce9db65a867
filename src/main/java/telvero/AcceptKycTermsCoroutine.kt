/*
 * Accepts the KYC terms through the repository, then passes the outcome to either the success
 * chain or the failure chain.
 */
package telvero

import app.common.ApiResult
import withdraw.repository.AcceptKycTermsContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AcceptKycTermsCoroutine(private val viewModel: NewWithdrawViewModel) {
    suspend fun run() {
        val repo = viewModel.repository
        val result = repo.apiRequest { AcceptKycTermsContinuation(repo).acceptKycTerms() }
        // Each branch launches in a new IO scope, so run returns before the view model changes;
        // any other result is ignored.
        if (result is ApiResult.Success) CoroutineScope(Dispatchers.IO).launch { AcceptKycTermsLaunch(viewModel).run() }
        else if (result is ApiResult.Failure) CoroutineScope(Dispatchers.IO).launch { AcceptKycTermsFailure(viewModel, result).run() }
    }
}
