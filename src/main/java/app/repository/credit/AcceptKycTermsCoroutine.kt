/*
 * Accepts the PIX terms through the credit repository's API.
 */
package app.repository.credit

class AcceptKycTermsCoroutine(private val repository: CreditRepository) {
    suspend operator fun invoke() = repository.api.acceptPixTerms()
}
