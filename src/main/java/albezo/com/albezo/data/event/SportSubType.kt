/*
 * Enumerates sport sub-categories that Gson reads and writes by the string in each
 * @SerializedName, which here always equals the constant's own name. The constants carry no data.
 * The one method, isOlympic, classifies a constant by checking it against a fixed list. The empty
 * companion object gives extension functions a target through SportSubType.Companion.
 */
package albezo.com.albezo.data.event

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
enum class SportSubType {
  /**
   * Gson writes and matches the annotation string, not the Kotlin name, so renaming a constant
   * while keeping its annotation leaves the JSON form unchanged. Gson's enum adapter reads a
   * string that matches no annotation as null rather than throwing, so a parsed field of this type
   * can hold null even when Kotlin declares it non-null.
   */
  @SerializedName("NONE") NONE,
  /**
   * The constants have no id field, so their only numeric identity is the ordinal. Inserting a
   * constant in the middle shifts the ordinal and values() position of every later one.
   */
  @SerializedName("MOTOR_SPORT") MOTOR_SPORT,
  @SerializedName("FORMULA_1") FORMULA_1,
  @SerializedName("FORMULA_2") FORMULA_2,
  @SerializedName("FORMULA_E") FORMULA_E,
  @SerializedName("INDY_CAR") INDY_CAR,
  @SerializedName("INDY_LIGHTS") INDY_LIGHTS,
  @SerializedName("TOURING_CAR_RACING") TOURING_CAR_RACING,
  @SerializedName("CYCLING") CYCLING,
  @SerializedName("AIR_RACING") AIR_RACING,
  @SerializedName("BMX_RACING") BMX_RACING,
  @SerializedName("TRACK_CYCLING") TRACK_CYCLING,
  @SerializedName("MOUNTAIN_BIKE") MOUNTAIN_BIKE,
  @SerializedName("DRAG_RACING") DRAG_RACING,
  @SerializedName("DTM") DTM,
  @SerializedName("ENDURANCE_RACING") ENDURANCE_RACING,
  @SerializedName("FREESTYLE_SKIING") FREESTYLE_SKIING,
  @SerializedName("MODIFIED_RACING") MODIFIED_RACING,
  @SerializedName("MOTO_2") MOTO_2,
  @SerializedName("MOTO_3") MOTO_3,
  @SerializedName("MOTOCROSS") MOTOCROSS,
  @SerializedName("MOTO_GP") MOTO_GP,
  @SerializedName("MOTORCYCLE_RACING") MOTORCYCLE_RACING,
  @SerializedName("NASCAR_CAMPING_WORLD_TRUCK") NASCAR_CAMPING_WORLD_TRUCK,
  @SerializedName("NASCAR_CUP_SERIES") NASCAR_CUP_SERIES,
  @SerializedName("NASCAR_XFINITY_SERIES") NASCAR_XFINITY_SERIES,
  @SerializedName("NHRA") NHRA,
  @SerializedName("OFF_ROAD") OFF_ROAD,
  @SerializedName("RALLY") RALLY,
  @SerializedName("SPEED_BOAT_RACING") SPEED_BOAT_RACING,
  @SerializedName("SPRINT_CAR_RACING") SPRINT_CAR_RACING,
  @SerializedName("SUPERBIKE") SUPERBIKE,
  @SerializedName("STOCK_CAR_RACING") STOCK_CAR_RACING,
  @SerializedName("SPEEDWAY") SPEEDWAY,
  /**
   * This SOCCER and SportType.SOCCER are separate types with different JSON forms: this one is
   * written as "SOCCER", while SportType writes "Soccer" and accepts "SOCCER" only as an alternate
   * on reading.
   */
  @SerializedName("SOCCER") SOCCER,
  @SerializedName("BASKETBALL") BASKETBALL,
  @SerializedName("FIGHT") FIGHT,
  @SerializedName("BOXING") BOXING,
  @SerializedName("MMA") MMA,
  @SerializedName("TENNIS") TENNIS,
  @SerializedName("VOLLEY") VOLLEY,
  @SerializedName("BEACH_VOLLEY") BEACH_VOLLEY,
  @SerializedName("FUTSAL") FUTSAL,
  @SerializedName("OUTRIGHT") OUTRIGHT,
  @SerializedName("BASEBALL") BASEBALL,
  @SerializedName("GOLF") GOLF,
  @SerializedName("AMERICAN_FOOTBALL") AMERICAN_FOOTBALL,
  @SerializedName("SNOOKER") SNOOKER,
  @SerializedName("ALPINE_SKIING") ALPINE_SKIING,
  @SerializedName("HANDBALL") HANDBALL,
  @SerializedName("ICE_HOCKEY") ICE_HOCKEY,
  @SerializedName("WATERPOLO") WATERPOLO,
  @SerializedName("SKI_JUMPING") SKI_JUMPING,
  @SerializedName("RUGBY") RUGBY,
  @SerializedName("CRICKET") CRICKET,
  @SerializedName("AUSSIE_RULES") AUSSIE_RULES,
  @SerializedName("BIATHLON") BIATHLON,
  @SerializedName("DARTS") DARTS,
  @SerializedName("ESPORT_DOTA") ESPORT_DOTA,
  @SerializedName("ESPORT_LEAGUE_OF_LEGENDS") ESPORT_LEAGUE_OF_LEGENDS,
  @SerializedName("SPECIALS") SPECIALS,
  @SerializedName("GAELIC_FOOTBALL") GAELIC_FOOTBALL,
  @SerializedName("GAELIC_HURLING") GAELIC_HURLING,
  @SerializedName("ESPORT_APEX_LEGENDS") ESPORT_APEX_LEGENDS,
  @SerializedName("ESPORT_ARENA_OF_VALOR") ESPORT_ARENA_OF_VALOR,
  @SerializedName("ESPORT_ARTIFACT") ESPORT_ARTIFACT,
  @SerializedName("ESPORT_AUTO_CHESS") ESPORT_AUTO_CHESS,
  @SerializedName("ESPORT_BRAWL_STARS") ESPORT_BRAWL_STARS,
  @SerializedName("ESPORT_CALL_OF_DUTY") ESPORT_CALL_OF_DUTY,
  @SerializedName("ESPORT_MTG") ESPORT_MTG,
  @SerializedName("ESPORT_CLASH_ROYALE") ESPORT_CLASH_ROYALE,
  @SerializedName("ESPORT_COUNTER_STRIKE") ESPORT_COUNTER_STRIKE,
  @SerializedName("ESPORT_CROSSFIRE") ESPORT_CROSSFIRE,
  @SerializedName("ESPORT_DOTA_UNDERLORDS") ESPORT_DOTA_UNDERLORDS,
  @SerializedName("ESPORT_DRAGON_BALL_FIGHTERZ") ESPORT_DRAGON_BALL_FIGHTERZ,
  @SerializedName("ESPORT_FIGHTING_GAMES") ESPORT_FIGHTING_GAMES,
  @SerializedName("ESPORT_FORTNITE") ESPORT_FORTNITE,
  @SerializedName("ESPORT_GEARS_OF_WAR") ESPORT_GEARS_OF_WAR,
  @SerializedName("ESPORT_HALO") ESPORT_HALO,
  @SerializedName("ESPORT_HEARTHSTONE") ESPORT_HEARTHSTONE,
  @SerializedName("ESPORT_HEROES_OF_THE_STORM") ESPORT_HEROES_OF_THE_STORM,
  @SerializedName("ESPORT_KING_OF_GLORY") ESPORT_KING_OF_GLORY,
  @SerializedName("ESPORT_MADDEN_NFL") ESPORT_MADDEN_NFL,
  @SerializedName("ESPORT_MOTORSPORT") ESPORT_MOTORSPORT,
  @SerializedName("ESPORT_OVERWATCH") ESPORT_OVERWATCH,
  @SerializedName("ESPORT_PALADINS") ESPORT_PALADINS,
  @SerializedName("ESPORT_PLAYERUNKNOWNS_BATTLEGROUNDS") ESPORT_PLAYERUNKNOWNS_BATTLEGROUNDS,
  @SerializedName("ESPORT_PRO_EVOLUTION_SOCCER") ESPORT_PRO_EVOLUTION_SOCCER,
  @SerializedName("ESPORT_QUAKE") ESPORT_QUAKE,
  @SerializedName("ESPORT_RAINBOW_SIX") ESPORT_RAINBOW_SIX,
  @SerializedName("ESPORT_ROCKET_LEAGUE") ESPORT_ROCKET_LEAGUE,
  @SerializedName("ESPORT_SMITE") ESPORT_SMITE,
  @SerializedName("ESPORT_SSBM") ESPORT_SSBM,
  @SerializedName("ESPORT_STARCRAFT") ESPORT_STARCRAFT,
  @SerializedName("ESPORT_STREET_FIGHTER_V") ESPORT_STREET_FIGHTER_V,
  @SerializedName("ESPORT_TEAMFIGHT_TACTICS") ESPORT_TEAMFIGHT_TACTICS,
  @SerializedName("ESPORT_TEKKEN") ESPORT_TEKKEN,
  @SerializedName("ESPORT_TF2") ESPORT_TF2,
  @SerializedName("ESPORT_VAINGLORY") ESPORT_VAINGLORY,
  @SerializedName("ESPORT_VALORANT") ESPORT_VALORANT,
  @SerializedName("ESPORT_WARCRAFT_III") ESPORT_WARCRAFT_III,
  @SerializedName("ESPORT_WILD_RIFT") ESPORT_WILD_RIFT,
  @SerializedName("ESPORT_WORLD_OF_TANKS") ESPORT_WORLD_OF_TANKS,
  @SerializedName("ESPORT_WORLD_OF_WARCRAFT") ESPORT_WORLD_OF_WARCRAFT,
  /**
   * Every constant from OLYMPICS down to FENCING is listed in isOlympic, so this run of
   * declarations and that check currently cover the same set.
   */
  @SerializedName("OLYMPICS") OLYMPICS,
  @SerializedName("OLYMPICS_YOUTH") OLYMPICS_YOUTH,
  @SerializedName("SWIMMING") SWIMMING,
  @SerializedName("TRIATHLON") TRIATHLON,
  @SerializedName("SURFING") SURFING,
  @SerializedName("ROWING") ROWING,
  @SerializedName("CROSS_COUNTRY") CROSS_COUNTRY,
  @SerializedName("BREAKING") BREAKING,
  @SerializedName("BADMINTON") BADMINTON,
  @SerializedName("ATHLETICS") ATHLETICS,
  @SerializedName("AQUATICS") AQUATICS,
  @SerializedName("ARCHERY") ARCHERY,
  @SerializedName("ARTISTIC_SWIMMING") ARTISTIC_SWIMMING,
  @SerializedName("BOWLS") BOWLS,
  @SerializedName("JUDO") JUDO,
  @SerializedName("KARATE") KARATE,
  @SerializedName("MUAY_THAI") MUAY_THAI,
  @SerializedName("POLO") POLO,
  @SerializedName("SKELETON") SKELETON,
  @SerializedName("SNOWBOARD") SNOWBOARD,
  @SerializedName("SHOOTING") SHOOTING,
  @SerializedName("SKATEBOARDING") SKATEBOARDING,
  @SerializedName("SUMO") SUMO,
  @SerializedName("RHYTHMIC_GYMNASTICS") RHYTHMIC_GYMNASTICS,
  @SerializedName("WRESTLING") WRESTLING,
  @SerializedName("TAEKWONDO") TAEKWONDO,
  @SerializedName("SQUASH") SQUASH,
  @SerializedName("WEIGHT_LIFTING") WEIGHT_LIFTING,
  @SerializedName("TRAMPOLINE_GYMNASTICS") TRAMPOLINE_GYMNASTICS,
  @SerializedName("CANOEING") CANOEING,
  @SerializedName("BANDY") BANDY,
  @SerializedName("CURLING") CURLING,
  @SerializedName("LUGE") LUGE,
  @SerializedName("MARATHON_SWIMMING") MARATHON_SWIMMING,
  @SerializedName("MODERN_PENTATHLON") MODERN_PENTATHLON,
  @SerializedName("KABADDI") KABADDI,
  @SerializedName("SAILING") SAILING,
  @SerializedName("BOBSLEIGH") BOBSLEIGH,
  @SerializedName("SCHWINGEN") SCHWINGEN,
  @SerializedName("TROTTING") TROTTING,
  @SerializedName("RIDING") RIDING,

  @SerializedName("EQUESTRIAN") EQUESTRIAN,
  @SerializedName("FENCING") FENCING,
  /**
   * GYMNASTICS and BASKETBALL_3X3 come after FENCING and are not in isOlympic's list, so both
   * return false there.
   */
  @SerializedName("GYMNASTICS") GYMNASTICS,
  @SerializedName("BASKETBALL_3X3") BASKETBALL_3X3
  /**
   * This semicolon closes the constant list; Kotlin requires it before any member of an enum
   * class.
   */
  ;
  /**
   * Compares by identity against an explicit list, not by position, so moving constants leaves the
   * result unchanged, but a new constant counts only if it is added here. For example, SWIMMING
   * gives true, while GYMNASTICS, SOCCER and NONE give false.
   */
  fun isOlympic(): Boolean = this == OLYMPICS ||
          this == OLYMPICS_YOUTH ||
          this == SWIMMING ||
          this == TRIATHLON ||
          this == SURFING ||
          this == ROWING ||
          this == CROSS_COUNTRY ||
          this == BREAKING ||
          this == BADMINTON ||
          this == ATHLETICS ||
          this == AQUATICS ||
          this == ARCHERY ||
          this == ARTISTIC_SWIMMING ||
          this == BOWLS ||
          this == JUDO ||
          this == KARATE ||
          this == MUAY_THAI ||
          this == POLO ||
          this == SKELETON ||
          this == SNOWBOARD ||
          this == SHOOTING ||
          this == SKATEBOARDING ||
          this == SUMO ||
          this == RHYTHMIC_GYMNASTICS ||
          this == WRESTLING ||
          this == TAEKWONDO ||
          this == SQUASH ||
          this == WEIGHT_LIFTING ||
          this == TRAMPOLINE_GYMNASTICS ||
          this == CANOEING ||
          this == BANDY ||
          this == CURLING ||
          this == LUGE ||
          this == MARATHON_SWIMMING ||
          this == MODERN_PENTATHLON ||
          this == KABADDI ||
          this == SAILING ||
          this == BOBSLEIGH ||
          this == SCHWINGEN ||
          this == TROTTING ||
          this == RIDING ||
          this == EQUESTRIAN ||
          this == FENCING

  /**
   * The object is empty, but its presence lets other code declare extension functions on
   * SportSubType.Companion and call them through the type name.
   */
  companion object
}
