/*
 * Wraps a single accountability request for one player and date range, run through invoke.
 */
package app.counting.data

class AccountabilityFetch(
  private val repository: FinancialRepository,
  private val playerId: String,
  private val dateRange: String
) {
  suspend operator fun invoke() = repository.api.getAccountabilities(playerId, dateRange)
}
