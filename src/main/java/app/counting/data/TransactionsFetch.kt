/*
 * Fetches a player's transactions for one period from one of two endpoints.
 */
package app.counting.data

class TransactionsFetch(
  private val forceRefresh: Boolean,
  private val repository: FinancialRepository,
  private val playerId: String,
  private val period: String
) {
  /**
   * When forceRefresh is true, getFilteredTransactions is called; otherwise getTransactions is
   * called with the same arguments.
   */
  suspend operator fun invoke() = if (forceRefresh) repository
          .api.getFilteredTransactions(playerId, period)
  else repository.api.getTransactions(playerId, period)
}
