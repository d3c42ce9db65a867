package app.counting.data

import albezo.com.albezo.data.withdraw.Withdraw
import app.common.ApiResult
import app.common.RemoteApi
import app.common.SafeApiRequest
import app.storage.DataObjectCache
import albezo.com.albezo.data.bonus.Bonus
import albezo.com.albezo.data.bonus.RequestContext

class FinancialRepository(
  val api: RemoteApi
) : SafeApiRequest() {

  /**
   * Holds only the bonuses from the most recent getBonusTransactions call.
   */
  val bonusCache = DataObjectCache<Bonus>()

  suspend fun getBonusTransactions(
    playerId: String?, dateRange: String?, context: RequestContext?
  ): ApiResult<Collection<Bonus>> {
    val response = apiRequest { api.getBonuses(playerId, dateRange, context) }

    // The cache always mirrors the latest response; a failure leaves it empty.
    when (response) {
      is ApiResult.Success -> {
        // Clearing before putAll keeps bonuses missing from the new response from lingering.
        bonusCache.clear()
        bonusCache.putAll(response.data)
      }
      is ApiResult.Failure -> bonusCache.clear()
    }
    // The caller gets the result unchanged, Success or Failure, after the cache update.
    return response
  }

  /** Runs the counting request through apiRequest. */
  suspend fun fetch(request: CountingFetch) = apiRequest { request() }

  /** Runs the active casino bonuses request through apiRequest. */
  suspend fun execute(request: ActiveCasinoBonusesFetch) = apiRequest { request() }

  suspend fun fetchBonus(id: String) = apiRequest { CasinoBonusFetch(this, id)() }

  suspend fun fetchBonusTransactions(id: String) = apiRequest { CasinoBonusTransactionsFetch(this, id)() }

  suspend fun transferBonus(id: String, withdraw: Withdraw) =
    apiRequest { CasinoBonusTransferFetch(this, id, withdraw)() }

  /** Transactions of the given range, or with no range when no date filter is set. */
  suspend fun getTransactions(isWithDateFilter: Boolean, startDate: String, endDate: String) =
    apiRequest {
      if (isWithDateFilter) api.getTransactions(startDate, endDate) else api.getTransactions(null, null)
    }
}
