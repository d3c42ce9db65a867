package albezo.com.albezo.data.bonus

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** Which side of the house a bonus or transaction belongs to; sent as the "context" query value. */
@Keep
enum class RequestContext {
    @SerializedName("SPORTSBOOK") SPORTSBOOK,
    @SerializedName("SPORT") SPORT,
    @SerializedName("CASINO") CASINO
}
