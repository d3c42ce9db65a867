/*
 * Fetches rules and company info through RemoteApi wrapped in apiRequest. When the company info
 * call succeeds, the info is saved as JSON in preferences and posted to CompanyStorage's LiveData.
 * Every getter reads the cached info or zone from CompanyStorage rather than calling the API, so
 * each returns null until storage holds a value. Because postValue delivers later on the main
 * thread, a getter called right after loadCompanyInfo may still see the previous info.
 */
package app.company.data

import albezo.com.albezo.data.company.BetConfig
import albezo.com.albezo.data.company.ClientConfig
import albezo.com.albezo.data.company.CompanyInfo
import albezo.com.albezo.data.company.CustomBetConfig
import albezo.com.albezo.data.company.Customization
import com.google.gson.Gson
import app.common.ApiResult
import app.common.RemoteApi
import app.common.SafeApiRequest

class CompanyRepository(
  val api: RemoteApi,
  val companyStorage: CompanyStorage,
) : SafeApiRequest() {

  suspend fun getRule() = apiRequest { api.getRules() }

  suspend fun loadCompanyInfo(): ApiResult<CompanyInfo> {
    val companyInfo = apiRequest { api.getCompanyInfo() }
    if (companyInfo is ApiResult.Success) {
      val info = companyInfo.data
      with(companyStorage.preferences) {
        // When prefs is null nothing is written, but the LiveData is still updated on the next
        // line.
        prefs?.edit()?.putString("company_info", Gson().toJson(info))?.apply()
      }
      companyStorage.companyInfoLiveData.postValue(info)
    }
    return companyInfo
  }

  fun getBonusBetConfig(): BetConfig? = companyStorage.companyInfo?.config?.client?.bonusBet

  fun getClientBetConfig(): BetConfig? = companyStorage.companyInfo?.config?.client?.bet

  fun getPreBetConfig(): BetConfig? = companyStorage.companyInfo?.config?.preBet

  /**
   * Reads zone, which CompanyStorage only sets from outside, so this is null until something
   * assigns it.
   */
  fun getZoneBetConfig(): BetConfig? = companyStorage.zone?.bet

  val clientConfig: ClientConfig? get() = companyStorage.companyInfo?.config?.client

  fun getCompanyInfo(): CompanyInfo? = companyStorage.companyInfo

  fun getCustomBetConfig(): CustomBetConfig? = companyStorage.companyInfoLiveData.value?.config?.customBetConfig

  fun getCustomizations(): List<Customization>? = companyStorage.companyInfo?.config?.menu?.customizations
}
