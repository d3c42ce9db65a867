/*
 * Gson-mapped holder of three integer counters for next corner, next score and next score in
 * overtime; each defaults to zero when the payload omits it.
 */
package albezo.com.albezo.data.event.soccer

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class DranoTixVariant(
    @Expose
    @SerializedName(value = "next_corner_nr")
    val nextCorner: Int = 0,

    @Expose
    @SerializedName(value = "next_score_nr")
    val nextScore: Int = 0,

    @Expose
    @SerializedName(value = "next_score_overtime_nr")
    val nextScoreOvertime: Int = 0,
) {
    /**
     * Two variants are equal only when all three counters match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DranoTixVariant) return false

        if (nextCorner != other.nextCorner) return false
        if (nextScore != other.nextScore) return false
        if (nextScoreOvertime != other.nextScoreOvertime) return false

        return true
    }

    /**
     * Folds the counters with multiplier 31, so equal objects hash equally; for example, (1, 2, 3)
     * gives (1*31+2)*31+3 = 1026.
     */
    override fun hashCode(): Int {
        var result = nextCorner
        result = 31 * result + nextScore
        result = 31 * result + nextScoreOvertime
        return result
    }

    override fun toString(): String {
        return "DranoTixVariant(nextCorner=$nextCorner, nextScore=$nextScore, nextScoreOvertime=$nextScoreOvertime)"
    }
}
