/*
 * Gson model of a location lookup result: a latitude/longitude pair nested in Location plus a
 * Float accuracy.
 */
package albezo.com.albezo.data.ip_location

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
class IpLocation(@SerializedName("location") @Expose val  location: Location, @SerializedName("accuracy") @Expose val accuracy: Float) {
    @Keep
    class Location(@SerializedName("lat") @Expose val lat: Double, @SerializedName("lng") @Expose val lng: Double)
}
