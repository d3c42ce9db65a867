package app.repository.credit

import kg.r_2

class GetGuestDepositCoroutine(
    private val repository: CreditRepository,
    private val request: r_2
) {

    /**
     * The request object is supplied at construction and sent unchanged.
     */
    suspend operator fun invoke() = repository.api.loginGuestPlayer(request)
}
