/*
 * Maps each menu constant that Gson reads or writes by name to the sport filters behind it: a
 * SportType, an optional SportCategory, a list of SportSubType values, and category strings with
 * an include flag. Gson matches JSON strings to constants through @SerializedName, and @Keep stops
 * code shrinking from renaming or removing the constants it resolves by reflection. The member
 * functions read only the constant they are called on. getRealSportType swaps in the outright
 * sport type when the caller passes the outright day. isCustomMenu and isOlympic test whether the
 * constant belongs to a fixed set of constants.
 */
package albezo.com.albezo.data.company

import androidx.annotation.Keep
import albezo.com.albezo.data.event.EventDay
import albezo.com.albezo.data.event.SportCategory
import albezo.com.albezo.data.event.SportSubType
import albezo.com.albezo.data.event.SportType
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every constant must give a sportType. sportCategory defaults to NONE, subTypes and categories
 * default to empty arrays, and includingCategory defaults to true. As a result, entries that list
 * no categories still report true, and in the entries below the flag is false only next to a
 * non-empty categories array. subTypes and categories are arrays, so comparing them between
 * constants needs contentEquals; == only checks whether two constants hold the same array
 * instance.
 */
@Keep
enum class DorneRelType(
    val sportType: SportType,
    val sportCategory: SportCategory = SportCategory.NONE,
    val subTypes: Array<SportSubType> = arrayOf(),
    val categories: Array<String> = arrayOf(),
    val includingCategory: Boolean = true
) {
    /**
     * Holds only defaults. Its property values match those of E_SPORTS and the six custom-menu
     * entries at the end, so code can tell these constants apart only by identity, never by their
     * properties.
     */
    @Expose
    @SerializedName("NONE")
    NONE(sportType = SportType.NONE),

    /**
     * Direct sports like this one carry their own SportType and a single SportSubType of the same
     * name. They differ from the outright entries further down, which all share SportType.OUTRIGHT
     * and are told apart only by their subtypes.
     */
    @Expose
    @SerializedName("SOCCER")
    SOCCER(sportType = SportType.SOCCER, subTypes = arrayOf(SportSubType.SOCCER)),

    @Expose
    @SerializedName("BASKETBALL")
    BASKETBALL(sportType = SportType.BASKETBALL, subTypes = arrayOf(SportSubType.BASKETBALL)),

    /**
     * Challenge entries list no subtypes. This one pairs SportType.CHALLENGE with
     * SportCategory.CHALLENGE. The CHALLENGE_* entries below keep the same sportType and differ
     * only in sportCategory.
     */
    @Expose
    @SerializedName("CHALLENGE")
    CHALLENGE(sportType = SportType.CHALLENGE, sportCategory = SportCategory.CHALLENGE),

    @Expose
    @SerializedName("TENNIS")
    TENNIS(sportType = SportType.TENNIS, subTypes = arrayOf(SportSubType.TENNIS)),

    @Expose
    @SerializedName("BOXING")
    BOXING(sportType = SportType.BOXING, subTypes = arrayOf(SportSubType.BOXING)),

    @Expose
    @SerializedName("MMA")
    MMA(sportType = SportType.MMA, subTypes = arrayOf(SportSubType.MMA)),

    @Expose
    @SerializedName("FUTSAL")
    FUTSAL(sportType = SportType.FUTSAL, subTypes = arrayOf(SportSubType.FUTSAL)),

    @Expose
    @SerializedName("VOLLEY")
    VOLLEY(sportType = SportType.VOLLEY, subTypes = arrayOf(SportSubType.VOLLEY)),

    @Expose
    @SerializedName("BEACH_VOLLEY")
    BEACH_VOLLEY(sportType = SportType.BEACH_VOLLEY, subTypes = arrayOf(SportSubType.BEACH_VOLLEY)),

    @Expose
    @SerializedName("AMERICAN_FOOTBALL")
    AMERICAN_FOOTBALL(
        sportType = SportType.AMERICAN_FOOTBALL,
        subTypes = arrayOf(SportSubType.AMERICAN_FOOTBALL)
    ),

    /**
     * Shares SportSubType.ICE_HOCKEY with HOCKEY further down. This entry, however, uses the
     * ICE_HOCKEY sport type, while HOCKEY uses SportType.OUTRIGHT, so the two give different
     * results from getRealSportType on days other than the outright day.
     */
    @Expose
    @SerializedName("ICE_HOCKEY")
    ICE_HOCKEY(sportType = SportType.ICE_HOCKEY, subTypes = arrayOf(SportSubType.ICE_HOCKEY)),

    /**
     * Carries only a sport type, with no subtypes, sportCategory or categories. The same holds for
     * LIVE_CASINO and VIRTUAL_SPORTS.
     */
    @Expose
    @SerializedName("CASINO")
    CASINO(sportType = SportType.CASINO),

    /**
     * The JSON name LIVE_CASINO maps to SportType.CASINO_LIVE. The names differ, so one can't be
     * derived from the other by string matching.
     */
    @Expose
    @SerializedName("LIVE_CASINO")
    LIVE_CASINO(sportType = SportType.CASINO_LIVE),

    @Expose
    @SerializedName("VIRTUAL_SPORTS")
    VIRTUAL_SPORTS(sportType = SportType.VIRTUAL_SPORTS),

    /**
     * From here through CHALLENGE_OLYMPICS, every entry uses SportType.CHALLENGE with its own
     * SportCategory. Outside the outright day, getRealSportType returns CHALLENGE for all of them,
     * so code that must tell them apart has to read sportCategory.
     */
    @Expose
    @SerializedName("CHALLENGE_BASEBALL")
    CHALLENGE_BASEBALL(
        sportType = SportType.CHALLENGE,
        sportCategory = SportCategory.BASEBALL
    ),

    @Expose
    @SerializedName("CHALLENGE_F1")
    CHALLENGE_F1(
        sportType = SportType.CHALLENGE,
        sportCategory = SportCategory.F1
    ),

    @Expose
    @SerializedName("CHALLENGE_WORLD_CUP")
    CHALLENGE_WORLD_CUP(
        sportType = SportType.CHALLENGE,
        sportCategory = SportCategory.WORLD_CUP
    ),

    @Expose
    @SerializedName("CHALLENGE_FUTSAL")
    CHALLENGE_FUTSAL(
        sportType = SportType.CHALLENGE,
        sportCategory = SportCategory.FUTSAL
    ),

    @Expose
    @SerializedName("CHALLENGE_TABLE_TENNIS")
    CHALLENGE_TABLE_TENNIS(
        sportType = SportType.CHALLENGE,
        sportCategory = SportCategory.TABLE_TENNIS
    ),

    @Expose
    @SerializedName("CHALLENGE_ICE_HOCKEY")
    CHALLENGE_ICE_HOCKEY(
        sportType = SportType.CHALLENGE,
        sportCategory = SportCategory.ICE_HOCKEY
    ),

    @Expose
    @SerializedName("CHALLENGE_RUGBY")
    CHALLENGE_RUGBY(
        sportType = SportType.CHALLENGE,
        sportCategory = SportCategory.RUGBY
    ),

    @Expose
    @SerializedName("CHALLENGE_AMERICAN_FOOTBALL")
    CHALLENGE_AMERICAN_FOOTBALL(
        sportType = SportType.CHALLENGE,
        sportCategory = SportCategory.AMERICAN_FOOTBALL
    ),

    @Expose
    @SerializedName("CHALLENGE_BBB")
    CHALLENGE_BBB(
        sportType = SportType.CHALLENGE,
        sportCategory = SportCategory.BBB
    ),

    @Expose
    @SerializedName("CHALLENGE_POLITIC")
    CHALLENGE_POLITIC(
        sportType = SportType.CHALLENGE,
        sportCategory = SportCategory.POLITIC
    ),

    @Expose
    @SerializedName("CHALLENGE_MOTO")
    CHALLENGE_MOTO(
        sportType = SportType.CHALLENGE,
        sportCategory = SportCategory.MOTO
    ),

    @Expose
    @SerializedName("CHALLENGE_FAR_AWAY")
    CHALLENGE_FAR_AWAY(
        sportType = SportType.CHALLENGE,
        sportCategory = SportCategory.FAR_AWAY
    ),

    @Expose
    @SerializedName("CHALLENGE_X1")
    CHALLENGE_X1(
        sportType = SportType.CHALLENGE,
        sportCategory = SportCategory.X1
    ),

    @Expose
    @SerializedName("CHALLENGE_VAQUEJADA")
    CHALLENGE_VAQUEJADA(
        sportType = SportType.CHALLENGE,
        sportCategory = SportCategory.VAQUEJADA
    ),

    @Expose
    @SerializedName("CHALLENGE_FAZENDA")
    CHALLENGE_FAZENDA(
        sportType = SportType.CHALLENGE,
        sportCategory = SportCategory.FAZENDA
    ),

    @Expose
    @SerializedName("CHALLENGE_SUPER_ODDS")
    CHALLENGE_SUPER_ODDS(
        sportType = SportType.CHALLENGE,
        sportCategory = SportCategory.SUPER_ODDS
    ),

    @Expose
    @SerializedName("CHALLENGE_OLYMPICS")
    CHALLENGE_OLYMPICS(
        sportType = SportType.CHALLENGE,
        sportCategory = SportCategory.OLYMPICS
    ),

    /**
     * First of the outright entries, which use SportType.OUTRIGHT and name their sports through
     * subTypes. For these entries getRealSportType returns OUTRIGHT on any day, because the swap
     * and the stored value agree.
     */
    @Expose
    @SerializedName("AUSSIE_RULES")
    AUSSIE_RULES(
        sportType = SportType.OUTRIGHT,
        subTypes = arrayOf(SportSubType.AUSSIE_RULES)
    ),

    /**
     * Sits among the outright entries but keeps its own SportType.BASEBALL. On days other than the
     * outright day it therefore resolves to BASEBALL, not OUTRIGHT.
     */
    @Expose
    @SerializedName("BASEBALL")
    BASEBALL(sportType = SportType.BASEBALL, subTypes = arrayOf(SportSubType.BASEBALL)),

    @Expose
    @SerializedName("GOLF")
    GOLF(sportType = SportType.OUTRIGHT, subTypes = arrayOf(SportSubType.GOLF)),

    @Expose
    @SerializedName("HANDBALL")
    HANDBALL(sportType = SportType.OUTRIGHT, subTypes = arrayOf(SportSubType.HANDBALL)),

    /**
     * Outright counterpart of ICE_HOCKEY. It uses the same SportSubType.ICE_HOCKEY but with
     * SportType.OUTRIGHT.
     */
    @Expose
    @SerializedName("HOCKEY")
    HOCKEY(sportType = SportType.OUTRIGHT, subTypes = arrayOf(SportSubType.ICE_HOCKEY)),

    @Expose
    @SerializedName("RUGBY")
    RUGBY(sportType = SportType.OUTRIGHT, subTypes = arrayOf(SportSubType.RUGBY)),

    @Expose
    @SerializedName("CRICKET")
    CRICKET(sportType = SportType.OUTRIGHT, subTypes = arrayOf(SportSubType.CRICKET)),

    @Expose
    @SerializedName("FORMULA_1")
    FORMULA_1(sportType = SportType.OUTRIGHT, subTypes = arrayOf(SportSubType.FORMULA_1)),

    /**
     * The subtype listed here is MOTORCYCLE_RACING, not SportSubType.MOTO_GP. The category string
     * is the same one MOTORCYCLE_RACING lists below, but here includingCategory keeps its default
     * of true while there it is false. The two entries share subtype and category and differ in
     * the flag.
     */
    @Expose
    @SerializedName("MOTO_GP")
    MOTO_GP(
        sportType = SportType.OUTRIGHT,
        subTypes = arrayOf(SportSubType.MOTORCYCLE_RACING),
        categories = arrayOf("sr:category:498")
    ),

    @Expose
    @SerializedName("FORMULA_INDY")
    FORMULA_INDY(
        sportType = SportType.OUTRIGHT,
        subTypes = arrayOf(
            SportSubType.INDY_CAR,
            SportSubType.INDY_LIGHTS
        )
    ),

    /**
     * Passes includingCategory = true explicitly, which equals the default. CARS below lists the
     * same category string with false, and both entries include STOCK_CAR_RACING, so these two
     * share a subtype and category but have opposite flags.
     */
    @Expose
    @SerializedName("NASCAR")
    NASCAR(
        sportType = SportType.OUTRIGHT,
        subTypes = arrayOf(
            SportSubType.STOCK_CAR_RACING,
            SportSubType.NASCAR_XFINITY_SERIES,
            SportSubType.NASCAR_CAMPING_WORLD_TRUCK,
            SportSubType.NASCAR_CUP_SERIES
        ),
        categories = arrayOf("sr:category:150"),
        includingCategory = true
    ),

    /**
     * Lists the same category string as MOTO_GP but with includingCategory = false. Its subtypes
     * also cover SportSubType.MOTO_GP and SportSubType.MOTORCYCLE_RACING, so both entries name
     * MOTORCYCLE_RACING.
     */
    @Expose
    @SerializedName("MOTORCYCLE_RACING")
    MOTORCYCLE_RACING(
        sportType = SportType.OUTRIGHT,
        subTypes = arrayOf(
            SportSubType.MOTORCYCLE_RACING,
            SportSubType.MOTOCROSS,
            SportSubType.MOTO_GP,
            SportSubType.MOTOCROSS,
            SportSubType.SUPERBIKE
        ),
        categories = arrayOf("sr:category:498"),
        includingCategory = false
    ),

    /**
     * Shares the STOCK_CAR_RACING subtype and its category string with NASCAR but sets
     * includingCategory = false. The two entries carry the same subtype and category with opposite
     * flags.
     */
    @Expose
    @SerializedName("CARS")
    CARS(
        sportType = SportType.OUTRIGHT,
        subTypes = arrayOf(
            SportSubType.STOCK_CAR_RACING,
            SportSubType.MOTOR_SPORT,
            SportSubType.FORMULA_2,

            SportSubType.FORMULA_E,
            SportSubType.TOURING_CAR_RACING,
            SportSubType.DRAG_RACING,

            SportSubType.DTM,
            SportSubType.ENDURANCE_RACING,
            SportSubType.NHRA,

            SportSubType.RALLY,
            SportSubType.OFF_ROAD,
            SportSubType.SPRINT_CAR_RACING,
            SportSubType.SPEEDWAY
        ),
        categories = arrayOf("sr:category:150"),
        includingCategory = false
    ),

    @Expose
    @SerializedName("CYCLING")
    CYCLING(
        sportType = SportType.OUTRIGHT,
        subTypes = arrayOf(
            SportSubType.CYCLING,
            SportSubType.TRACK_CYCLING,
            SportSubType.MOUNTAIN_BIKE,

            SportSubType.BMX_RACING
        )
    ),

    /**
     * Lists the same two category strings as SPECIALS with includingCategory = false, but a
     * separate set of subtypes. Those two strings are also the ones ENTERTAINMENT and POLITIC each
     * list singly with true.
     */
    @Expose
    @SerializedName("DIVERSE")
    DIVERSE(
        sportType = SportType.OUTRIGHT,
        subTypes = arrayOf(
            SportSubType.AIR_RACING,
            SportSubType.FREESTYLE_SKIING,
            SportSubType.MODIFIED_RACING,

            SportSubType.SPEED_BOAT_RACING,
            SportSubType.SNOOKER,
            SportSubType.ALPINE_SKIING,

            SportSubType.WATERPOLO,
            SportSubType.SKI_JUMPING,
            SportSubType.BIATHLON,

            SportSubType.DARTS,
            SportSubType.GAELIC_FOOTBALL,
            SportSubType.GAELIC_HURLING
        ),
        categories = arrayOf(
            "sr:category:204",
            "sr:category:206"
        ),
        includingCategory = false
    ),

    /**
     * Outright entry that collects the esports subtypes, with no category strings. It differs from
     * E_SPORTS further down, which has SportType.NONE and no subtypes; the two JSON names differ
     * only by the underscore.
     */
    @Expose
    @SerializedName("ESPORTS")
    ESPORTS(
        sportType = SportType.OUTRIGHT,
        subTypes = arrayOf(
            SportSubType.ESPORT_DOTA,
            SportSubType.ESPORT_LEAGUE_OF_LEGENDS,
            SportSubType.ESPORT_APEX_LEGENDS,
            SportSubType.ESPORT_ARENA_OF_VALOR,
            SportSubType.ESPORT_ARTIFACT,
            SportSubType.ESPORT_AUTO_CHESS,
            SportSubType.ESPORT_BRAWL_STARS,
            SportSubType.ESPORT_CALL_OF_DUTY,
            SportSubType.ESPORT_MTG,
            SportSubType.ESPORT_CLASH_ROYALE,
            SportSubType.ESPORT_COUNTER_STRIKE,
            SportSubType.ESPORT_CROSSFIRE,
            SportSubType.ESPORT_DOTA_UNDERLORDS,
            SportSubType.ESPORT_DRAGON_BALL_FIGHTERZ,
            SportSubType.ESPORT_FIGHTING_GAMES,
            SportSubType.ESPORT_FORTNITE,
            SportSubType.ESPORT_GEARS_OF_WAR,
            SportSubType.ESPORT_HALO,
            SportSubType.ESPORT_HEARTHSTONE,
            SportSubType.ESPORT_HEROES_OF_THE_STORM,
            SportSubType.ESPORT_KING_OF_GLORY,
            SportSubType.ESPORT_MADDEN_NFL,
            SportSubType.ESPORT_MOTORSPORT,
            SportSubType.ESPORT_OVERWATCH,
            SportSubType.ESPORT_PALADINS,
            SportSubType.ESPORT_PLAYERUNKNOWNS_BATTLEGROUNDS,
            SportSubType.ESPORT_PRO_EVOLUTION_SOCCER,
            SportSubType.ESPORT_QUAKE,
            SportSubType.ESPORT_RAINBOW_SIX,
            SportSubType.ESPORT_ROCKET_LEAGUE,
            SportSubType.ESPORT_SMITE,
            SportSubType.ESPORT_SSBM,
            SportSubType.ESPORT_STARCRAFT,
            SportSubType.ESPORT_STREET_FIGHTER_V,
            SportSubType.ESPORT_TEAMFIGHT_TACTICS,
            SportSubType.ESPORT_TEKKEN,
            SportSubType.ESPORT_TF2,
            SportSubType.ESPORT_VAINGLORY,
            SportSubType.ESPORT_VALORANT,
            SportSubType.ESPORT_WARCRAFT_III,
            SportSubType.ESPORT_WILD_RIFT,
            SportSubType.ESPORT_WORLD_OF_TANKS,
            SportSubType.ESPORT_WORLD_OF_WARCRAFT
        )
    ),

    /**
     * ENTERTAINMENT, POLITIC and SPECIALS all list only SportSubType.SPECIALS and differ only in
     * categories and the flag. ENTERTAINMENT and POLITIC each list one category string with true,
     * and SPECIALS lists both strings with false.
     */
    @Expose
    @SerializedName("ENTERTAINMENT")
    ENTERTAINMENT(
        sportType = SportType.OUTRIGHT,
        subTypes = arrayOf(SportSubType.SPECIALS),
        categories = arrayOf("sr:category:206"),
        includingCategory = true
    ),

    /**
     * Outright counterpart to CHALLENGE_POLITIC. The two differ in sportType: OUTRIGHT here,
     * CHALLENGE there.
     */
    @Expose
    @SerializedName("POLITIC")
    POLITIC(
        sportType = SportType.OUTRIGHT,
        subTypes = arrayOf(SportSubType.SPECIALS),
        categories = arrayOf("sr:category:204"),
        includingCategory = true
    ),

    /**
     * Same subtype as ENTERTAINMENT and POLITIC, but it carries both of their category strings
     * with includingCategory = false.
     */
    @Expose
    @SerializedName("SPECIALS")
    SPECIALS(
        sportType = SportType.OUTRIGHT,
        subTypes = arrayOf(SportSubType.SPECIALS),
        categories = arrayOf(
            "sr:category:204",
            "sr:category:206"
        ),
        includingCategory = false
    ),
    /**
     * Has its own SportType, like SOCCER, but lists no subtypes. The explicit SportCategory.NONE
     * is the same as the default.
     */
    @Expose
    @SerializedName("TABLE_TENNIS")
    TABLE_TENNIS( sportType = SportType.TABLE_TENNIS, sportCategory = SportCategory.NONE),

    /**
     * Carries only defaults despite its name, so its values match those of NONE. The
     * subtype-bearing esports entry is ESPORTS above.
     */
    @Expose
    @SerializedName("E_SPORTS")
    E_SPORTS( sportType = SportType.NONE, sportCategory = SportCategory.NONE),

    /**
     * Starts a contiguous block, running through BASKETBALL_3X3, in which every entry uses
     * SportType.OUTRIGHT with one subtype of the same name. isOlympic names each entry of this
     * block explicitly, so an entry added here is not treated as Olympic until it is also added
     * there.
     */
    @Expose
    @SerializedName("OLYMPICS")
    OLYMPICS(
        sportType = SportType.OUTRIGHT,
        subTypes = arrayOf(SportSubType.OLYMPICS)
    ),

    @Expose
    @SerializedName("OLYMPICS_YOUTH")
    OLYMPICS_YOUTH(
        sportType = SportType.OUTRIGHT,
        subTypes = arrayOf(SportSubType.OLYMPICS_YOUTH)
    ),

    @Expose
    @SerializedName("SWIMMING")
    SWIMMING(
        sportType = SportType.OUTRIGHT,
        subTypes = arrayOf(SportSubType.SWIMMING)
    ),

    @Expose
    @SerializedName("TRIATHLON")
    TRIATHLON(
        sportType = SportType.OUTRIGHT,
        subTypes = arrayOf(SportSubType.TRIATHLON)
    ),

    @Expose
    @SerializedName("SURFING")
    SURFING(
        sportType = SportType.OUTRIGHT,
        subTypes = arrayOf(SportSubType.SURFING)
    ),

    @Expose
    @SerializedName("ROWING")
    ROWING(
        sportType = SportType.OUTRIGHT,
        subTypes = arrayOf(SportSubType.ROWING)
    ),

    @Expose
    @SerializedName("CROSS_COUNTRY")
    CROSS_COUNTRY(
        sportType = SportType.OUTRIGHT,
        subTypes = arrayOf(SportSubType.CROSS_COUNTRY)
    ),

    @Expose
    @SerializedName("BREAKING")
    BREAKING(
        sportType = SportType.OUTRIGHT,
        subTypes = arrayOf(SportSubType.BREAKING)
    ),

    @Expose
    @SerializedName("BADMINTON")
    BADMINTON(
        sportType = SportType.OUTRIGHT,
        subTypes = arrayOf(SportSubType.BADMINTON)
    ),

    @Expose
    @SerializedName("ATHLETICS")
    ATHLETICS(
        sportType = SportType.OUTRIGHT,
        subTypes = arrayOf(SportSubType.ATHLETICS)
    ),

    @Expose
    @SerializedName("AQUATICS")
    AQUATICS(
        sportType = SportType.OUTRIGHT,
        subTypes = arrayOf(SportSubType.AQUATICS)
    ),

    @Expose
    @SerializedName("ARCHERY")
    ARCHERY(
        sportType = SportType.OUTRIGHT,
        subTypes = arrayOf(SportSubType.ARCHERY)
    ),

    @Expose
    @SerializedName("ARTISTIC_SWIMMING")
    ARTISTIC_SWIMMING(
        sportType = SportType.OUTRIGHT,
        subTypes = arrayOf(SportSubType.ARTISTIC_SWIMMING)
    ),

    @Expose
    @SerializedName("BOWLS")
    BOWLS(
        sportType = SportType.OUTRIGHT,
        subTypes = arrayOf(SportSubType.BOWLS)
    ),

    @Expose
    @SerializedName("JUDO")
    JUDO(
        sportType = SportType.OUTRIGHT,
        subTypes = arrayOf(SportSubType.JUDO)
    ),

    @Expose
    @SerializedName("KARATE")
    KARATE(
        sportType = SportType.OUTRIGHT,
        subTypes = arrayOf(SportSubType.KARATE)
    ),

    @Expose
    @SerializedName("MUAY_THAI")
    MUAY_THAI(
        sportType = SportType.OUTRIGHT,
        subTypes = arrayOf(SportSubType.MUAY_THAI)
    ),

    @Expose
    @SerializedName("POLO")
    POLO(
        sportType = SportType.OUTRIGHT,
        subTypes = arrayOf(SportSubType.POLO)
    ),

    @Expose
    @SerializedName("SKELETON")
    SKELETON(
        sportType = SportType.OUTRIGHT,
        subTypes = arrayOf(SportSubType.SKELETON)
    ),

    @Expose
    @SerializedName("SNOWBOARD")
    SNOWBOARD(
        sportType = SportType.OUTRIGHT,
        subTypes = arrayOf(SportSubType.SNOWBOARD)
    ),

    @Expose
    @SerializedName("SHOOTING")
    SHOOTING(
        sportType = SportType.OUTRIGHT,
        subTypes = arrayOf(SportSubType.SHOOTING)
    ),

    @Expose
    @SerializedName("SKATEBOARDING")
    SKATEBOARDING(
        sportType = SportType.OUTRIGHT,
        subTypes = arrayOf(SportSubType.SKATEBOARDING)
    ),

    @Expose
    @SerializedName("SUMO")
    SUMO(
        sportType = SportType.OUTRIGHT,
        subTypes = arrayOf(SportSubType.SUMO)
    ),

    @Expose
    @SerializedName("RHYTHMIC_GYMNASTICS")
    RHYTHMIC_GYMNASTICS(
        sportType = SportType.OUTRIGHT,
        subTypes = arrayOf(SportSubType.RHYTHMIC_GYMNASTICS)
    ),

    @Expose
    @SerializedName("WRESTLING")
    WRESTLING(
        sportType = SportType.OUTRIGHT,
        subTypes = arrayOf(SportSubType.WRESTLING)
    ),

    @Expose
    @SerializedName("TAEKWONDO")
    TAEKWONDO(
        sportType = SportType.OUTRIGHT,
        subTypes = arrayOf(SportSubType.TAEKWONDO)
    ),

    @Expose
    @SerializedName("SQUASH")
    SQUASH(
        sportType = SportType.OUTRIGHT,
        subTypes = arrayOf(SportSubType.SQUASH)
    ),

    @Expose
    @SerializedName("WEIGHT_LIFTING")
    WEIGHT_LIFTING(
        sportType = SportType.OUTRIGHT,
        subTypes = arrayOf(SportSubType.WEIGHT_LIFTING)
    ),

    @Expose
    @SerializedName("TRAMPOLINE_GYMNASTICS")
    TRAMPOLINE_GYMNASTICS(
        sportType = SportType.OUTRIGHT,
        subTypes = arrayOf(SportSubType.TRAMPOLINE_GYMNASTICS)
    ),

    @Expose
    @SerializedName("CANOEING")
    CANOEING(
        sportType = SportType.OUTRIGHT,
        subTypes = arrayOf(SportSubType.CANOEING)
    ),

    @Expose
    @SerializedName("BANDY")
    BANDY(
        sportType = SportType.OUTRIGHT,
        subTypes = arrayOf(SportSubType.BANDY)
    ),

    @Expose
    @SerializedName("CURLING")
    CURLING(
        sportType = SportType.OUTRIGHT,
        subTypes = arrayOf(SportSubType.CURLING)
    ),

    @Expose
    @SerializedName("LUGE")
    LUGE(
        sportType = SportType.OUTRIGHT,
        subTypes = arrayOf(SportSubType.LUGE)
    ),

    @Expose
    @SerializedName("MARATHON_SWIMMING")
    MARATHON_SWIMMING(
        sportType = SportType.OUTRIGHT,
        subTypes = arrayOf(SportSubType.MARATHON_SWIMMING)
    ),

    @Expose
    @SerializedName("MODERN_PENTATHLON")
    MODERN_PENTATHLON(
        sportType = SportType.OUTRIGHT,
        subTypes = arrayOf(SportSubType.MODERN_PENTATHLON)
    ),

    @Expose
    @SerializedName("KABADDI")
    KABADDI(
        sportType = SportType.OUTRIGHT,
        subTypes = arrayOf(SportSubType.KABADDI)
    ),

    @Expose
    @SerializedName("SAILING")
    SAILING(
        sportType = SportType.OUTRIGHT,
        subTypes = arrayOf(SportSubType.SAILING)
    ),

    @Expose
    @SerializedName("BOBSLEIGH")
    BOBSLEIGH(
        sportType = SportType.OUTRIGHT,
        subTypes = arrayOf(SportSubType.BOBSLEIGH)
    ),

    @Expose
    @SerializedName("SCHWINGEN")
    SCHWINGEN(
        sportType = SportType.OUTRIGHT,
        subTypes = arrayOf(SportSubType.SCHWINGEN)
    ),

    @Expose
    @SerializedName("TROTTING")
    TROTTING(
        sportType = SportType.OUTRIGHT,
        subTypes = arrayOf(SportSubType.TROTTING)
    ),

    @Expose
    @SerializedName("RIDING")
    RIDING(
        sportType = SportType.OUTRIGHT,
        subTypes = arrayOf(SportSubType.RIDING)
    ),

    @Expose
    @SerializedName("EQUESTRIAN")
    EQUESTRIAN(
        sportType = SportType.OUTRIGHT,
        subTypes = arrayOf(SportSubType.EQUESTRIAN)
    ),

    @Expose
    @SerializedName("FENCING")
    FENCING(
        sportType = SportType.OUTRIGHT,
        subTypes = arrayOf(SportSubType.FENCING)
    ),

    /**
     * Together with BASKETBALL_3X3 below, this is the last entry of the Olympic block that
     * isOlympic lists.
     */
    @SerializedName("GYMNASTICS")
    GYMNASTICS(
        sportType = SportType.OUTRIGHT,
        subTypes = arrayOf(SportSubType.GYMNASTICS)
    ),

    @SerializedName("BASKETBALL_3X3")
    BASKETBALL_3X3(
        sportType = SportType.OUTRIGHT,
        subTypes = arrayOf(SportSubType.BASKETBALL_3X3)
    ),

    /**
     * From here to the end are the six entries that isCustomMenu matches. Each holds only
     * SportType.NONE and defaults, the same values as NONE, so only their identity separates them.
     * getRealSportType still turns them into OUTRIGHT on the outright day.
     */
    @Expose
    @SerializedName("EVENT")
    EVENT(
        sportType = SportType.NONE
    ),

    @Expose
    @SerializedName("GROUP")
    GROUP(
        sportType = SportType.NONE
    ),

    @Expose
    @SerializedName("LEAGUE")
    LEAGUE(
        sportType = SportType.NONE
    ),

    @Expose
    @SerializedName("EXPANDABLE")
    EXPANDABLE(
        sportType = SportType.NONE
    ),

    @Expose
    @SerializedName("STATISTICS")
    STATISTICS(
        sportType = SportType.NONE
    ),

    @Expose
    @SerializedName("RESULTS")
    RESULTS(
        sportType = SportType.NONE
    );

    /**
     * Has no body, so the function, method and property that follow are members of every constant,
     * not of the companion object.
     */
    companion object

    // On the outright day every menu maps to the outright sport type.
    fun getRealSportType(day: EventDay): SportType {
        // The condition reads the constant's sportType property, because the local val with the
        // same name is not yet in scope inside its own initializer. For example, TENNIS with
        // EventDay.OUTRIGHT gives OUTRIGHT; TENNIS on any other day gives TENNIS; GOLF gives
        // OUTRIGHT on every day.
        val sportType = if (day == EventDay.OUTRIGHT && sportType != SportType.OUTRIGHT) {
            SportType.OUTRIGHT
        } else {
            sportType
        }
        return sportType
    }

    /**
     * Returns true only for EVENT, GROUP, LEAGUE, EXPANDABLE, STATISTICS and RESULTS. It returns
     * false for NONE and E_SPORTS, even though those hold the same property values.
     */
    fun isCustomMenu(): Boolean {
        // Identity checks are needed because the matched constants can't be told apart by
        // sportType, sportCategory, subTypes, categories or includingCategory.
        val isCustomMenu = this == DorneRelType.EVENT ||
            this == DorneRelType.GROUP ||
            this == DorneRelType.LEAGUE ||
            this == DorneRelType.EXPANDABLE ||
            this == DorneRelType.STATISTICS ||
            this == DorneRelType.RESULTS
        return isCustomMenu
    }

    /**
     * Computed on each read by comparing identities. It is true for CHALLENGE_OLYMPICS and for
     * every entry from OLYMPICS through BASKETBALL_3X3. It is false for sports outside that block
     * even when their names overlap, such as TABLE_TENNIS, CYCLING or BASKETBALL.
     * CHALLENGE_OLYMPICS is the only entry in the set whose sportType is CHALLENGE rather than
     * OUTRIGHT.
     */
    val isOlympic get() =
        this == DorneRelType.CHALLENGE_OLYMPICS ||
        this == DorneRelType.OLYMPICS ||
        this == DorneRelType.OLYMPICS_YOUTH ||
        this == DorneRelType.SWIMMING ||
        this == DorneRelType.TRIATHLON ||
        this == DorneRelType.SURFING ||
        this == DorneRelType.ROWING ||
        this == DorneRelType.CROSS_COUNTRY ||
        this == DorneRelType.BREAKING ||
        this == DorneRelType.BADMINTON ||
        this == DorneRelType.ATHLETICS ||
        this == DorneRelType.AQUATICS ||
        this == DorneRelType.ARCHERY ||
        this == DorneRelType.ARTISTIC_SWIMMING ||
        this == DorneRelType.BOWLS ||
        this == DorneRelType.JUDO ||
        this == DorneRelType.KARATE ||
        this == DorneRelType.MUAY_THAI ||
        this == DorneRelType.POLO ||
        this == DorneRelType.SKELETON ||
        this == DorneRelType.SNOWBOARD ||
        this == DorneRelType.SHOOTING ||
        this == DorneRelType.SKATEBOARDING ||
        this == DorneRelType.SUMO ||
        this == DorneRelType.RHYTHMIC_GYMNASTICS ||
        this == DorneRelType.WRESTLING ||
        this == DorneRelType.TAEKWONDO ||
        this == DorneRelType.SQUASH ||
        this == DorneRelType.WEIGHT_LIFTING ||
        this == DorneRelType.TRAMPOLINE_GYMNASTICS ||
        this == DorneRelType.CANOEING ||
        this == DorneRelType.BANDY ||
        this == DorneRelType.CURLING ||
        this == DorneRelType.LUGE ||
        this == DorneRelType.MARATHON_SWIMMING ||
        this == DorneRelType.MODERN_PENTATHLON ||
        this == DorneRelType.KABADDI ||
        this == DorneRelType.SAILING ||
        this == DorneRelType.BOBSLEIGH ||
        this == DorneRelType.SCHWINGEN ||
        this == DorneRelType.TROTTING ||
        this == DorneRelType.RIDING ||
        this == DorneRelType.EQUESTRIAN ||
        this == DorneRelType.FENCING ||
        this == DorneRelType.GYMNASTICS ||
        this == DorneRelType.BASKETBALL_3X3

}
