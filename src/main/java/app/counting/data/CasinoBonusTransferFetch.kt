/*
 * Converts one bonus into credits using the given Withdraw; FinancialRepository.transferBonus
 * builds a new instance for each call.
 */
package app.counting.data

import albezo.com.albezo.data.withdraw.Withdraw

class CasinoBonusTransferFetch(
  private val repository: FinancialRepository,
  private val playerId: String,
  private val withdraw: Withdraw
) {
  suspend operator fun invoke() = repository.api
          .convertBonusToCreditsById(playerId, withdraw)
}
