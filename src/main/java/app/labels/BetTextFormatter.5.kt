package app.labels

import android.content.Context
import albezo.com.albezo.br_bet_2.R
import albezo.com.albezo.data.event.Event
import albezo.com.albezo.data.event.SportCategory
import albezo.com.albezo.data.event.SportType
import albezo.com.albezo.data.quotation.QuotationTime
import albezo.com.albezo.data.user.CurrencyType
import albezo.com.albezo.data.user.DocumentType
import albezo.com.albezo.data.user.GenderType

// Turns sport, state, currency, document, gender and quotation-time values into their display text.
object BetTextFormatter {

    /**
     * A null or unlisted type gives the unknown text. sportCategory is read only when type is
     * CHALLENGE and is ignored for every other sport.
     */
    fun getSportLabel(
        context: Context,
        type: SportType?,
        sportCategory: SportCategory = SportCategory.NONE
    ): String {
        return when (type) {
            SportType.FIGHT -> context.getString(R.string.fight)
            SportType.SOCCER -> context.getString(R.string.soccer)
            SportType.BASKETBALL -> context.getString(R.string.basketball)
            SportType.FUTSAL -> context.getString(R.string.futsal)
            SportType.VOLLEY -> context.getString(R.string.volley)
            SportType.BEACH_VOLLEY -> context.getString(R.string.beach_volley)
            SportType.TENNIS -> context.getString(R.string.tennis)
            SportType.OUTRIGHT -> context.getString(R.string.outright)
            SportType.CASINO -> context.getString(R.string.casino)
            SportType.CASINO_LIVE -> context.getString(R.string.casino_live)
            SportType.VIRTUAL_SPORTS -> context.getString(R.string.virtual_sports)
            SportType.MMA -> context.getString(R.string.mma)
            SportType.BOXING -> context.getString(R.string.boxing)
            SportType.AMERICAN_FOOTBALL -> context.getString(R.string.american_football)
            SportType.TABLE_TENNIS -> context.getString(R.string.table_tennis)
            SportType.BASEBALL -> context.getString(R.string.baseball)
            SportType.ICE_HOCKEY -> context.getString(R.string.ice_hockey)
            // With the default NONE, or any category not listed below, this gives the generic
            // challenge text. Some categories reuse the same strings as the matching SportType
            // branches above, so both paths show the same label.
            SportType.CHALLENGE -> when(sportCategory) {
                SportCategory.BBB -> context.getString(R.string.bbb)
                SportCategory.POLITIC -> context.getString(R.string.politic)
                SportCategory.MOTO -> context.getString(R.string.moto)
                SportCategory.AMERICAN_FOOTBALL -> context.getString(R.string.american_football)
                SportCategory.FUTSAL -> context.getString(R.string.futsal)
                SportCategory.ICE_HOCKEY -> context.getString(R.string.ice_hockey)
                SportCategory.BASEBALL -> context.getString(R.string.baseball)
                SportCategory.TABLE_TENNIS -> context.getString(R.string.table_tennis)
                SportCategory.RUGBY -> context.getString(R.string.rugby)
                SportCategory.F1 -> context.getString(R.string.f1)
                SportCategory.WORLD_CUP -> context.getString(R.string.world_cup)
                SportCategory.CASINO -> context.getString(R.string.casino)
                SportCategory.CASINO_LIVE -> context.getString(R.string.casino_live)
                SportCategory.VIRTUAL_SPORTS -> context.getString(R.string.virtual_sports)
                SportCategory.FAR_WAY -> context.getString(R.string.far_way)
                SportCategory.X1 -> context.getString(R.string.x1)
                SportCategory.SUPER_ODDS -> context.getString(R.string.super_odds)
                SportCategory.FAZENDA -> context.getString(R.string.fazenda)
                SportCategory.VAQUEJADA -> context.getString(R.string.vaquejada)
                else -> context.getString(R.string.challenge)
            }
            else -> context.getString(R.string.unknown)
        }
    }

    /**
     * Matching ignores case, so "sp" and "SP" give the same name. A null stateCode matches no
     * branch. Null and unknown codes both return null rather than a fallback text, so callers must
     * handle the null.
     */
    fun getStateName(context: Context, stateCode: String?): String? {
        return when {
            stateCode.equals("AC", true) -> context.getString(R.string.state_ac)
            stateCode.equals("AL", true) -> context.getString(R.string.state_al)
            stateCode.equals("AM", true) -> context.getString(R.string.state_am)
            stateCode.equals("AP", true) -> context.getString(R.string.state_ap)
            stateCode.equals("BA", true) -> context.getString(R.string.state_ba)
            stateCode.equals("CE", true) -> context.getString(R.string.state_ce)
            stateCode.equals("DF", true) -> context.getString(R.string.state_df)
            stateCode.equals("ES", true) -> context.getString(R.string.state_es)
            stateCode.equals("GO", true) -> context.getString(R.string.state_go)
            stateCode.equals("MA", true) -> context.getString(R.string.state_ma)
            stateCode.equals("MG", true) -> context.getString(R.string.state_mg)
            stateCode.equals("MS", true) -> context.getString(R.string.state_ms)
            stateCode.equals("MT", true) -> context.getString(R.string.state_mt)
            stateCode.equals("PA", true) -> context.getString(R.string.state_pa)
            stateCode.equals("PB", true) -> context.getString(R.string.state_pb)
            stateCode.equals("PE", true) -> context.getString(R.string.state_pe)
            stateCode.equals("PI", true) -> context.getString(R.string.state_pi)
            stateCode.equals("PR", true) -> context.getString(R.string.state_pr)
            stateCode.equals("RJ", true) -> context.getString(R.string.state_rj)
            stateCode.equals("RN", true) -> context.getString(R.string.state_rn)
            stateCode.equals("RO", true) -> context.getString(R.string.state_ro)
            stateCode.equals("RR", true) -> context.getString(R.string.state_rr)
            stateCode.equals("RS", true) -> context.getString(R.string.state_rs)
            stateCode.equals("SC", true) -> context.getString(R.string.state_sc)
            stateCode.equals("SE", true) -> context.getString(R.string.state_se)
            stateCode.equals("SP", true) -> context.getString(R.string.state_sp)
            stateCode.equals("TO", true) -> context.getString(R.string.state_to)
            else -> null
        }
    }

    /**
     * This when has no else branch, so a new CurrencyType constant stops compilation until it is
     * given a label here.
     */
    fun getCurrencyName(context: Context, currencyType: CurrencyType): String {
        return when (currencyType) {
            CurrencyType.BRL -> context.getString(R.string.currency_brl)
            CurrencyType.USD -> context.getString(R.string.currency_usd)
            CurrencyType.EUR -> context.getString(R.string.currency_eur)
            CurrencyType.DOP -> context.getString(R.string.currency_dop)
        }
    }

    /**
     * This when has no else branch, so a new DocumentType constant must get its label here before
     * the code compiles.
     */
    fun getDocumentName(context: Context, documentType: DocumentType): String {
        return when (documentType) {
            DocumentType.CPF -> context.getString(R.string.document_cpf)
            DocumentType.ID -> context.getString(R.string.document_id)
            DocumentType.PASSPORT -> context.getString(R.string.document_passport)
            DocumentType.DOMINICAN_ID -> context.getString(R.string.document_dominican_id)
        }
    }

    /**
     * This when has no else branch, so a new GenderType constant must get its label here before
     * the code compiles.
     */
    fun getGenderName(context: Context, genderType: GenderType): String {
        return when (genderType) {
            GenderType.MALE -> context.getString(R.string.gender_male)
            GenderType.FEMALE -> context.getString(R.string.gender_female)
            GenderType.NOT_APPLICABLE -> context.getString(R.string.gender_not_applicable)
        }
    }

    /**
     * Returns a string resource id rather than text, so the caller resolves it. Any QuotationTime
     * not listed returns null, and callers must handle that before looking up the resource.
     */
    fun getQuotationTitleResId(quotationTime: QuotationTime): Int? {
        return when (quotationTime) {
            QuotationTime.TENNIS_FULL_TIME -> R.string.tennis_full_time_odd_title_format
            QuotationTime.VOLLEY_FULL_MATCH -> R.string.volley_full_match_odd_title
            QuotationTime.BASKETBALL_TIME_1ST -> R.string.basketball_time_1st_odd_title_format
            QuotationTime.BASKETBALL_TIME_2ND -> R.string.basketball_time_2nd_odd_title_format
            QuotationTime.BASKETBALL_QUARTER_1ST -> R.string.basketball_quarter_1st_odd_title_format
            QuotationTime.BASKETBALL_QUARTER_2ND -> R.string.basketball_quarter_2nd_odd_title_format
            QuotationTime.BASKETBALL_QUARTER_3RD -> R.string.basketball_quarter_3rd_odd_title_format
            QuotationTime.BASKETBALL_QUARTER_4TH -> R.string.basketball_quarter_4th_odd_title_format
            QuotationTime.ICE_HOCKEY_PENALTIES -> R.string.ice_hockey_penalties_odd_title_format
            QuotationTime.TENNIS_SET_1ST -> R.string.tennis_set_1st_odd_title_format
            QuotationTime.TENNIS_SET_2ND -> R.string.tennis_set_2nd_odd_title_format
            QuotationTime.TENNIS_SET_3RD -> R.string.tennis_set_3rd_odd_title_format
            QuotationTime.TENNIS_SET_4TH -> R.string.tennis_set_4th_odd_title_format
            QuotationTime.TENNIS_SET_5TH -> R.string.tennis_set_5th_odd_title_format
            QuotationTime.TABLE_TENNIS_GAME_1ST -> R.string.table_tennis_game_1st_odd_title_format
            QuotationTime.TABLE_TENNIS_GAME_2ND -> R.string.table_tennis_game_2nd_odd_title_format
            QuotationTime.TABLE_TENNIS_GAME_3RD -> R.string.table_tennis_game_3rd_odd_title_format
            QuotationTime.TABLE_TENNIS_GAME_4TH -> R.string.table_tennis_game_4th_odd_title_format
            QuotationTime.TABLE_TENNIS_GAME_5TH -> R.string.table_tennis_game_5th_odd_title_format
            QuotationTime.TABLE_TENNIS_GAME_6TH -> R.string.table_tennis_game_6th_odd_title_format
            QuotationTime.TABLE_TENNIS_GAME_7TH -> R.string.table_tennis_game_7th_odd_title_format
            QuotationTime.BASEBALL_INNING_1 -> R.string.baseball_inning_1_odd_title_format
            QuotationTime.BASEBALL_INNING_2 -> R.string.baseball_inning_2_odd_title_format
            QuotationTime.BASEBALL_INNING_3 -> R.string.baseball_inning_3_odd_title_format
            QuotationTime.BASEBALL_INNING_4 -> R.string.baseball_inning_4_odd_title_format
            QuotationTime.BASEBALL_INNING_5 -> R.string.baseball_inning_5_odd_title_format
            QuotationTime.BASEBALL_INNING_6 -> R.string.baseball_inning_6_odd_title_format
            QuotationTime.BASEBALL_INNING_7 -> R.string.baseball_inning_7_odd_title_format
            QuotationTime.BASEBALL_INNING_8 -> R.string.baseball_inning_8_odd_title_format
            QuotationTime.BASEBALL_INNING_9 -> R.string.baseball_inning_9_odd_title_format
            QuotationTime.BASEBALL_INNING_1_TO_5 -> R.string.baseball_inning_1_to_5_odd_title_format
            QuotationTime.ICE_HOCKEY_PERIOD_1 -> R.string.ice_hockey_period_1_odd_title_format
            QuotationTime.ICE_HOCKEY_PERIOD_2 -> R.string.ice_hockey_period_2_odd_title_format
            QuotationTime.ICE_HOCKEY_PERIOD_3 -> R.string.ice_hockey_period_3_odd_title_format
            else -> null
        }
    }

    fun getChampionshipLabel(context: Context, event: Event): String {
        // Only challenge events store a SportCategory name in championshipTranslation. Every other
        // sport shows that field as it is.
        return if (event.type == SportType.CHALLENGE) {
            val categoryName = event.championshipTranslation
            // valueOf needs the exact, case-sensitive enum constant name. Any exception it throws
            // falls back to NONE, which getSportLabel turns into the generic challenge text, so an
            // unmatched championship never crashes the screen.
            val category = try { SportCategory.valueOf(categoryName) } catch (e: Exception) { SportCategory.NONE }
            // For example, a championshipTranslation of "F1" shows the f1 string, while "f1" or
            // any unmatched text shows the challenge string.
            getSportLabel(context, SportType.CHALLENGE, category)
        } else {
            event.championshipTranslation
        }
    }
}
