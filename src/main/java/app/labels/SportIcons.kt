package app.labels

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import app.flags.CountryFlagUrls
import androidx.core.content.ContextCompat
import albezo.com.albezo.br_bet_2.R
import albezo.com.albezo.data.casino.CasinoGameType
import albezo.com.albezo.data.promotions.Promotion
import albezo.com.albezo.data.company.DorneRelType
import albezo.com.albezo.data.event.SportType
import java.util.Locale

/**
 * Holds no state, so calls don't depend on each other or on their order; each function maps one
 * enum value to a resource through a fixed when table and builds nothing else.
 */
object SportIcons {

    /**
     * ContextCompat resolves the drawable through the given Context, so that Context's theme
     * applies. Only SLOT, CASUAL, BINGO, TABLE, SCRATCH_CARD and ROULETTE have their own icon. The
     * else branch gives every other CasinoGameType ic_casino_default. This includes a constant
     * added to the type later, which compiles without complaint here.
     */
    fun getCasinoGameIcon(context: Context, casinoGameType: CasinoGameType): Drawable {
        // getDrawable returns a nullable Drawable. The !! makes a null result throw
        // NullPointerException here instead of passing null on, which is what lets the declared
        // return type be non-null.
        return ContextCompat.getDrawable(
            context, when (casinoGameType) {
                CasinoGameType.SLOT -> R.drawable.ic_slot
                CasinoGameType.CASUAL -> R.drawable.ic_casual
                CasinoGameType.BINGO -> R.drawable.ic_bingo
                CasinoGameType.TABLE -> R.drawable.ic_table
                CasinoGameType.SCRATCH_CARD -> R.drawable.ic_scratch
                CasinoGameType.ROULETTE -> R.drawable.ic_roulette
                else -> R.drawable.ic_casino_default
            }
        )!!
    }

    /**
     * This is the legacy icon table, and getDorneRelIconForUi delegates to it when its flag is
     * off. Because the when ends in else, a DorneRelType constant without a branch still compiles
     * and quietly shows ic_default_sport, so a new sport needs an explicit line here to get its
     * own icon.
     */
    fun getDorneRelIcon(context: Context, dorneRelType: DorneRelType): Drawable {
        return ContextCompat.getDrawable(
            context, when (dorneRelType) {
                DorneRelType.SOCCER -> R.drawable.ic_sports_soccer
                DorneRelType.BASKETBALL -> R.drawable.ic_sports_basketball
                DorneRelType.FUTSAL -> R.drawable.ic_sports_futsal
                DorneRelType.VOLLEY -> R.drawable.ic_sports_volleyball
                DorneRelType.BEACH_VOLLEY -> R.drawable.ic_sports_beach_volley
                DorneRelType.TENNIS -> R.drawable.ic_sports_tennis
                // CASINO and LIVE_CASINO get section icons of their own, separate from the
                // per-game icons chosen in getCasinoGameIcon.
                DorneRelType.CASINO -> R.drawable.ic_casino
                DorneRelType.BOXING -> R.drawable.ic_boxing
                DorneRelType.MMA -> R.drawable.ic_mma
                DorneRelType.AMERICAN_FOOTBALL -> R.drawable.ic_sports_american_football
                DorneRelType.ICE_HOCKEY -> R.drawable.ic_sports_ice_hockey
                DorneRelType.LIVE_CASINO -> R.drawable.ic_casino_live
                DorneRelType.VIRTUAL_SPORTS -> R.drawable.ic_virtuais
                DorneRelType.FORMULA_1 -> R.drawable.ic_sports_formula1
                DorneRelType.MOTO_GP -> R.drawable.ic_sports_moto_gp
                DorneRelType.FORMULA_INDY -> R.drawable.ic_sports_formula_indy
                DorneRelType.CYCLING -> R.drawable.ic_sports_cycling
                DorneRelType.CARS -> R.drawable.ic_sports_cars
                DorneRelType.MOTORCYCLE_RACING -> R.drawable.ic_sports_moto
                DorneRelType.AUSSIE_RULES -> R.drawable.ic_sports_aussie_rules
                DorneRelType.BASEBALL -> R.drawable.ic_sports_baseball
                DorneRelType.GOLF -> R.drawable.ic_sports_golf
                DorneRelType.HANDBALL -> R.drawable.ic_sports_handball
                DorneRelType.HOCKEY -> R.drawable.ic_sports_hockey
                DorneRelType.RUGBY -> R.drawable.ic_sports_rugby
                DorneRelType.CRICKET -> R.drawable.ic_sports_cricket
                DorneRelType.NASCAR -> R.drawable.ic_sports_nascar
                DorneRelType.DIVERSE -> R.drawable.ic_sports_miscellaneous
                // Two distinct constants share one icon, so both spellings render alike. Keep them
                // on one branch when changing the drawable, or the two will drift apart.
                DorneRelType.E_SPORTS, DorneRelType.ESPORTS -> R.drawable.ic_sports_e_sports
                DorneRelType.ENTERTAINMENT -> R.drawable.ic_sports_entertainment
                DorneRelType.POLITIC -> R.drawable.ic_sports_politics
                DorneRelType.SPECIALS -> R.drawable.ic_sports_specials
                DorneRelType.TABLE_TENNIS -> R.drawable.ic_sports_table_tennis
                // Plain CHALLENGE uses a generic quiz outline, while each CHALLENGE_ value below
                // has its own icon. BBB, POLITIC and MOTO reuse general drawables rather than
                // challenge ones.
                DorneRelType.CHALLENGE -> R.drawable.ic_outline_quiz_24
                DorneRelType.CHALLENGE_BASEBALL -> R.drawable.ic_challenge_baseball
                DorneRelType.CHALLENGE_F1 -> R.drawable.ic_challenge_f1
                DorneRelType.CHALLENGE_WORLD_CUP -> R.drawable.ic_challenge_world_cup
                DorneRelType.CHALLENGE_FUTSAL -> R.drawable.ic_challenge_futsal
                DorneRelType.CHALLENGE_TABLE_TENNIS -> R.drawable.ic_challenge_table_tennis
                DorneRelType.CHALLENGE_ICE_HOCKEY -> R.drawable.ic_challenge_ice_hockey
                DorneRelType.CHALLENGE_RUGBY -> R.drawable.ic_challenge_rugby
                DorneRelType.CHALLENGE_AMERICAN_FOOTBALL -> R.drawable.ic_challenge_american_football
                DorneRelType.CHALLENGE_BBB -> R.drawable.ic_groups
                DorneRelType.CHALLENGE_POLITIC -> R.drawable.ic_hail
                DorneRelType.CHALLENGE_MOTO -> R.drawable.ic_two_wheeler
                DorneRelType.CHALLENGE_FAR_AWAY -> R.drawable.ic_challenge_far_way
                DorneRelType.CHALLENGE_X1 -> R.drawable.ic_challenge_x1
                DorneRelType.CHALLENGE_VAQUEJADA -> R.drawable.ic_vaquejada
                DorneRelType.CHALLENGE_FAZENDA -> R.drawable.ic_challenge_fazenda
                DorneRelType.CHALLENGE_SUPER_ODDS -> R.drawable.ic_challenge_super_odds
                DorneRelType.CHALLENGE_OLYMPICS -> R.drawable.ic_challenge_olympics
                // NONE maps to a close icon rather than a sport icon, and the new table uses the
                // same drawable.
                DorneRelType.NONE -> R.drawable.ic_close
                // EVENT, LEAGUE and GROUP share ic_custom_event in both tables, so these three
                // can't be told apart by their icon.
                DorneRelType.EVENT, DorneRelType.LEAGUE, DorneRelType.GROUP -> R.drawable.ic_custom_event
                // STATISTICS and RESULTS already point at the _new_ui drawables in this legacy
                // table. These two therefore look the same whether the flag of
                // getDorneRelIconForUi is on or off.
                DorneRelType.STATISTICS -> R.drawable.ic_sports_statistics_new_ui
                DorneRelType.RESULTS -> R.drawable.ic_sports_results_new_ui
                else -> R.drawable.ic_default_sport
            }
        )!!
    }

    /**
     * Picks between the two icon sets. Only the enabled path has icons for the Olympic and other
     * niche sports (OLYMPICS through FENCING). With the flag off, those types reach the `else` of
     * getDorneRelIcon and show ic_default_sport.
     */
    fun getDorneRelIconForUi(
        context: Context, dorneRelType: DorneRelType, uiIsEnable: Boolean
    ): Drawable {
        // The flag picks the whole table: true uses the _new_ui mapping below, false delegates to
        // getDorneRelIcon. Nothing is cached, so a changed flag takes effect on the very next
        // call.
        return if (uiIsEnable) {
            // The !! works as in getDorneRelIcon. Together with the non-null delegate in the other
            // branch, it means this function returns a Drawable or throws, never null.
            ContextCompat.getDrawable(
                context, when (dorneRelType) {
                    DorneRelType.SOCCER -> R.drawable.ic_sports_soccer_new_ui
                    DorneRelType.BASKETBALL -> R.drawable.ic_sports_basketball_new_ui
                    DorneRelType.FUTSAL -> R.drawable.ic_sports_futsal_new_ui
                    DorneRelType.VOLLEY -> R.drawable.ic_sports_volleyball_new_ui
                    DorneRelType.BEACH_VOLLEY -> R.drawable.ic_sports_beach_volley_new_ui
                    DorneRelType.TENNIS -> R.drawable.ic_sports_tennis_new_ui
                    DorneRelType.CASINO -> R.drawable.ic_casino_new_ui
                    DorneRelType.BOXING -> R.drawable.ic_boxing_new_ui
                    DorneRelType.MMA -> R.drawable.ic_mma_new_ui
                    DorneRelType.AMERICAN_FOOTBALL -> R.drawable.ic_sports_american_footbal_new_ui
                    DorneRelType.ICE_HOCKEY -> R.drawable.ic_sports_ice_hockey_new_ui
                    DorneRelType.LIVE_CASINO -> R.drawable.ic_casino_live_new_ui
                    DorneRelType.VIRTUAL_SPORTS -> R.drawable.ic_virtuais_new_ui
                    DorneRelType.FORMULA_1 -> R.drawable.ic_sports_formula_1_new_ui
                    DorneRelType.MOTO_GP -> R.drawable.ic_sports_moto_gp_new_ui
                    DorneRelType.FORMULA_INDY -> R.drawable.ic_sports_formula_indy_new_ui
                    DorneRelType.CYCLING -> R.drawable.ic_sports_cycling_new_ui
                    DorneRelType.CARS -> R.drawable.ic_sports_cars_new_ui
                    DorneRelType.MOTORCYCLE_RACING -> R.drawable.ic_sports_moto_new_ui
                    DorneRelType.AUSSIE_RULES -> R.drawable.ic_sports_aussie_rules_new_ui
                    DorneRelType.BASEBALL -> R.drawable.ic_sports_baseball_new_ui
                    DorneRelType.GOLF -> R.drawable.ic_sports_golf_new_ui
                    DorneRelType.HANDBALL -> R.drawable.ic_sports_handball_new_ui
                    DorneRelType.HOCKEY -> R.drawable.ic_sports_hockey_new_ui
                    DorneRelType.RUGBY -> R.drawable.ic_sports_rugby_new_ui
                    DorneRelType.CRICKET -> R.drawable.ic_sports_cricket_new_ui
                    DorneRelType.NASCAR -> R.drawable.ic_sports_nascar_new_ui
                    DorneRelType.DIVERSE -> R.drawable.ic_sports_miscellaneous_new_ui
                    DorneRelType.E_SPORTS, DorneRelType.ESPORTS -> R.drawable.ic_sports_e_sports_new_ui
                    DorneRelType.ENTERTAINMENT -> R.drawable.ic_sports_entertainment_new_ui
                    // In the legacy table CHALLENGE_POLITIC has its own drawable (ic_hail). Here
                    // it shares the politics icon with POLITIC.
                    DorneRelType.POLITIC, DorneRelType.CHALLENGE_POLITIC -> R.drawable.ic_politics_new_ui
                    DorneRelType.SPECIALS -> R.drawable.ic_sports_specials_new_ui
                    DorneRelType.TABLE_TENNIS -> R.drawable.ic_sports_table_tennis_new_ui
                    DorneRelType.CHALLENGE -> R.drawable.ic_challenge_new_ui
                    DorneRelType.CHALLENGE_BASEBALL -> R.drawable.ic_challenge_baseball_new_ui
                    DorneRelType.CHALLENGE_F1 -> R.drawable.ic_challenge_f1_new_ui
                    DorneRelType.CHALLENGE_WORLD_CUP -> R.drawable.ic_challenge_world_cup_new_ui
                    DorneRelType.CHALLENGE_FUTSAL -> R.drawable.ic_challenge_futsal_new_ui
                    DorneRelType.CHALLENGE_TABLE_TENNIS -> R.drawable.ic_challenge_table_tennis_new_ui
                    DorneRelType.CHALLENGE_ICE_HOCKEY -> R.drawable.ic_challenge_ice_hockey_new_ui
                    DorneRelType.CHALLENGE_RUGBY -> R.drawable.ic_challenge_rugby_new_ui
                    DorneRelType.CHALLENGE_AMERICAN_FOOTBALL -> R.drawable.ic_challenge_american_football_new_ui
                    DorneRelType.CHALLENGE_BBB -> R.drawable.ic_bbb_new_ui
                    DorneRelType.CHALLENGE_MOTO -> R.drawable.ic_two_wheeler_new_ui
                    DorneRelType.CHALLENGE_FAR_AWAY -> R.drawable.ic_challenge_far_way_new_ui
                    DorneRelType.CHALLENGE_X1 -> R.drawable.ic_challenge_x1_new_ui
                    DorneRelType.CHALLENGE_VAQUEJADA -> R.drawable.ic_vaquejada_new_ui
                    DorneRelType.CHALLENGE_FAZENDA -> R.drawable.ic_challenge_fazenda_new_ui
                    DorneRelType.CHALLENGE_SUPER_ODDS -> R.drawable.ic_challenge_super_odds_new_ui
                    DorneRelType.CHALLENGE_OLYMPICS -> R.drawable.ic_challenge_olympics_new_ui
                    // These lines through RESULTS use exactly the same drawables as the legacy
                    // table. Change both tables together so the two modes stay consistent for
                    // these types.
                    DorneRelType.NONE -> R.drawable.ic_close
                    DorneRelType.EVENT, DorneRelType.LEAGUE, DorneRelType.GROUP -> R.drawable.ic_custom_event
                    DorneRelType.STATISTICS -> R.drawable.ic_sports_statistics_new_ui
                    DorneRelType.RESULTS -> R.drawable.ic_sports_results_new_ui
                    // Each type from here down has a branch only in this table. A sport added to
                    // DorneRelType that should also have its own icon with the flag off needs a
                    // line in getDorneRelIcon too.
                    DorneRelType.OLYMPICS -> R.drawable.ic_sports_olympics_new_ui
                    DorneRelType.SWIMMING -> R.drawable.ic_sports_swimming_new_ui
                    DorneRelType.AQUATICS -> R.drawable.ic_sports_aquatics_new_ui
                    DorneRelType.ATHLETICS -> R.drawable.ic_sports_athletics_new_ui
                    DorneRelType.MARATHON_SWIMMING -> R.drawable.ic_sports_marathon_swimming_new_ui
                    DorneRelType.MODERN_PENTATHLON -> R.drawable.ic_sports_modern_pentathlon_new_ui
                    DorneRelType.TRIATHLON -> R.drawable.ic_sports_triathlon_new_ui
                    DorneRelType.JUDO -> R.drawable.ic_sports_judo_new_ui
                    DorneRelType.KARATE -> R.drawable.ic_sports_karate_new_ui
                    DorneRelType.MUAY_THAI -> R.drawable.ic_sports_muay_thai_new_ui
                    DorneRelType.RHYTHMIC_GYMNASTICS -> R.drawable.ic_sports_rhythmic_gymnastics_new_ui
                    DorneRelType.SUMO -> R.drawable.ic_sports_sumo_new_ui
                    DorneRelType.GYMNASTICS -> R.drawable.ic_sports_gymnastics_new_ui
                    DorneRelType.BASKETBALL_3X3 -> R.drawable.ic_sports_basketball_3x3_new_ui
                    DorneRelType.TAEKWONDO -> R.drawable.ic_sports_taekwondo_new_ui
                    DorneRelType.SURFING -> R.drawable.ic_sports_surfing_new_ui
                    DorneRelType.ROWING -> R.drawable.ic_sports_rowing_new_ui
                    DorneRelType.CROSS_COUNTRY -> R.drawable.ic_sports_cross_country_new_ui
                    DorneRelType.BREAKING -> R.drawable.ic_sports_breaking_new_ui
                    DorneRelType.BADMINTON -> R.drawable.ic_sports_badminton_new_ui
                    DorneRelType.ARCHERY -> R.drawable.ic_sports_archery_new_ui
                    DorneRelType.ARTISTIC_SWIMMING -> R.drawable.ic_sports_artistic_swimming_new_ui
                    DorneRelType.BOWLS -> R.drawable.ic_sports_bowls_new_ui
                    DorneRelType.POLO -> R.drawable.ic_sports_polo_new_ui
                    DorneRelType.SKELETON -> R.drawable.ic_sports_skeleton_new_ui
                    DorneRelType.SNOWBOARD -> R.drawable.ic_sports_snowboard_new_ui
                    DorneRelType.SHOOTING -> R.drawable.ic_sports_shooting_new_ui
                    DorneRelType.SKATEBOARDING -> R.drawable.ic_sports_skateboarding_new_ui
                    DorneRelType.WRESTLING -> R.drawable.ic_sports_wrestling_new_ui
                    DorneRelType.SQUASH -> R.drawable.ic_sports_squash_new_ui
                    DorneRelType.WEIGHT_LIFTING -> R.drawable.ic_sports_weight_lifting_new_ui
                    DorneRelType.TRAMPOLINE_GYMNASTICS -> R.drawable.ic_sports_trampoline_gymnastics_new_ui
                    DorneRelType.CANOEING -> R.drawable.ic_sports_canoeing_new_ui
                    DorneRelType.BANDY -> R.drawable.ic_sports_bandy_new_ui
                    DorneRelType.CURLING -> R.drawable.ic_sports_curling_new_ui
                    DorneRelType.LUGE -> R.drawable.ic_sports_luge_new_ui
                    DorneRelType.KABADDI -> R.drawable.ic_sports_kabaddi_new_ui
                    DorneRelType.SAILING -> R.drawable.ic_sports_sailing_new_ui
                    DorneRelType.BOBSLEIGH -> R.drawable.ic_sports_bobsleigh_new_ui
                    DorneRelType.SCHWINGEN -> R.drawable.ic_sports_schwingen_new_ui
                    DorneRelType.TROTTING -> R.drawable.ic_sports_trotting_new_ui
                    DorneRelType.RIDING -> R.drawable.ic_sports_riding_new_ui
                    // The else after this line falls back to the legacy ic_default_sport, not to a
                    // _new_ui drawable, so unmapped types look identical in both modes.
                    DorneRelType.FENCING -> R.drawable.ic_sports_fencing_new_ui
                    else -> R.drawable.ic_default_sport
                }
            )!!
        } else {
            // Delegating keeps a single legacy table. Any change to the flag-off appearance
            // belongs in getDorneRelIcon, not here.
            getDorneRelIcon(context, dorneRelType)
        }
    }

    // Looks the lower-cased name up in the English or Portuguese table; empty names give null.
    fun lookupLocalized(
        name: String?, isEnglish: Boolean
    ): String? {
        // TextUtils.isEmpty is true for both null and length 0, so both return null before any
        // lookup. The later ?. is only there for the compiler, since Kotlin can't smart-cast
        // through that Java call. A name made of spaces is not empty and is looked up unchanged.
        // Lower-casing follows the device's default locale, so a map key must equal the name in
        // that form, e.g. "Brazil" becomes "brazil". A name absent from the chosen map also yields
        // null.
        return if (TextUtils.isEmpty(name)) null
        else if (isEnglish) CountryFlagUrls.englishFlagUrls[name?.lowercase(Locale.getDefault())]
        else CountryFlagUrls.portugueseFlagUrls[name?.lowercase(Locale.getDefault())]
    }

    /**
     * Image of a promotion card by promotion type; NOT_APPLIED has none, so the caller's default
     * is drawn.
     */
    fun Promotion.Type.getPromotionImage(): Int? {
        // This when is an expression with no else, so it must cover every Promotion.Type. Adding a
        // value to that type stops this from compiling until it gets a branch here. The result is
        // a resource id, not a Drawable, and the caller resolves it.
        return when (this) {
            // Sports welcome and registration bonuses share one image. The casino counterparts
            // below use a different welcome image.
            Promotion.Type.WELCOME_BONUS, Promotion.Type.REGISTRATION_BONUS -> R.drawable.promotion_sports_welcome_bonus
            // Cashback images are not split between sports and casino, unlike the welcome images.
            // All three cashback kinds share one picture.
            Promotion.Type.DEPOSIT_CASHBACK, Promotion.Type.BET_CASHBACK,
            Promotion.Type.CASINO_DEPOSIT_CASHBACK -> R.drawable.ic_promotion_cashback
            Promotion.Type.CASINO_WELCOME_BONUS, Promotion.Type.CASINO_REGISTRATION_BONUS -> R.drawable.ic_promotion_welcome
            // Returning null rather than a placeholder id leaves the choice of fallback image to
            // each caller, which must therefore handle the nullable result.
            Promotion.Type.NOT_APPLIED -> null
        }
    }

    /**
     * Icon of the "no odds" message on an event's odds screen: soccer-like sports and fights have
     * their own picture, every other sport the generic no-data one.
     */
    fun getNoDataIcon(sportType: SportType): Int = when (sportType) {
        // FUTSAL counts as soccer-like and shares the soccer picture. Like getPromotionImage, this
        // returns a resource id that the caller loads itself.
        SportType.SOCCER, SportType.FUTSAL -> R.drawable.ic_msg_no_soccer
        // FIGHT, MMA and BOXING share the fight picture. Any other SportType, including one added
        // later, gets ic_msg_no_data through the else, with no compiler prompt to choose a
        // picture.
        SportType.FIGHT, SportType.MMA, SportType.BOXING -> R.drawable.ic_msg_no_fight
        else -> R.drawable.ic_msg_no_data
    }
}
