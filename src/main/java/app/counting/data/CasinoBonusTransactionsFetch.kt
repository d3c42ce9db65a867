/*
 * Requests the transactions of one bonus in the casino context.
 */
package app.counting.data

import albezo.com.albezo.data.bonus.RequestContext

class CasinoBonusTransactionsFetch(
  private val repository: FinancialRepository,
  private val playerId: String
) {
  /**
   * playerId is sent as bonusId; FinancialRepository.fetchBonusTransactions fills it with a bonus
   * id.
   */
  suspend operator fun invoke()
          = repository.api.getBonusTransactions(
          bonusId = playerId, context = RequestContext.CASINO
        )
}
