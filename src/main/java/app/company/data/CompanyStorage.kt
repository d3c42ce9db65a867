/*
 * Keeps the current company info in LiveData, seeded at construction from preferences, plus a
 * mutable zone that starts null.
 */
package app.company.data

import androidx.lifecycle.MutableLiveData
import albezo.com.albezo.data.company.CompanyInfo
import albezo.com.albezo.data.company.Zone
import app.storage.PreferencesStore

class CompanyStorage(val preferences: PreferencesStore) {

  
  val companyInfoLiveData = MutableLiveData<CompanyInfo>()
  /**
   * Same LiveData object as companyInfoLiveData, not a copy.
   */
  val companyInfoView: MutableLiveData<CompanyInfo> = companyInfoLiveData
  val companyInfo: CompanyInfo? get() = companyInfoLiveData.value


  var zone: Zone? = null

  init {
    val companyInfo = preferences.getCompanyInfo()
    // postValue is asynchronous, so companyInfo reads null until the main thread applies it.
    companyInfoLiveData.postValue(companyInfo)
  }
}
