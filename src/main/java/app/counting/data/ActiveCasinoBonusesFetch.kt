/*
 * Requests only active bonuses in the casino context; FinancialRepository.execute runs it through
 * apiRequest.
 */
package app.counting.data

import albezo.com.albezo.data.bonus.RequestContext

class ActiveCasinoBonusesFetch(private val repository: FinancialRepository) {
  suspend operator fun invoke()
          = repository.api.getBonuses(context = RequestContext.CASINO, activeBonus = true)
}
