/*
 * Four event states that Gson reads and writes only by their exact constant names; any other
 * string reads as null.
 */
package albezo.com.albezo.data.event

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
enum class SportStatus {
    @Expose
    @SerializedName("NOT_STARTED")
    NOT_STARTED,

    @Expose
    @SerializedName("LIVE")
    LIVE,

    @Expose
    @SerializedName("ENDED")
    ENDED,

    @Expose
    @SerializedName("CANCELED")
    CANCELED,
}
