/*
 * Maps each sport category to a numeric id, an identifier string and live/active flags, and Gson
 * accepts either spelling given in the annotations. findById turns a stored id back into a
 * constant, and two predicates sort categories by fixed membership lists.
 */
package albezo.com.albezo.data.event

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
enum class SportType(
  val id: Int,
  val identifier: String,
  val availableInLive: Boolean = true,
  val active: Boolean = true
) {
  /**
   * Gson writes the value string, for example "MideLia", but on reading it also accepts
   * the upper snake alternate, for example "AMERICAN_FOOTBALL". Both spellings map to the same
   * constant.
   */
  @SerializedName(value = "None", alternate = ["NONE"]) NONE(0, "None"),
  @SerializedName(value = "Soccer", alternate = ["SOCCER"]) SOCCER(1, "Soccer"),
  @SerializedName(value = "Basketball", alternate = ["BASKETBALL"]) BASKETBALL(2, "Basketball"),
  @SerializedName(value = "Tennis", alternate = ["TENNIS"]) TENNIS(3, "Tennis"),
  @SerializedName(value = "Fight", alternate = ["FIGHT"]) FIGHT(4, "Fight"),
  @SerializedName(value = "Mma", alternate = ["MMA"]) MMA(5, "Mma"),
  /**
   * availableInLive is false only for BOXING, CASINO, CASINO_LIVE, VIRTUAL_SPORTS, CHALLENGE and
   * OUTRIGHT. No constant overrides active, so every one is active.
   */
  @SerializedName(value = "Boxing", alternate = ["BOXING"]) BOXING(6, "Boxing", availableInLive = false),
  @SerializedName(value = "Futsal", alternate = ["FUTSAL"]) FUTSAL(11, "Futsal"),
  @SerializedName(value = "MideLia", alternate = ["AMERICAN_FOOTBALL"]) AMERICAN_FOOTBALL(18, "MideLia"),
  @SerializedName(value = "Baseball", alternate = ["BASEBALL"]) BASEBALL(19, "Baseball"),
  @SerializedName(value = "IceHockey", alternate = ["ICE_HOCKEY"]) ICE_HOCKEY(20, "IceHockey"),
  /**
   * Ids do not follow declaration order (VOLLEY 12 comes after ICE_HOCKEY 20) and skip 16 and 17,
   * so look types up by id, never by ordinal.
   */
  @SerializedName(value = "Volley", alternate = ["VOLLEY"]) VOLLEY(12, "Volley"),
  @SerializedName(value = "BeachVolley", alternate = ["BEACH_VOLLEY"]) BEACH_VOLLEY(14, "BeachVolley"),
  @SerializedName(value = "Casino", alternate = ["CASINO"]) CASINO(7, "Casino", availableInLive = false),
  @SerializedName(value = "Casino Live", alternate = ["CASINO_LIVE"]) CASINO_LIVE(8, "Casino Live", availableInLive = false),
  @SerializedName(value = "Virtual Sports", alternate = ["VIRTUAL_SPORTS"]) VIRTUAL_SPORTS(9, "Virtual Sports", availableInLive = false),
  @SerializedName(value = "Challenge", alternate = ["CHALLENGE"]) CHALLENGE(10, "Challenge", availableInLive = false),
  @SerializedName(value = "Outright", alternate = ["OUTRIGHT"]) OUTRIGHT(13, "Outright", availableInLive = false),
  @SerializedName(value = "TableTennis", alternate = ["TABLE_TENNIS"]) TABLE_TENNIS(15, "TableTennis", availableInLive = true),
  ;

  /**
   * Returns true for every constant outside the five listed, including NONE, CASINO and OUTRIGHT.
   */
  fun isOnlySportRadar(): Boolean = !(this == SOCCER || this == BASKETBALL || this == TENNIS || this == MMA || this == BOXING)
  /**
   * Returns false only for CASINO, CASINO_LIVE and CHALLENGE, so VIRTUAL_SPORTS and NONE count as
   * sports.
   */
  val isSport: Boolean
    get() = !(this == CASINO
            || this == CASINO_LIVE
            || this == CHALLENGE)

  /**
   * findById scans a fresh values() array on each call. findById(16) and findById(0) both return
   * NONE, so a caller cannot tell an unknown id from the real id 0.
   */
  companion object {
    // Falls back to NONE when no type has the given id
    fun findById(id: Int): SportType =
      values().find { it.id == id } ?: SportType.NONE
  }
}
