/*
 * Holds the last known position as nullable latitude and longitude strings, plus non-null city,
 * state and country, typed as a DataObject.
 */
package albezo.com.albezo.data.user

import androidx.annotation.Keep
import albezo.com.albezo.data.DataObject
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class LastLocation(

    @Expose @SerializedName("lat")
    var lat: String?,
    @Expose @SerializedName("lng")
    var lng: String?,

    @Expose @SerializedName("city")
    var city: String,
    @Expose @SerializedName("state")
    var state: String,
    @Expose @SerializedName("country")
    var country: String) : DataObject()
