package albezo.com.albezo.data.user

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
class StateInfo(@Expose @SerializedName("uf") val uf: String, @Expose @SerializedName("name") val name: String) {

  /**
   * Uses the name for both fields, so equality can match on either.
   */
  constructor(name: String) : this(name, name)

  // Two states match when either the abbreviation or the name agrees, ignoring case
  override fun equals(other: Any?): Boolean {
    // Equality is not transitive here, and hashCode is not overridden, so hashed collections may
    // miss matches.
    return other is StateInfo && (uf.equals(other.uf, true) || name.equals(other.name, true))
  }
}
