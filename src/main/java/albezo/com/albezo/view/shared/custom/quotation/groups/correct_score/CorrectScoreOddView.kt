/*
 * Shows correct-score quotations for soccer, futsal, tennis, table tennis and volleyball. Home
 * wins go in the left column and draws in the center. Soccer and futsal away wins go in the right
 * column when draws are enabled and in the center otherwise, while the other sports put every
 * non-home win in the center. addQuotations sorts the incoming list with ScoreOrderComparator,
 * keeps only correct-score market types, refreshes buttons already present and passes new ones
 * with a value above 1 to addOddButton, which labels and places them. drawEnabled is read from the
 * layout attribute in init and changed through setViewMode; it should be set before quotations are
 * added.
 */
package albezo.com.albezo.view.shared.custom.quotation.groups.correct_score

import android.content.Context
import android.util.AttributeSet
import android.view.View
import albezo.com.albezo.br_bet_2.R
import albezo.com.albezo.view.shared.custom.quotation.MultipleOddView
import albezo.com.albezo.view.shared.custom.quotation.QuotationButton
import app.sport.goal.MarketType as FutsalMarketType
import app.sport.goal.FutsalOdd
import app.model.quotation.Quotation
import betting.market.MarketType
import betting.market.SoccerQuotation
import betting.market.SoccerQuotation as SoccerOdd
import betting.market.MarketType as SoccerOddType
import tabletennis.BetType as TableTennisBetType
import tabletennis.TableTennisQuotation
import app.quotation8.QuotationType as TennisBetType
import app.quotation8.TennisQuotation
import quotation.volley.BetType2 as VolleyBetType
import quotation.volley.VolleyQuotation

/**
 * Component that shows the correct score quotations of an event in columns.
 */
class CorrectScoreOddView(context: Context, attrs: AttributeSet?) : MultipleOddView(context, attrs, 0) {
    /**
     * When false, soccer and futsal away wins share the center column with draws and the right
     * column is hidden.
     */
    var drawEnabled = true


    init {
        // Starts in three columns; setViewMode at the end of init switches to two when the
        // attribute disables draws.
        mode = ColumnMode.THREE_COLUMNS

        val a = context.obtainStyledAttributes(attrs, R.styleable.CorrectScoreOddView)

        repeat(a.indexCount) { i ->
            val attr = a.getIndex(i)
            when (attr) {
                // first attribute of the CorrectScoreOddView styleable
                0 -> drawEnabled = a.getBoolean(attr, true)
            }
        }

        updateColumnVisibility()
        setViewMode(drawEnabled)
    }

    override fun <T : Quotation?> addQuotations(odds: List<T>, isCheckout: Boolean): Boolean {
        // Sorting first makes buttons get created in ascending score-key order, so each column
        // fills from the lowest key down. sortedWith is stable, so equal keys keep their input
        // order.
        val sortedQuotations = odds.sortedWith(ScoreOrderComparator()).toMutableList()
        // Captured once before the loop: on a first fill, every matching quotation goes straight
        // to the value check, even after this call has already created some buttons.
        val hasButtons = !mButtons.isEmpty()
        sortedQuotations.forEach {
            // Only correct-score markets of the listed sport types pass; every other quotation,
            // null included, is ignored.
            val matched = when {
                it is SoccerQuotation && it.type === MarketType.CORRECT_SCORE -> true
                it is SoccerQuotation && it.type === MarketType.CORRECT_SCORE_2 -> true

                it is TennisQuotation && it.type === TennisBetType.CORRECT_SCORE -> true
                it is TableTennisQuotation && it.type === TableTennisBetType.CORRECT_SCORE -> true

                it is FutsalOdd && it.type === FutsalMarketType.CORRECT_SCORE -> true
                it is VolleyQuotation && it.type === VolleyBetType.CORRECT_SCORE -> true

                it is SoccerOdd && it.type === SoccerOddType.CORRECT_SCORE -> true
                else -> false
            }

            if (matched) {
                // When buttons exist, a quotation with a matching button is refreshed in place,
                // and an unknown one gets a button only when its value is above 1: 1.0 is dropped,
                // while 1.5 is added.
                if (hasButtons) {
                    val button = findButton(it)
                    if (button == null) {
                        if (it?.value!! > 1) {
                            addOddButton(it)
                        }
                    } else {
                        // A hidden button is shown again when onlyValidOdds is set, before it
                        // receives the new quotation; the second argument is false only for custom
                        // bets.
                        if (onlyValidOdds && button.visibility == View.GONE) {
                            button.visibility = View.VISIBLE
                        }
                        button.setQuotation(it,
                            !(it?.isCustomBet ?: false))
                    }
                } else {
                    if (it?.value!! > 1) {
                        addOddButton(it)
                    }
                }
            }
        }

        // When not at checkout and without valid odds, the current visibility is left as it was.
        val valid = hasValidOdds()
        if (isCheckout && !valid) {
            visibility = View.GONE
        } else if (valid) {
            visibility = View.VISIBLE
        }
        return valid
    }

    /**
     * Maps a quotation to a column and a label, and returns early without adding anything for
     * unknown types or for markets that are not correct score.
     */
    private fun addOddButton(quotation: Quotation) {

        val result = when{
            quotation is SoccerQuotation -> {
                val match = quotation.type === MarketType.CORRECT_SCORE || quotation.type === MarketType.CORRECT_SCORE_2
                if (!match) {
                    return
                }
                val home = quotation.homeScore
                val away = quotation.awayScore
                // A -1 x -1 score is the catch-all outcome and gets the string resource label; its
                // equal scores send it to the center column.
                val label = if (home == -1 && away == -1) {
                    context.getString(R.string.soccer_correct_score_other_odd)
                } else {
                    home.toString() + " x " + away
                }
                var button: Pair<Column, QuotationButton>
                // For 2 x 1 the button goes left and 1 x 1 goes center, while 1 x 2 goes right
                // with draws enabled and center without.
                button = when {
                    home != away -> {
                        if (home > away) {
                            Pair(Column.LEFT, createButton(label, quotation))
                        } else if (!drawEnabled) {
                            Pair(Column.CENTER, createButton(label, quotation))
                        } else {
                            Pair(Column.RIGHT, createButton(label, quotation))
                        }
                    }
                    else -> Pair(Column.CENTER, createButton(label, quotation))
                }

                button
            }

            quotation is TennisQuotation -> {
                if (quotation.type !== TennisBetType.CORRECT_SCORE) {
                    return
                }
                // No right-column placement here: any score where home is not ahead, such as 1 x 2
                // or 1 x 1, goes to the center.
                Pair(if (quotation.homeScore > quotation.awayScore) Column.LEFT else Column.CENTER, createButton(quotation.homeScore.toString() + " x " + quotation.awayScore, quotation))
            }

            quotation is TableTennisQuotation -> {
                if (quotation.type !== TableTennisBetType.CORRECT_SCORE) {
                    return
                }
                Pair(if (quotation.homeScore > quotation.awayScore) Column.LEFT else Column.CENTER,createButton(quotation.homeScore.toString() + " x " + quotation.awayScore, quotation))
            }
            quotation is FutsalOdd -> {
                if (quotation.type !== FutsalMarketType.CORRECT_SCORE) {
                    return
                }
                // Futsal places buttons like soccer but always uses the numeric label, so a -1 x
                // -1 score would show as written.
                val home = quotation.homeScore
                val away = quotation.awayScore
                var button: Pair<Column, QuotationButton>
                button = when {
                    home != away -> {
                        if (home > away) {
                            Pair(Column.LEFT, createButton(home.toString() + " x " + away, quotation))
                        } else if (!drawEnabled) {
                            Pair(Column.CENTER, createButton(home.toString() + " x " + away, quotation))
                        } else {
                            Pair(Column.RIGHT, createButton(home.toString() + " x " + away, quotation))
                        }
                    }
                    else -> Pair(Column.CENTER, createButton(home.toString() + " x " + away, quotation))
                }

                button
            }
            quotation is VolleyQuotation -> {
                if (quotation.type !== VolleyBetType.CORRECT_SCORE) {
                    return
                }

                Pair(
                    if (quotation.homeScore > quotation.awayScore) Column.LEFT else Column.CENTER,
                    createButton(
                        quotation.homeScore.toString() + " x " + quotation.awayScore,
                        quotation
                    )
                )
            }
            quotation is SoccerOdd -> {
                if (quotation.type !== SoccerOddType.CORRECT_SCORE) {
                    return
                }
                val home = quotation.homeScore
                val away = quotation.awayScore
                val label = if (home == -1 && away == -1) {
                    context.getString(R.string.soccer_correct_score_other_odd)
                } else {
                    home.toString() + " x " + away
                }
                var button: Pair<Column, QuotationButton>
                button = when {
                    home != away -> {
                        if (home > away) {
                            Pair(Column.LEFT, createButton(label, quotation))
                        } else if (!drawEnabled) {
                            Pair(Column.CENTER, createButton(label, quotation))
                        } else {
                            Pair(Column.RIGHT, createButton(label, quotation))
                        }
                    }
                    else -> Pair(Column.CENTER, createButton(label, quotation))
                }

                button
            }

            else -> return
        }
        // The button is tracked in mButtons along with being attached; the else branch handles
        // Column.RIGHT.
        val button = result.second
        mButtons.add(button)

        when (result.first) {
            Column.LEFT -> {
                leftColumn.addView(button)
                addMarginIfNeeded(leftColumn)
            }
            Column.CENTER -> {
                centerColumn.addView(button)
                addMarginIfNeeded(centerColumn)
            }
            else -> {
                rightColumn.addView(button)
                addMarginIfNeeded(rightColumn)
            }
        }
    }


    /**
     * Only later placements follow the new setting, and buttons already in a column stay where
     * addOddButton put them. The center title is set to the draw label only when draws are
     * enabled.
     */
    fun setViewMode(drawOddEnabled: Boolean) {

        drawEnabled = drawOddEnabled
        if (drawOddEnabled) {
            centerColumnTitle.text = context.getString(R.string.soccer_draw_odd)
            mode = ColumnMode.THREE_COLUMNS
            rightColumn.visibility = VISIBLE
            rightColumnTitle.visibility = View.VISIBLE
        } else {
            mode = ColumnMode.TWO_COLUMNS
            rightColumn.visibility = View.GONE
            rightColumnTitle.visibility = View.GONE

        }
    }

    /**
     * Orders quotations by one ascending key each. A draw uses its home score, and the -1 x -1
     * catch-all uses Int.MAX_VALUE so it sorts last. Any other score uses the larger of the
     * winner's score and the total, which is the total for non-negative scores. So 0 x 0 is 0, 1 x
     * 0 is 1, 1 x 1 is 1, 2 x 2 is 2 and 2 x 1 is 3.
     */
    class ScoreOrderComparator : Comparator<Quotation?> {
        override fun compare(o1: Quotation?, o2: Quotation?): Int {

            // Table tennis quotations, other types and null keep 0 x 0, so they get key 0 and sort
            // among the lowest.
            var home1 = 0
            var away1 = 0
            var home2 = 0
            var away2 = 0
            if (o1 is SoccerQuotation) {
                home1 = o1.homeScore
                away1 = o1.awayScore
            } else if (o1 is TennisQuotation) {
                home1 = o1.homeScore
                away1 = o1.awayScore
            } else if (o1 is FutsalOdd) {
                home1 = o1.homeScore
                away1 = o1.awayScore
            } else if (o1 is VolleyQuotation) {
                home1 = o1.homeScore
                away1 = o1.awayScore
            }

            if (o2 is SoccerQuotation) {
                home2 = o2.homeScore
                away2 = o2.awayScore
            } else if (o2 is TennisQuotation) {
                home2 = o2.homeScore
                away2 = o2.awayScore
            } else if (o2 is FutsalOdd) {
                home2 = o2.homeScore
                away2 = o2.awayScore
            } else if (o2 is VolleyQuotation) {
                home2 = o2.homeScore
                away2 = o2.awayScore
            }

            val val1 = home1 + away1
            val val2 = home2 + away2

            var value1 = if (home1 == away1) {
                if (home1 == -1 || away1 == -1) Int.MAX_VALUE else home1 //draw
            } else {
                if (home1 > away1)
                    if (home1 > val1) home1 else val1
                else
                    if (away1 > val1) away1 else val1
            }

            var value2 = if (home2 == away2) {
                if (home2 == -1 || away2 == -1) Int.MAX_VALUE else home2 //draw
            } else {
                if (home2 > away2)
                    if (home2 > val2) home2 else val2
                else
                    if (away2 > val2) away2 else val2
            }

            return compareValues(value1, value2)
        }
    }

}
