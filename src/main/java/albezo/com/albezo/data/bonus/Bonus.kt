/*
 * Models one bonus parsed from JSON by Gson, nesting its Rollover figures, its Winning values and
 * its BonusType.
 */
package albezo.com.albezo.data.bonus

import androidx.annotation.Keep
import albezo.com.albezo.data.DataObject
import java.util.Date
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Gson fills fields by reflection, so the non-null Kotlin types here are not checked against
 * missing JSON keys.
 */
@Keep
data class Bonus(

    @Expose
    @SerializedName("value")
    var value: Float,

    @Expose
    @SerializedName("rollover")
    var rollover: Rollover,

    @Expose
    @SerializedName("created_at")
    var createdAt: Date,

    @Expose
    @SerializedName("expires_at")
    var expiresAt: Date,

    @Expose
    @SerializedName("type")
    var type: BonusType?,

    @Expose
    @SerializedName("winning")
    var winning: Winning?

) : DataObject()
