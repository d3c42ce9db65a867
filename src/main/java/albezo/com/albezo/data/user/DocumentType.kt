/*
 * Lists the identity document kinds that Gson reads and writes. Each JSON value matches its
 * constant's name exactly.
 */
package albezo.com.albezo.data.user

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
enum class DocumentType {
    @Expose @SerializedName("CPF") CPF,
    @Expose @SerializedName("ID") ID,
    @Expose @SerializedName("PASSPORT") PASSPORT,
    @Expose @SerializedName("DOMINICAN_REPUBLIC_ID") DOMINICAN_REPUBLIC_ID,
}
