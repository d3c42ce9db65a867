/*
 * Exposes the repository's PIX terms acceptance call, returning its result without the apiRequest
 * wrapping.
 */
package withdraw.repository

class AcceptKycTermsContinuation(
    private val repository: WithdrawRepository
) {

    suspend fun acceptKycTerms() = repository.api.acceptPixTerms()
}
