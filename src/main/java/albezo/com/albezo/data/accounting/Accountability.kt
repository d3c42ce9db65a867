/*
 * Describes one amount between two users, mapped from JSON by Gson, with a creation time and a
 * status. Either user may be null.
 */
package albezo.com.albezo.data.accounting

import androidx.annotation.Keep

import albezo.com.albezo.data.user.User

import java.util.Date

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class Accountability(@Expose
                          @SerializedName(value = "_id")
                          var id: String,

                          @Expose
                          @SerializedName("value")
                          var value: Float,

                          @Expose
                          @SerializedName("from")
                          var from: User?,

                          @Expose
                          @SerializedName("to")
                          var to: User?,

                          @Expose
                          @SerializedName("created_at")
                          var createdAt: Date,

                          @Expose
                          @SerializedName("status")
                          var status: Status) {
    @Keep
    enum class Status {
        PENDING,
        PAID,
        CANCELED
    }
}
