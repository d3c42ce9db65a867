/*
 * Builds arrays of MarketData that describe the ice hockey markets for one quotation page and
 * quotation time, using SoccerFullMarketType values as the market kinds. The totals and next-goal
 * builders read the event's odds for one bet type and make one GroupedMarket per distinct
 * quotation. The period builder joins a fixed list of market descriptors with the next-goal
 * output. The object holds no state of its own, and as a ConfigProvider it returns its
 * configuration property as the default value.
 */
package fenroFen

import android.content.Context
import albezo.com.albezo.br_bet_2.R
import albezo.com.albezo.data.event.ice_hockey.IceHockey
import albezo.com.albezo.data.quotation.QuotationTime
import com.google.android.gms.internal.measurement.ga_2
import com.google.android.gms.internal.measurement.ha_2
import market.BasicMarketData
import market.GroupedMarket
import market.MarketData
import market.SoccerFullMarketType
import app.measurement.work.ConfigProvider
import app.measurement.work.Constants
import icehockey.IceHockeyBetType as BetType
import quotation.QuotationPage
import sorting.PrimaryComparator
import sorting.SecondaryComparator

object FenroFen : ConfigProvider {

    /**
     * Returns one TOTAL GroupedMarket per distinct quotation name in the event's odds for this
     * time and bet type, ordered by PrimaryComparator; if there are no odds, the array is empty.
     */
    fun buildTotalMarkets(context: Context,
                          time: QuotationTime,
                          quotationPage: QuotationPage,
                          event: IceHockey,
                          marketType: SoccerFullMarketType,
                          betType: BetType,
                          titleResource: Int): Array<MarketData> {
        val markets = ArrayList<MarketData>()
        val quotations = event.getOdds(time, betType)
        // distinctBy keeps the first quotation for each name, so three quotations named A, A and B
        // give two markets.
        quotations.distinctBy { it.name }.sortedWith(PrimaryComparator<Any>()).forEach { quotation ->
            markets.add(GroupedMarket(
                    MarketData.MarketDataType.TOTAL,
                    time,
                    quotationPage,
                    marketType,
                    2,
                    titleResource
            ).apply {
                // The title is formatted from titleResource with the quotation name as its
                // argument, so that string resource is expected to take one format argument.
                this.title = context.getString(titleResource, quotation.name)
                this.subtitle = quotation.name
            })
        }

        return markets.toTypedArray()
    }

    /**
     * Works like the totals builder but is fixed to the NEXT_GOAL market and bet type. It groups
     * by oddVariant instead of name, orders with SecondaryComparator, and gives each market its
     * variant as odd.
     */
    fun buildNextGoalMarkets(time: QuotationTime,
                             quotationPage: QuotationPage,
                             event: IceHockey): Array<MarketData> {
        val marketType = SoccerFullMarketType.NEXT_GOAL
        val betType = BetType.NEXT_GOAL

        val markets = ArrayList<MarketData>()
        val quotations = event.getOdds(time, betType)
        // Three quotations with variants X, X and Y give two markets, one per variant.
        quotations.distinctBy { it.oddVariant }.sortedWith(SecondaryComparator<Any>()).forEach { quotation ->
            markets.add(GroupedMarket(
                    MarketData.MarketDataType.TOTAL,
                    time,
                    quotationPage,
                    marketType,
                    3,
                    R.string.ice_hockey_next_goal_title,
                    odd = quotation.oddVariant
            ))
        }
        return markets.toTypedArray()
    }

    /**
     * Builds a period's markets in display order: eight fixed markets, then the next-goal markets,
     * then last team to score. Only the next-goal part reads the event's odds, so the result holds
     * 9 entries plus one per distinct next-goal variant, for example 11 with two variants.
     */
    fun buildPeriodMarkets(quotationPage: QuotationPage,
                        event: IceHockey,
                        time: QuotationTime): Array<MarketData> {
        val markets = mutableListOf<MarketData>(
                // 1X2
                BasicMarketData(time, quotationPage, SoccerFullMarketType.RESULT_1X2, 3, R.string.ice_hockey_1x2_title),
                // DOUBLE CHANCE
                BasicMarketData(time, quotationPage, SoccerFullMarketType.DOUBLE_CHANCE, 3, R.string.ice_hockey_double_chance_title),
                // DRAW NO BET
                BasicMarketData(time, quotationPage, SoccerFullMarketType.DRAW_NO_BET, 2, R.string.ice_hockey_draw_no_bet_title),
                // GOALS
                BasicMarketData(time, quotationPage, SoccerFullMarketType.BOTH_TEAMS_TO_SCORE, 2, R.string.ice_hockey_both_teams_to_score_title),
                // GOALS ODD/EVEN
                BasicMarketData(time, quotationPage, SoccerFullMarketType.GOALS_ODD_EVEN, 2, R.string.ice_hockey_goals_odd_even_title),
                // TOTAL GOALS
                GroupedMarket(
                        MarketData.MarketDataType.TOTAL,
                        time,
                        quotationPage,
                        SoccerFullMarketType.GOALS_UNDER_OVER,
                        2,
                        R.string.ice_hockey_total_goals_under_over_title
                ),
                // TEAM GOALS
                GroupedMarket(
                        MarketData.MarketDataType.TOTAL_TEAMS,
                        time,
                        quotationPage,
                        SoccerFullMarketType.TEAM_GOALS_UNDER_OVER,
                        2,
                        R.string.ice_hockey_team_goals_under_over_title
                ),
                GroupedMarket(
                        MarketData.MarketDataType.TOTAL,
                        time,
                        quotationPage,
                        SoccerFullMarketType.ASIAN_HANDICAP,
                        2,
                        R.string.ice_hockey_asian_handicap_title
                )
        )
        // These are added after the fixed entries and before LAST_TEAM_TO_SCORE, which keeps that
        // market last.
        markets.addAll(buildNextGoalMarkets(time, quotationPage, event))

        markets.add(BasicMarketData(
                time,
                quotationPage,
                SoccerFullMarketType.LAST_TEAM_TO_SCORE,
                3,
                R.string.ice_hockey_last_team_to_score_title))

        return markets.toTypedArray()
    }

    /**
     * configuration has a getter and no backing field, so each call recomputes the value instead
     * of returning a stored one.
     */
    override fun defaultValue(): Any = configuration

    val configuration: Any
        get() {
            // Reading the registry makes sure its flags are initialised first
            val registeredFlags = Constants.items
            return (ha_2.g.a() as ga_2).a()
        }
}
