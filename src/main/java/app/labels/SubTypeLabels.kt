/*
 * Turns a SportSubType value into the label shown to the user, read from Android string resources
 * through the caller's Context. The single function is a stateless lookup: a when expression picks
 * one string resource per enum constant and resolves it with Context.getString, so the text
 * follows the locale and configuration of that Context. Nothing is cached or shared between calls,
 * so it can be called repeatedly, for example while binding list rows, with no setup or call
 * order. A null type, or any constant without its own branch, comes back as empty text instead of
 * throwing.
 */
package app.labels

import android.content.Context
import albezo.com.albezo.br_bet_2.R
import albezo.com.albezo.data.event.SportSubType

/**
 * A Kotlin object, so there is exactly one instance and no constructor; it holds no fields, only
 * the lookup function.
 */
object SubTypeLabels {

    /**
     * Exposes the function as a static method for Java callers, who can write
     * SubTypeLabels.subTypeName(context, type) instead of going through INSTANCE.
     */
    @JvmStatic
    fun subTypeName(context: Context, type: SportSubType?): String = with(context) {
        // The else branch makes this when exhaustive without naming every constant, so a constant
        // added to SportSubType later compiles with no error and yields empty text until a branch
        // is added here. A null type matches none of the constant branches and also reaches else.
        // Example: DTM resolves R.string.race_subtype_dtm, while null returns an empty String.
        when (type) {
            // Motor and race subtypes read keys with the race_subtype_ prefix. Keys are spelled
            // out per branch, not derived from constant names, and some differ, such as INDY_CAR
            // reading race_subtype_formula_indy, so renaming a constant or a resource means
            // editing its branch by hand.
            SportSubType.MOTOR_SPORT -> getString(R.string.race_subtype_motor_sport)
            SportSubType.FORMULA_1 -> getString(R.string.race_subtype_formula_1)
            SportSubType.FORMULA_2 -> getString(R.string.race_subtype_formula_2)
            SportSubType.FORMULA_E -> getString(R.string.race_subtype_formula_e)
            SportSubType.INDY_CAR -> getString(R.string.race_subtype_formula_indy)
            SportSubType.INDY_LIGHTS -> getString(R.string.race_subtype_indy_lights)
            SportSubType.TOURING_CAR_RACING -> getString(R.string.race_subtype_touring_car_racing)

            // Still race_subtype_ keys: racing disciplines without motors, such as cycling, skiing
            // and air racing, sit in the same prefixed group as the motor series.
            SportSubType.CYCLING -> getString(R.string.race_subtype_cycling)
            SportSubType.AIR_RACING -> getString(R.string.race_subtype_air_racing)
            SportSubType.BMX_RACING -> getString(R.string.race_subtype_bmx_racing)
            SportSubType.TRACK_CYCLING -> getString(R.string.race_subtype_track_cycling)
            SportSubType.MOUNTAIN_BIKE -> getString(R.string.race_subtype_mountain_bike)
            SportSubType.DRAG_RACING -> getString(R.string.race_subtype_drag_racing)
            SportSubType.DTM -> getString(R.string.race_subtype_dtm)
            SportSubType.ENDURANCE_RACING -> getString(R.string.race_subtype_endurance_racing)
            SportSubType.FREESTYLE_SKIING -> getString(R.string.race_subtype_freestyle_skiing)
            SportSubType.MODIFIED_RACING -> getString(R.string.race_subtype_modified_racing)

            // Motorcycle, NASCAR and other series continue the race_subtype_ group; a missing
            // string resource here shows up as a build error on the R field, not at runtime.
            SportSubType.MOTO_2 -> getString(R.string.race_subtype_moto_2)
            SportSubType.MOTO_3 -> getString(R.string.race_subtype_moto_3)
            SportSubType.MOTOCROSS -> getString(R.string.race_subtype_motocross)
            SportSubType.MOTO_GP -> getString(R.string.race_subtype_moto_gp)
            SportSubType.MOTORCYCLE_RACING -> getString(R.string.race_subtype_motorcycle_racing)
            SportSubType.NASCAR_CAMPING_WORLD_TRUCK -> getString(R.string.race_subtype_nascar_camping_world_truck)
            SportSubType.NASCAR_CUP_SERIES -> getString(R.string.race_subtype_nascar_cup_series)
            SportSubType.NASCAR_XFINITY_SERIES -> getString(R.string.race_subtype_nascar_xfinity_series)
            SportSubType.NHRA -> getString(R.string.race_subtype_nhra)
            SportSubType.OFF_ROAD -> getString(R.string.race_subtype_off_road)
            SportSubType.RALLY -> getString(R.string.race_subtype_rally)
            SportSubType.SPEED_BOAT_RACING -> getString(R.string.race_subtype_speed_boat_racing)
            SportSubType.SPRINT_CAR_RACING -> getString(R.string.race_subtype_sprint_car_racing)
            SportSubType.SUPERBIKE -> getString(R.string.race_subtype_superbike)
            SportSubType.STOCK_CAR_RACING -> getString(R.string.race_subtype_stock_car_racing)
            SportSubType.SPEEDWAY -> getString(R.string.race_subtype_speedway)

            // From here the branches read unprefixed keys named after the sport itself, so these
            // labels come from a different set of resource names than the racing subtypes above.
            SportSubType.SOCCER -> getString(R.string.soccer)
            SportSubType.BASKETBALL -> getString(R.string.basketball)
            SportSubType.FIGHT -> getString(R.string.fight)
            SportSubType.BOXING -> getString(R.string.boxing)
            SportSubType.MMA -> getString(R.string.mma)
            SportSubType.TENNIS -> getString(R.string.tennis)
            SportSubType.VOLLEY -> getString(R.string.volley)
            SportSubType.BEACH_VOLLEY -> getString(R.string.beach_volley)
            SportSubType.FUTSAL -> getString(R.string.futsal)
            SportSubType.OUTRIGHT -> getString(R.string.outright)
            SportSubType.BASEBALL -> getString(R.string.baseball)
            SportSubType.GOLF -> getString(R.string.golf)
            SportSubType.AMERICAN_FOOTBALL -> getString(R.string.american_football)
            SportSubType.SNOOKER -> getString(R.string.snooker)

            // Winter, team and target sports continue on unprefixed keys; the label changes only
            // when the resource text changes, since this code adds no formatting of its own.
            SportSubType.ALPINE_SKIING -> getString(R.string.alpine_skiing)
            SportSubType.HANDBALL -> getString(R.string.handball)
            SportSubType.ICE_HOCKEY -> getString(R.string.ice_hockey)
            SportSubType.WATERPOLO -> getString(R.string.waterpolo)
            SportSubType.SKI_JUMPING -> getString(R.string.ski_jumping)
            SportSubType.RUGBY -> getString(R.string.rugby)
            SportSubType.CRICKET -> getString(R.string.cricket)
            SportSubType.AUSSIE_RULES -> getString(R.string.aussie_rules)
            SportSubType.BIATHLON -> getString(R.string.biathlon)
            SportSubType.DARTS -> getString(R.string.darts)
            SportSubType.GAELIC_FOOTBALL -> getString(R.string.gaelic_football)
            SportSubType.GAELIC_HURLING -> getString(R.string.gaelic_hurling)
            SportSubType.SPECIALS -> getString(R.string.specials)

            /** ESPORTS */
            SportSubType.ESPORT_DOTA -> getString(R.string.esport_dota)
            // Esport titles read esport_ prefixed keys; as above, the key is spelled per branch
            // and can differ from the constant, for example ESPORT_DRAGON_BALL_FIGHTERZ reads
            // esport_dragon_ball_fighter_z and ESPORT_WARCRAFT_III reads esport_warcraft_3.
            SportSubType.ESPORT_LEAGUE_OF_LEGENDS -> getString(R.string.esport_league_of_legends)
            SportSubType.ESPORT_APEX_LEGENDS -> getString(R.string.esport_apex_legends)
            SportSubType.ESPORT_ARENA_OF_VALOR -> getString(R.string.esport_arena_of_valor)
            SportSubType.ESPORT_ARTIFACT -> getString(R.string.esport_artifact)
            SportSubType.ESPORT_AUTO_CHESS -> getString(R.string.esport_auto_chess)
            SportSubType.ESPORT_BRAWL_STARS -> getString(R.string.esport_brawl_stars)
            SportSubType.ESPORT_CALL_OF_DUTY -> getString(R.string.esport_call_of_duty)
            SportSubType.ESPORT_MTG -> getString(R.string.esport_mtg)
            SportSubType.ESPORT_CLASH_ROYALE -> getString(R.string.esport_clash_royale)
            SportSubType.ESPORT_COUNTER_STRIKE -> getString(R.string.esport_counter_strike)
            SportSubType.ESPORT_CROSSFIRE -> getString(R.string.esport_crossfire)
            SportSubType.ESPORT_DOTA_UNDERLORDS -> getString(R.string.esport_dota_underlords)
            SportSubType.ESPORT_DRAGON_BALL_FIGHTERZ -> getString(R.string.esport_dragon_ball_fighter_z)
            SportSubType.ESPORT_FIGHTING_GAMES -> getString(R.string.esport_fighting_games)
            SportSubType.ESPORT_FORTNITE -> getString(R.string.esport_fortnite)
            SportSubType.ESPORT_GEARS_OF_WAR -> getString(R.string.esport_gears_of_war)
            SportSubType.ESPORT_HALO -> getString(R.string.esport_halo)
            SportSubType.ESPORT_HEARTHSTONE -> getString(R.string.esport_hearthstone)
            SportSubType.ESPORT_HEROES_OF_THE_STORM -> getString(R.string.esport_heroes_of_the_storm)
            SportSubType.ESPORT_KING_OF_GLORY -> getString(R.string.esport_king_of_glory)
            SportSubType.ESPORT_MADDEN_NFL -> getString(R.string.esport_madden_nfl)
            SportSubType.ESPORT_MOTORSPORT -> getString(R.string.esport_motorsport)
            SportSubType.ESPORT_OVERWATCH -> getString(R.string.esport_overwatch)
            SportSubType.ESPORT_PALADINS -> getString(R.string.esport_paladins)
            SportSubType.ESPORT_PLAYERUNKNOWNS_BATTLEGROUNDS -> getString(R.string.esport_playerunknowns_battlegrounds)
            SportSubType.ESPORT_PRO_EVOLUTION_SOCCER -> getString(R.string.esport_pro_evolution_soccer)
            SportSubType.ESPORT_QUAKE -> getString(R.string.esport_quake)
            SportSubType.ESPORT_RAINBOW_SIX -> getString(R.string.esport_rainbow_six)
            SportSubType.ESPORT_ROCKET_LEAGUE -> getString(R.string.esport_rocket_league)
            SportSubType.ESPORT_SMITE -> getString(R.string.esport_smite)
            SportSubType.ESPORT_SSBM -> getString(R.string.esport_ssbm)
            SportSubType.ESPORT_STARCRAFT -> getString(R.string.esport_starcraft)
            SportSubType.ESPORT_STREET_FIGHTER_V -> getString(R.string.esport_street_fighter_v)
            SportSubType.ESPORT_TEAMFIGHT_TACTICS -> getString(R.string.esport_teamfight_tactics)
            SportSubType.ESPORT_TEKKEN -> getString(R.string.esport_tekken)
            SportSubType.ESPORT_TF2 -> getString(R.string.esport_tf2)
            SportSubType.ESPORT_VAINGLORY -> getString(R.string.esport_vainglory)
            SportSubType.ESPORT_VALORANT -> getString(R.string.esport_valorant)
            SportSubType.ESPORT_WARCRAFT_III -> getString(R.string.esport_warcraft_3)
            SportSubType.ESPORT_WILD_RIFT -> getString(R.string.esport_wild_rift)
            SportSubType.ESPORT_WORLD_OF_TANKS -> getString(R.string.esport_world_of_tanks)
            SportSubType.ESPORT_WORLD_OF_WARCRAFT -> getString(R.string.esport_world_of_warcraft)
            // The ESPORTS heading stops applying here: from OLYMPICS onward the constants are
            // ordinary sports again and use unprefixed keys. Each branch compares against one enum
            // constant and the first match wins, so with one branch per constant the placement of
            // an entry does not change the result, and new entries can go anywhere before else.
            SportSubType.OLYMPICS -> getString(R.string.olympics)
            SportSubType.OLYMPICS_YOUTH -> getString(R.string.olympics_youth)
            SportSubType.SWIMMING -> getString(R.string.swimming)
            SportSubType.TRIATHLON -> getString(R.string.triathlon)
            SportSubType.SURFING -> getString(R.string.surfing)
            SportSubType.ROWING -> getString(R.string.rowing)
            SportSubType.CROSS_COUNTRY -> getString(R.string.cross_country)
            SportSubType.BREAKING -> getString(R.string.breaking)
            SportSubType.BADMINTON -> getString(R.string.badminton)
            SportSubType.ATHLETICS -> getString(R.string.athletics)
            SportSubType.AQUATICS -> getString(R.string.aquatics)
            SportSubType.ARCHERY -> getString(R.string.archery)
            SportSubType.ARTISTIC_SWIMMING -> getString(R.string.artistic_swimming)
            SportSubType.BOWLS -> getString(R.string.bowls)
            SportSubType.JUDO -> getString(R.string.judo)
            SportSubType.KARATE -> getString(R.string.karate)
            SportSubType.MUAY_THAI -> getString(R.string.muay_thai)
            SportSubType.POLO -> getString(R.string.polo)
            SportSubType.SKELETON -> getString(R.string.skeleton)
            SportSubType.SNOWBOARD -> getString(R.string.snowboard)
            SportSubType.SHOOTING -> getString(R.string.shooting)
            SportSubType.SKATEBOARDING -> getString(R.string.skateboarding)
            SportSubType.SUMO -> getString(R.string.sumo)
            SportSubType.RHYTHMIC_GYMNASTICS -> getString(R.string.rhythmic_gymnastics)
            SportSubType.WRESTLING -> getString(R.string.wrestling)
            SportSubType.TAEKWONDO -> getString(R.string.taekwondo)
            SportSubType.SQUASH -> getString(R.string.squash)
            SportSubType.WEIGHT_LIFTING -> getString(R.string.weight_lifting)
            SportSubType.TRAMPOLINE_GYMNASTICS -> getString(R.string.trampoline_gymnastics)
            SportSubType.CANOEING -> getString(R.string.canoeing)
            SportSubType.BANDY -> getString(R.string.bandy)
            SportSubType.CURLING -> getString(R.string.curling)
            SportSubType.LUGE -> getString(R.string.luge)
            SportSubType.MARATHON_SWIMMING -> getString(R.string.marathon_swimming)
            SportSubType.MODERN_PENTATHLON -> getString(R.string.modern_pentathlon)
            SportSubType.KABADDI -> getString(R.string.kabaddi)
            SportSubType.SAILING -> getString(R.string.sailing)
            SportSubType.BOBSLEIGH -> getString(R.string.bobsleigh)
            SportSubType.SCHWINGEN -> getString(R.string.schwingen)
            SportSubType.TROTTING -> getString(R.string.trotting)
            SportSubType.RIDING -> getString(R.string.riding)
            SportSubType.EQUESTRIAN -> getString(R.string.equestrian)
            // Last named branch; anything not listed above, including null, falls to the else that
            // follows and returns an empty String, so callers that need a visible fallback label
            // must check for empty text themselves.
            SportSubType.FENCING -> getString(R.string.fencing)


            else -> ""
        }
    }
}
