/*
 * Models self-management settings: deposit limits per day, week and month, plus a break period
 * bounded by optional start and end dates. Each nested object defaults to a fresh instance, so a
 * new SelfManagement starts with zero limits and a clean break period.
 */
package albezo.com.albezo.data.user

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.util.Date

@Keep
data class SelfManagement(
  @Expose @SerializedName("limits") var limits: Limits? = Limits(),
  @Expose @SerializedName("break_period") var breakPeriod: BreakPeriod? = BreakPeriod()
) {

  @Keep
  data class Limits(@Expose @SerializedName("deposit") var deposit: Deposit? = Deposit()) {

    @Keep
    data class Deposit(
      @Expose @SerializedName("daily") var daily: Float = 0.0F,
      @Expose @SerializedName("weekly") var weekly: Float = 0.0F,
      @Expose @SerializedName("monthly") var monthly: Float = 0.0F
    )
  }

  @Keep
  data class BreakPeriod(
    @Expose @SerializedName("start_date") var startDate: Date? = null,
    @Expose @SerializedName("end_date") var endDate: Date? = null
  ) {

    /**
     * Clean only when neither date is set, so a period with just one date is not clean.
     */
    fun isItClean(): Boolean {
      return startDate == null && endDate == null
    }
  }
}
