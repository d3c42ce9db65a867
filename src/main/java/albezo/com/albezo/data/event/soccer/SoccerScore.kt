/*
 * Gson-mapped soccer score split into full time, first time and second time, each defaulting to a
 * fresh Score when absent.
 */
package albezo.com.albezo.data.event.soccer

import androidx.annotation.Keep
import albezo.com.albezo.data.event.Score
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class SoccerScore(

    @Expose
    @SerializedName(value = "full_time")
    val fullTime: Score = Score(),

    @Expose
    @SerializedName(value = "first_time")
    val firstTime: Score = Score(),

    @Expose
    @SerializedName(value = "second_time")
    val secondTime: Score = Score(),

) {
    /**
     * Compares the three Score values in turn, so it relies on Score's own equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SoccerScore) return false

        if (fullTime != other.fullTime) return false
        if (firstTime != other.firstTime) return false
        if (secondTime != other.secondTime) return false

        return true
    }

    /**
     * Combines the three Score hashes with multiplier 31, so equal scores hash equally only if
     * Score keeps equals and hashCode consistent.
     */
    override fun hashCode(): Int {
        var result = fullTime.hashCode()
        result = 31 * result + firstTime.hashCode()
        result = 31 * result + secondTime.hashCode()
        return result
    }

    override fun toString(): String {
        return "SoccerScore(fullTime=$fullTime, firstTime=$firstTime, secondTime=$secondTime)"
    }
}
