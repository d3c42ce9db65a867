/*
 * Fetches counting data for one player and period; FinancialRepository.fetch wraps it in
 * apiRequest.
 */
package app.counting.data

class CountingFetch(
  private val repository: FinancialRepository,
  private val playerId: String,
  private val period: String
) {
  suspend operator fun invoke() = repository.api.getCounting(playerId, period)
}
