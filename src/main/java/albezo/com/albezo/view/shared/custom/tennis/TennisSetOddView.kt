/*
 * Builds the tennis set odds panel. It inflates its layout and collects eight child odd views of
 * three kinds (BasicOddView, TotalQuotationsOddView, CorrectScoreOddView) into the inherited
 * quotationGroupList, in the order they are looked up. It then reads XML attributes.
 * setupQuotations is called only after the list is filled and any time value is applied, so the
 * adds and that final call must keep this order.
 */
package albezo.com.albezo.view.shared.custom.tennis

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import albezo.com.albezo.br_bet.R
import albezo.com.albezo.view.shared.custom.quotation.BasicOddView
import albezo.com.albezo.view.shared.custom.quotation.groups.correct_score.CorrectScoreOddView
import albezo.com.albezo.view.shared.custom.quotation.groups.under_over.TotalQuotationsOddView
import albezo.com.albezo.view.shared.custom.quotation.MultipleOddView

class TennisSetOddView(context: Context, attrs: AttributeSet?) : MultipleOddView(context, attrs, 0) {

    private val layoutRes
        get() = R.layout.tennis_sets_odds_view

    init {
        // Inflating into this view with attachToRoot true must come before the lookups, which
        // search this view's own children.
        LayoutInflater.from(context).inflate(layoutRes, this, true)

        val setMainOddView: BasicOddView = findViewById(R.id.set_main_odd_view)
        // Groups enter the list in this sequence, and any new group must be added here before
        // setupQuotations runs.
        quotationGroupList.add(setMainOddView)
        val setPlayerWillBreakOfServe: BasicOddView = findViewById(R.id.set_player_will_break_of_serve)
        quotationGroupList.add(setPlayerWillBreakOfServe)
        val setHasTieBreak: BasicOddView = findViewById(R.id.set_has_tie_break)
        quotationGroupList.add(setHasTieBreak)
        val setBreaksUnderOverGroup: TotalQuotationsOddView = findViewById(R.id.set_breaks_under_over_group)
        quotationGroupList.add(setBreaksUnderOverGroup)
        val setGamesOddEven: BasicOddView = findViewById(R.id.set_games_odd_even)
        quotationGroupList.add(setGamesOddEven)
        val setTotalGamesUnderOverGroup: TotalQuotationsOddView = findViewById(R.id.set_total_games_under_over_group)
        quotationGroupList.add(setTotalGamesUnderOverGroup)
        val setGamesHandicapGroup: TotalQuotationsOddView = findViewById(R.id.set_games_handicap_group)
        quotationGroupList.add(setGamesHandicapGroup)
        val setCorrectScore: CorrectScoreOddView = findViewById(R.id.set_correct_score)
        quotationGroupList.add(setCorrectScore)

        context.obtainStyledAttributes(attrs, R.styleable.TennisSetOddView).run {
            for (index in 0 until indexCount) {
                // getIndex maps each attribute actually set in XML to its position in the
                // TennisSetOddView styleable. Position 1 is the time attribute, and attributes
                // left unset are never visited.
                when (val attr = getIndex(index)) {
                    0 -> {
                        // the value of this attribute is read but not used
                        getBoolean(attr, false)
                    }
                    1 -> {
                        MultipleOddView.Time.values()[getInt(attr, 0)].also(::setTime)
                    }
                }
            }

            setupQuotations()
        }
    }
}
