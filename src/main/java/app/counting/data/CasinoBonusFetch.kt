/*
 * Fetches a single bonus, sending playerId as the bonus id.
 */
package app.counting.data

class CasinoBonusFetch(
  private val repository: FinancialRepository,
  private val playerId: String
) {
  suspend operator fun invoke() = repository.api.getBonusById(playerId)
}
