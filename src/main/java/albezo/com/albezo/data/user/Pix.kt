/*
 * Describes a Pix payment key as a key string paired with its kind, with JSON values matched to
 * enum constants by their SerializedName strings.
 */
package albezo.com.albezo.data.user

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class Pix(@field:Expose @SerializedName("type") var type: Type? = null, @field:Expose @SerializedName("key") var key: String? = null) {

  @Keep
  enum class Type {
    @Expose
    @SerializedName("CPF")
    CPF,
    @Expose
    @SerializedName("EMAIL")
    EMAIL,
    @Expose
    @SerializedName("PHONE")
    PHONE,
    @Expose
    @SerializedName("RANDOM_KEY")
    RANDOM_KEY;
  }

  /**
   * Empty only when the key is null or blank and the type is null, so a blank key with a type set
   * is not empty.
   */
  val isEmpty: Boolean
    get() = key.isNullOrBlank() && type == null
}
