/*
 * Logs in a guest player by passing the given JSON request to the API.
 */
package app.repository.credit

import com.google.gson.JsonObject

class GetGuestDepositCoroutine(
    private val repository: CreditRepository,
    private val request: JsonObject
) {

    suspend operator fun invoke() = repository.api.loginGuestPlayer(request)
}
