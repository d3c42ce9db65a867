/*
 * Maps two optional JSON sections, live score and stats center, each with a nullable enable flag
 * and URL. Either level can be null, so callers must check the section first and then each field.
 */
package albezo.com.albezo.data.company

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
class SportRadar constructor(
    @Expose
    @SerializedName("liveScore")
    var liveScore: LiveScore?,
    @Expose
    @SerializedName("statsCenter")
    var statsCenter: StatsCenter?
) {

    @Keep
    class LiveScore constructor(
        @Expose
        @SerializedName("enable")
        var enable: Boolean?,
        @Expose
        @SerializedName("url")
        var url: String?
    )

    @Keep
    class StatsCenter constructor(
        @Expose
        @SerializedName("enable")
        var enable: Boolean?,
        @Expose
        @SerializedName("url")
        var url: String?
    )
}
