package app.labels

import android.content.Context
import albezo.com.albezo.br_bet_2.R
import albezo.com.albezo.data.company.DorneRelType

/**
 * Maps a DorneRelType to a localized menu label read from the app's string resources for the
 * current configuration of the given Context.
 */
object BetTextFormatter {

    @JvmStatic
    fun getSportLabel(context: Context, dorneRelType: DorneRelType, twoLines: Boolean): String {
        // The when is an expression, so every branch must yield a String; the trailing else covers
        // any enum value not listed here and returns the unknown label rather than failing.
        return when (dorneRelType) {
            DorneRelType.SOCCER -> { context.getString(R.string.soccer) }
            DorneRelType.BASKETBALL -> { context.getString(R.string.basketball) }
            DorneRelType.FUTSAL -> { context.getString(R.string.futsal) }
            DorneRelType.VOLLEY -> { context.getString(R.string.volley) }
            // Beach volley is one of the entries with a separate two-line resource, so the
            // caller's layout decides which one is shown.
            DorneRelType.BEACH_VOLLEY -> {
                if(twoLines)
                    context.getString(R.string.beach_volley_two_lines)
                else context.getString(R.string.beach_volley)
            }
            DorneRelType.TENNIS -> { context.getString(R.string.tennis) }
            DorneRelType.MOTOR_SPORT_F1 -> { context.getString(R.string.f1) }
            DorneRelType.MOTOR_SPORT_MOTO_GP -> { context.getString(R.string.moto_gp) }
            DorneRelType.MOTOR_SPORT_INDY -> {
                // This first lookup's result is discarded; the label returned is the one chosen by
                // the following if/else.
                context.getString(R.string.formula_indy)
                if(twoLines) {
                    context.getString(R.string.formula_indy_two_lines)
                } else {
                    context.getString(R.string.formula_indy)
                }
            }
            DorneRelType.CYCLING -> { context.getString(R.string.cycling) }
            // Several BUG_TEST_ entries reuse the resources of a regular sport, so they show the
            // same text as that sport; changing a shared resource changes both labels.
            DorneRelType.BUG_TEST_CARS -> { context.getString(R.string.cars) }
            DorneRelType.MOTO -> { context.getString(R.string.moto) }
            DorneRelType.CASINO -> { context.getString(R.string.casino) }
            DorneRelType.CASINO_LIVE -> { context.getString(R.string.casino_live) }
            DorneRelType.VIRTUAL_SPORTS -> { context.getString(R.string.virtual_sports) }
            DorneRelType.MMA -> { context.getString(R.string.mma) }
            DorneRelType.BOXING -> { context.getString(R.string.boxing) }
            DorneRelType.AMERICAN_FOOTBALL -> {
                if(twoLines) {
                    context.getString(R.string.american_football_two_lines)
                } else {
                    context.getString(R.string.american_football)
                }
            }
            // POLITIC and BUG_TEST_POLITIC both read R.string.politic, so the two menu entries
            // carry identical text.
            DorneRelType.POLITIC -> { context.getString(R.string.politic) }
            DorneRelType.SPECIALS -> { context.getString(R.string.specials) }
            DorneRelType.MISCELLANEOUS -> { context.getString(R.string.miscellaneous) }
            DorneRelType.AUSSIE_RULES -> {
                if(twoLines) {
                    context.getString(R.string.aussie_rules_two_lines)
                } else {
                    context.getString(R.string.aussie_rules)
                }
            }
            DorneRelType.BASEBALL-> { context.getString(R.string.baseball) }
            DorneRelType.GOLF -> { context.getString(R.string.golf) }
            DorneRelType.HANDBALL -> { context.getString(R.string.handball) }
            DorneRelType.ICE_HOCKEY -> {
                if(twoLines) {
                    context.getString(R.string.ice_hockey_two_lines)
                } else {
                    context.getString(R.string.ice_hockey)
                }
            }
            DorneRelType.RUGBY -> { context.getString(R.string.rugby) }
            DorneRelType.CRICKET -> { context.getString(R.string.cricket) }
            DorneRelType.NASCAR -> { context.getString(R.string.nascar) }
            DorneRelType.E_SPORTS -> { context.getString(R.string.e_sports) }
            DorneRelType.ENTERTAINMENT -> { context.getString(R.string.entertainment) }
            DorneRelType.TABLE_TENNIS -> {
                if(twoLines) {
                    context.getString(R.string.table_tennis_two_lines)
                } else {
                    context.getString(R.string.table_tennis)
                }
            }
            DorneRelType.CHALLENGE -> { context.getString(R.string.challenge) }
            DorneRelType.BBB -> { context.getString(R.string.bbb) }
            DorneRelType.BUG_TEST_POLITIC -> { context.getString(R.string.politic) }
            DorneRelType.BUG_TEST_MOTO_2 -> { context.getString(R.string.moto) }
            // Mirrors the AMERICAN_FOOTBALL branch exactly, including the two-line variant; edits
            // to one should be repeated in the other to keep the labels consistent.
            DorneRelType.BUG_TEST_AMERICAN_FOOTBALL -> {
                if(twoLines) {
                    context.getString(R.string.american_football_two_lines)
                } else {
                    context.getString(R.string.american_football)
                }
            }
            DorneRelType.BUG_TEST_FUTSAL -> { context.getString(R.string.futsal) }
            // Mirrors ICE_HOCKEY with its two-line variant, whereas BUG_TEST_ICE_HOCKEY_2 below
            // always returns the single-line string even when twoLines is true.
            DorneRelType.BUG_TEST_ICE_HOCKEY -> {
                if(twoLines) {
                    context.getString(R.string.ice_hockey_two_lines)
                } else {
                    context.getString(R.string.ice_hockey)
                }
            }
            DorneRelType.BUG_TEST_BASEBALL -> { context.getString(R.string.baseball) }
            DorneRelType.BUG_TEST_TABLE_TENNIS -> {
                if(twoLines) {
                    context.getString(R.string.table_tennis_two_lines)
                } else {
                    context.getString(R.string.table_tennis)
                }
            }
            DorneRelType.BUG_TEST_RUGBY -> { context.getString(R.string.rugby) }
            DorneRelType.BUG_TEST_F1 -> { context.getString(R.string.f1) }
            DorneRelType.WORLD_CUP -> {
                if(twoLines) {
                    context.getString(R.string.world_cup_two_lines)
                } else {
                    context.getString(R.string.world_cup)
                }
            }
            DorneRelType.FAR_WAY -> { context.getString(R.string.far_way) }
            DorneRelType.X1 -> { context.getString(R.string.x1) }
            DorneRelType.SUPER_ODDS -> { context.getString(R.string.super_odds) }
            DorneRelType.FAZENDA -> { context.getString(R.string.fazenda) }
            DorneRelType.VAQUEJADA -> { context.getString(R.string.vaquejada) }
            // Unlike BUG_TEST_ICE_HOCKEY above, this entry ignores twoLines and always uses the
            // single-line ice hockey text.
            DorneRelType.BUG_TEST_ICE_HOCKEY_2 -> { context.getString(R.string.ice_hockey) }
            // Both Olympic entries share one label pair, so the results entry is indistinguishable
            // from the main one by text alone.
            DorneRelType.OLYMPIC_GAMES,DorneRelType.OLYMPIC_GAMES_RESULT -> {
                if(twoLines) {
                    context.getString(R.string.olympic_games_two_lines)
                } else {
                    context.getString(R.string.olympic_games)
                }
            }
            // Uses the olympics_youth resources, whose names differ from the olympic_games pair
            // above; both pairs must exist in every locale.
            DorneRelType.OLYMPIC_GAMES_YOUTH -> {
                if(twoLines) {
                    context.getString(R.string.olympics_youth_two_lines)
                } else {
                    context.getString(R.string.olympics_youth)
                }
            }
            DorneRelType.SWIMMING -> { context.getString(R.string.swimming) }
            DorneRelType.TRIATHLON -> { context.getString(R.string.triathlon) }
            DorneRelType.SURFING -> { context.getString(R.string.surfing) }
            DorneRelType.ROWING -> { context.getString(R.string.rowing) }
            DorneRelType.CROSS_COUNTRY -> { context.getString(R.string.cross_country) }
            DorneRelType.BREAKING -> { context.getString(R.string.breaking) }
            DorneRelType.BADMINTON -> { context.getString(R.string.badminton) }
            DorneRelType.ATHLETICS -> { context.getString(R.string.athletics) }
            DorneRelType.AQUATICS -> {
                if(twoLines) {
                    context.getString(R.string.aquatics_two_lines)
                } else {
                    context.getString(R.string.aquatics)
                }
            }
            DorneRelType.ARCHERY -> {
                if(twoLines) {
                    context.getString(R.string.archery_two_lines)
                } else {
                    context.getString(R.string.archery)
                }
            }
            DorneRelType.ARTISTIC_SWIMMING -> {
                if(twoLines) {
                    context.getString(R.string.artistic_swimming_two_lines)
                } else {
                    context.getString(R.string.artistic_swimming)
                }
            }
            DorneRelType.BOWLS -> { context.getString(R.string.bowls) }
            DorneRelType.JUDO -> { context.getString(R.string.judo) }
            DorneRelType.KARATE -> { context.getString(R.string.karate) }
            DorneRelType.MUAY_THAI -> { context.getString(R.string.muay_thai) }
            DorneRelType.POLO -> { context.getString(R.string.polo) }
            DorneRelType.SKELETON -> { context.getString(R.string.skeleton) }
            DorneRelType.SNOWBOARD -> { context.getString(R.string.snowboard) }
            DorneRelType.SHOOTING -> { context.getString(R.string.shooting) }
            DorneRelType.SKATEBOARDING -> { context.getString(R.string.skateboarding) }
            DorneRelType.SUMO -> { context.getString(R.string.sumo) }
            DorneRelType.RHYTHMIC_GYMNASTICS -> {
                if(twoLines) {
                    context.getString(R.string.rhythmic_gymnastics_two_lines)
                } else {
                    context.getString(R.string.rhythmic_gymnastics)
                }
            }
            DorneRelType.WRESTLING -> { context.getString(R.string.wrestling) }
            DorneRelType.TAEKWONDO -> { context.getString(R.string.taekwondo) }
            DorneRelType.SQUASH -> { context.getString(R.string.squash) }
            DorneRelType.WEIGHTLIFTING -> {
                if(twoLines) {
                    context.getString(R.string.weight_lifting_two_lines)
                } else {
                    context.getString(R.string.weight_lifting)
                }
            }
            DorneRelType.TRAMPOLINE_GYMNASTICS -> {
                if(twoLines) {
                    context.getString(R.string.trampoline_gymnastics_two_lines)
                } else {
                    context.getString(R.string.trampoline_gymnastics)
                }
            }
            DorneRelType.CANOEING -> { context.getString(R.string.canoeing) }
            DorneRelType.BANDY -> { context.getString(R.string.bandy) }
            DorneRelType.CURLING -> { context.getString(R.string.curling) }
            DorneRelType.LUGE -> { context.getString(R.string.luge) }
            DorneRelType.MARATHON_SWIMMING -> {
                if(twoLines) {
                    context.getString(R.string.marathon_swimming_two_lines)
                } else {
                    context.getString(R.string.marathon_swimming)
                }
            }
            // The enum entry is spelled MORDER_PENTATHLON while its resources are named
            // modern_pentathlon; renaming either side requires updating this branch.
            DorneRelType.MORDER_PENTATHLON -> {
                if(twoLines) {
                    context.getString(R.string.modern_pentathlon_two_lines)
                } else {
                    context.getString(R.string.modern_pentathlon)
                }
            }
            DorneRelType.KABADDI -> { context.getString(R.string.kabaddi) }
            DorneRelType.SAILING -> { context.getString(R.string.sailing) }
            DorneRelType.BOBSLEIGH -> { context.getString(R.string.bobsleigh) }
            DorneRelType.SCHWINGEN -> { context.getString(R.string.schwingen) }
            DorneRelType.TROTTING -> { context.getString(R.string.trotting) }
            DorneRelType.RIDING -> { context.getString(R.string.riding) }
            DorneRelType.EQUESTRIAN -> { context.getString(R.string.equestrian) }
            DorneRelType.FENCING -> { context.getString(R.string.fencing) }
            DorneRelType.GYMNASTICS -> { context.getString(R.string.gymnastics) }
            DorneRelType.BASKETBALL_3X3 -> { context.getString(R.string.basketball_3x3) }
            // STATISTICS and RESULTS are menu entries rather than sports but resolve through the
            // same lookup.
            DorneRelType.STATISTICS-> { context.getString(R.string.statistics) }
            DorneRelType.RESULTS -> context.getString(R.string.results)
            else -> { context.getString(R.string.unknown) }
        }

    }
}
