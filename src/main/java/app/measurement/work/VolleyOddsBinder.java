/*
 * Fills volleyball betting markets with odds and labels taken from a BaseVolley event.
 * createMarketsForPage builds the empty MarketData array for a quotation page, and applyMarketOdds
 * is then called once per market. applyMarketOdds attaches the event, branches on the market's
 * kind and hands off to the static apply helpers. Each helper first checks whether the market is a
 * BasicMarketData (fixed outcome slots with label resources) or a GroupedMarket (a list of
 * singles), and leaves any other type untouched. The class declares no fields, so the helpers
 * share no state beyond the MarketData passed in.
 */
package app.measurement.work;

import kotlin.collections.CollectionsKt;
import android.content.Context;


import albezo.com.albezo.br_bet_2.R;
import albezo.com.albezo.data.bet.SelectedEvent;
import albezo.com.albezo.data.event.volley.BaseVolley;
import albezo.com.albezo.data.quotation.QuotationTime;

import quotation.volley.BetType2;
import app.quotation.util.MarketBuilders;
import kotlin.NoWhenBranchMatchedException;
import data.odds.VolleySecondaryMarkets;
import app.labels.BetTextFormatter;
import market.BasicMarketData;
import market.GroupedMarket;
import market.MarketData;
import market.MarketGroup;
import market.MarketKind;
import market.VolleyballMarketKind;
import app.model.quotation.Quotation;
import quotation.QuotationPage;

import com.google.android.gms.internal.measurement.ab_2;
import com.google.android.gms.internal.measurement.db_2;

import java.util.Arrays;
import java.util.List;

public final class VolleyOddsBinder implements ConfigProvider {
    /**
     * Two separate instances are exposed. The class declares no instance fields, so they behave
     * identically and either can be used to call applyMarketOdds.
     */
    public static final VolleyOddsBinder INSTANCE = new VolleyOddsBinder();
    public static final VolleyOddsBinder ALT_INSTANCE = new VolleyOddsBinder();

    @Override
    public Object defaultValue() {
        List items = Constants.items;
        return ((db_2) ab_2.g.a()).b();
    }

    /**
     * Fills a four-outcome "exactly N sets" market. The outcome names are set to the home and away
     * competitors. The bets are appended in the fixed order home yes, away yes, home no, away no,
     * each looked up for the market's own quotation time.
     */
    public static void applyExactSetOdds(MarketData marketData, BaseVolley baseVolley, BetType2 homeYes, BetType2 awayYes, BetType2 homeNo, BetType2 awayNo) {
        if (marketData instanceof GroupedMarket) {
            marketData.setOddNames(baseVolley.getHomeCompetitor(), baseVolley.getAwayCompetitor());
            GroupedMarket groupedMarket = (GroupedMarket) marketData;
            // A grouped market whose sort index is 2 is collapsed before its bets are added. Any
            // other index leaves the open state as it was.
            if (groupedMarket.getSortIndex() == 2) {
                groupedMarket.setOpen(false);
            }
            QuotationTime quotationTime = marketData.getQuotationTime();
            groupedMarket.addSingleBets(CollectionsKt.listOf(new Quotation[]{baseVolley.getOdd(quotationTime, homeYes), baseVolley.getOdd(quotationTime, awayYes), baseVolley.getOdd(quotationTime, homeNo), baseVolley.getOdd(quotationTime, awayNo)}));
        }
    }

    /**
     * Shared by all five per-set odd/even point kinds. It always asks for POINTS_ODD and
     * POINTS_EVEN, so only the market's quotation time tells the first set apart from, say, the
     * fourth. The title is rebuilt through setMarketTitle. Only the first two outcome slots are
     * filled; the trailing nulls leave the other slots empty.
     */
    public static void applyPointsOddEven(Context context, MarketData marketData, BaseVolley baseVolley) {
        BetType2 oddType = BetType2.POINTS_ODD;
        BetType2 evenType = BetType2.POINTS_EVEN;
        if (marketData instanceof BasicMarketData) {
            setMarketTitle(marketData, context);
            BasicMarketData basicMarketData = (BasicMarketData) marketData;
            basicMarketData.setResources(R.string.volley_points_odd_odd, R.string.volley_points_even_odd, null, null, null, null);
            QuotationTime quotationTime = marketData.getQuotationTime();
            basicMarketData.setQuotations(baseVolley.getOdd(quotationTime, oddType), baseVolley.getOdd(quotationTime, evenType), null, null, null, null);
        }
    }

    /**
     * Appends every odd that getOdds returns for one bet type as singles, for example all the
     * lines of an over/under. setNames is true for team-based markets such as handicaps, where the
     * outcome labels must carry competitor names.
     */
    public static void applySingleOdd(MarketData marketData, BaseVolley baseVolley, BetType2 betType, boolean setNames) {
        if (marketData instanceof GroupedMarket) {
            if (setNames) {
                marketData.setOddNames(baseVolley.getHomeCompetitor(), baseVolley.getAwayCompetitor());
            }
            ((GroupedMarket) marketData).addSingles(baseVolley.getOdds(marketData.getQuotationTime(), betType));
        }
    }

    /**
     * Works like applySingleOdd but first retitles the market from its quotation time.
     * applyMarketOdds uses it for periods other than the full match, so the title reflects the
     * period.
     */
    public static void applyOddWithTitle(Context context, MarketData marketData, BaseVolley baseVolley, BetType2 betType, boolean setNames) {
        if (marketData instanceof GroupedMarket) {
            setMarketTitle(marketData, context);
            if (setNames) {
                marketData.setOddNames(baseVolley.getHomeCompetitor(), baseVolley.getAwayCompetitor());
            }
            ((GroupedMarket) marketData).addSingles(baseVolley.getOdds(marketData.getQuotationTime(), betType));
        }
    }

    // A titleRes of -1 keeps the market's current title.
    public static void applyTwoWayOdds(Context context, MarketData marketData, BaseVolley baseVolley, int firstLabelRes, int secondLabelRes, BetType2 firstBetType, BetType2 secondBetType, int titleRes, String titleArg) {
        if (marketData instanceof BasicMarketData) {
            if (titleRes != -1) {
                // The single titleArg is the format argument, for example the competitor name that
                // applyMarketOdds passes for the "team to win a set" title.
                String string = context.getString(titleRes, Arrays.copyOf(new String[]{titleArg}, 1));
                marketData.setTitle(string);
            }
            BasicMarketData basicMarketData = (BasicMarketData) marketData;
            // Labels and quotations are matched slot by slot, so firstLabelRes names the outcome
            // whose odd comes from firstBetType.
            basicMarketData.setResources(firstLabelRes, secondLabelRes, null, null, null, null);
            basicMarketData.setQuotations(baseVolley.getOdd(marketData.getQuotationTime(), firstBetType), baseVolley.getOdd(marketData.getQuotationTime(), secondBetType), null, null, null, null);
        }
    }

    /**
     * Shortcut for yes/no markets. It passes -1 as the title resource, so the title given at
     * creation stays and the empty titleArg is never formatted.
     */
    public static void applyYesNoOdds(VolleyOddsBinder binder, Context context, MarketData marketData, BaseVolley baseVolley, BetType2 yesType, BetType2 noType) {
        applyTwoWayOdds(context, marketData, baseVolley, R.string.volley_yes_odd, R.string.volley_no_odd, yesType, noType, -1, "");
    }

    /**
     * Chooses markets by the enum's ordinal, so reordering the QuotationPage constants silently
     * changes which page gets which markets. Ordinals 18 and 21 share one builder, and 19 and 22
     * share another. Ordinal 20 gets seven full-match markets of its own. Any other page yields an
     * empty array rather than null.
     */
    public static MarketData[] createMarketsForPage(QuotationPage quotationPage) {
        switch (quotationPage.ordinal()) {
            case 18:
                return MarketBuilders.createAllMarkets(quotationPage);
            case 19:
                return MarketBuilders.primary.createMatchMarkets(quotationPage);
            case 20:
                // The two win-a-set markets are created with volley_to_win_the_set_title.
                // applyMarketOdds later replaces that title with volley_team_to_win_a_set_title,
                // formatted with the competitor's name.
                QuotationTime quotationTime = QuotationTime.FULL_MATCH;
                MarketData.MarketDataType marketDataType = MarketData.MarketDataType.MULTIPLE;
                return new MarketData[]{new GroupedMarket(marketDataType, quotationTime, quotationPage, VolleyballMarketKind.DOUBLE_RESULT, 2, R.string.volley_double_result_title), new BasicMarketData(quotationTime, quotationPage, VolleyballMarketKind.HOME_TO_WIN_A_SET, 2, R.string.volley_to_win_the_set_title, true), new BasicMarketData(quotationTime, quotationPage, VolleyballMarketKind.AWAY_TO_WIN_A_SET, 2, R.string.volley_to_win_the_set_title, true), new BasicMarketData(quotationTime, quotationPage, VolleyballMarketKind.WILL_THERE_4TH_SET, 2, R.string.volley_will_there_4th_set_title, true), new BasicMarketData(quotationTime, quotationPage, VolleyballMarketKind.WILL_THERE_5TH_SET, 2, R.string.volley_will_there_5th_set_title, true), new GroupedMarket(marketDataType, quotationTime, quotationPage, VolleyballMarketKind.WIN_EXACTLY_ONE_SET, 2, R.string.volley_to_win_exactly_one_set_title), new GroupedMarket(marketDataType, quotationTime, quotationPage, VolleyballMarketKind.WIN_EXACTLY_TWO_SETS, 2, R.string.volley_to_win_exactly_two_sets_title)};
            case 21:
                return MarketBuilders.createAllMarkets(quotationPage);
            case 22:
                return MarketBuilders.primary.createMatchMarkets(quotationPage);
            default:
                return new MarketData[0];
        }
    }

    /**
     * Uses getIndex() as the string resource for the base title. When BetTextFormatter returns a
     * format resource for the market's quotation time, the resolved base title becomes that
     * format's one argument. When it returns null, the base title is used unchanged.
     */
    public static void setMarketTitle(MarketData marketData, Context context) {
        String string;
        Integer quotationTitleResId = BetTextFormatter.INSTANCE.getQuotationTitleResId(marketData.getQuotationTime());
        int titleRes = marketData.getIndex();
        if (quotationTitleResId != null) {
            string = context.getString(quotationTitleResId.intValue(), context.getString(titleRes));
        } else {
            string = context.getString(titleRes);
        }
        marketData.setTitle(string);
    }

    /**
     * Fills one market according to its kind. When a bet is already selected, its quotation is
     * added afterwards. NONE is rejected with an exception before any odds are read. A kind that
     * matches no branch gets no odds but still receives the selected quotation.
     */
    public void applyMarketOdds(Context context, BaseVolley baseVolley, MarketData marketData, SelectedEvent selectedEvent) {
        // The event is attached before any branch runs, so it is set even when a type check below
        // skips the market.
        marketData.setEvent(baseVolley);
        MarketKind marketKind = marketData.getMarketTypeRef();
        if (marketKind == MarketGroup.NONE) {
            throw new NoWhenBranchMatchedException();
        }
        MarketGroup marketGroup = MarketGroup.MAIN;
        QuotationTime quotationTime = marketData.getQuotationTime();
        // The main market is a plain home/away pair, labelled with the competitor names.
        if (marketKind == marketGroup) {
            if (marketData instanceof BasicMarketData) {
                BasicMarketData basicMarketData = (BasicMarketData) marketData;
                basicMarketData.setNames(baseVolley.getHomeCompetitor(), baseVolley.getAwayCompetitor(), null, null, null, null);
                basicMarketData.setQuotations(baseVolley.getOdd(quotationTime, BetType2.HOME), baseVolley.getOdd(quotationTime, BetType2.AWAY), null, null, null, null);
            }
        } else if (marketKind == VolleyballMarketKind.POINTS_ODD_EVEN) {
            applyTwoWayOdds(context, marketData, baseVolley, R.string.volley_points_odd_odd, R.string.volley_points_even_odd, BetType2.POINTS_ODD, BetType2.POINTS_EVEN, R.string.volley_full_match_points_odd_even_title, baseVolley.getHomeCompetitor());
        } else if (marketKind == VolleyballMarketKind.TOTAL_SETS) {
            if (marketData instanceof GroupedMarket) {
                // Events that implement VolleySecondaryMarkets move this market to sort index 3.
                // The six exact-set odds are then appended in ascending order, from 2 sets to 7.
                if (baseVolley instanceof VolleySecondaryMarkets) {
                    ((GroupedMarket) marketData).setSortIndex(3);
                }
                ((GroupedMarket) marketData).addSingleBets(CollectionsKt.listOf(new Quotation[]{baseVolley.getOdd(quotationTime, BetType2.EXACT_SETS_2), baseVolley.getOdd(quotationTime, BetType2.EXACT_SETS_3), baseVolley.getOdd(quotationTime, BetType2.EXACT_SETS_4), baseVolley.getOdd(quotationTime, BetType2.EXACT_SETS_5), baseVolley.getOdd(quotationTime, BetType2.EXACT_SETS_6), baseVolley.getOdd(quotationTime, BetType2.EXACT_SETS_7)}));
            }
        } else if (marketKind == VolleyballMarketKind.POINTS_OVER_UNDER) {
            QuotationTime fullMatch = QuotationTime.FULL_MATCH;
            BetType2 betType = BetType2.POINTS_OVER_UNDER;
            // A full-match over/under keeps its creation title, and other periods are retitled.
            // Outcome names stay unset because these lines are not tied to a team.
            if (quotationTime == fullMatch) {
                applySingleOdd(marketData, baseVolley, betType, false);
            } else {
                applyOddWithTitle(context, marketData, baseVolley, betType, false);
            }
        } else if (marketKind == VolleyballMarketKind.SETS_OVER_UNDER) {
            // Sets over/under takes no retitling and no names, whatever the quotation time.
            applySingleOdd(marketData, baseVolley, BetType2.SETS_OVER_UNDER, false);
        } else if (marketKind == VolleyballMarketKind.TEAM_POINTS_OVER_UNDER) {
            // Team totals need competitor names, hence setNames is true.
            applySingleOdd(marketData, baseVolley, BetType2.TEAM_POINTS_OVER_UNDER, true);
        } else if (marketKind == VolleyballMarketKind.POINTS_HANDICAP) {
            QuotationTime fullMatch = QuotationTime.FULL_MATCH;
            BetType2 betType = BetType2.POINTS_HANDICAP;
            // Same period split as points over/under, but with competitor names, because handicap
            // lines belong to a team.
            if (quotationTime == fullMatch) {
                applySingleOdd(marketData, baseVolley, betType, true);
            } else {
                applyOddWithTitle(context, marketData, baseVolley, betType, true);
            }
        } else if (marketKind == VolleyballMarketKind.SETS_HANDICAP) {
            applySingleOdd(marketData, baseVolley, BetType2.SETS_HANDICAP, true);
        } else if (marketKind == VolleyballMarketKind.CORRECT_SCORE) {
            QuotationTime fullMatch = QuotationTime.FULL_MATCH;
            BetType2 betType = BetType2.CORRECT_SCORE;
            // Both branches differ only in the setMarketTitle call. Each names the outcomes,
            // collapses a market with sort index 2, and then adds every correct-score odd.
            if (quotationTime == fullMatch) {
                if (marketData instanceof GroupedMarket) {
                    marketData.setOddNames(baseVolley.getHomeCompetitor(), baseVolley.getAwayCompetitor());
                    GroupedMarket groupedMarket = (GroupedMarket) marketData;
                    if (groupedMarket.getSortIndex() == 2) {
                        groupedMarket.setOpen(false);
                    }
                    groupedMarket.addSingles(baseVolley.getOdds(quotationTime, betType));
                }
            } else if (marketData instanceof GroupedMarket) {
                setMarketTitle(marketData, context);
                marketData.setOddNames(baseVolley.getHomeCompetitor(), baseVolley.getAwayCompetitor());
                GroupedMarket groupedMarket = (GroupedMarket) marketData;
                if (groupedMarket.getSortIndex() == 2) {
                    groupedMarket.setOpen(false);
                }
                groupedMarket.addSingles(baseVolley.getOdds(quotationTime, betType));
            }
        } else if (marketKind == VolleyballMarketKind.TO_WIN_THE_SET) {
            if (marketData instanceof BasicMarketData) {
                // Per-set winner: the same home/away pair as the main market, but retitled so the
                // title shows the set's quotation time.
                setMarketTitle(marketData, context);
                BasicMarketData basicMarketData = (BasicMarketData) marketData;
                basicMarketData.setNames(baseVolley.getHomeCompetitor(), baseVolley.getAwayCompetitor(), null, null, null, null);
                basicMarketData.setQuotations(baseVolley.getOdd(quotationTime, BetType2.HOME), baseVolley.getOdd(quotationTime, BetType2.AWAY), null, null, null, null);
            }
        } else if (marketKind == VolleyballMarketKind.SETS_DECIDED_BY_EXTRA_POINTS) {
            // Eight outcomes, for zero through seven sets decided by extra points, appended in
            // ascending order.
            if (marketData instanceof GroupedMarket) {
                ((GroupedMarket) marketData).addSingleBets(CollectionsKt.listOf(new Quotation[]{baseVolley.getOdd(quotationTime, BetType2.SETS_DECIDED_BY_EXTRA_POINTS_0), baseVolley.getOdd(quotationTime, BetType2.SETS_DECIDED_BY_EXTRA_POINTS_1), baseVolley.getOdd(quotationTime, BetType2.SETS_DECIDED_BY_EXTRA_POINTS_2), baseVolley.getOdd(quotationTime, BetType2.SETS_DECIDED_BY_EXTRA_POINTS_3), baseVolley.getOdd(quotationTime, BetType2.SETS_DECIDED_BY_EXTRA_POINTS_4), baseVolley.getOdd(quotationTime, BetType2.SETS_DECIDED_BY_EXTRA_POINTS_5), baseVolley.getOdd(quotationTime, BetType2.SETS_DECIDED_BY_EXTRA_POINTS_6), baseVolley.getOdd(quotationTime, BetType2.SETS_DECIDED_BY_EXTRA_POINTS_7)}));
            }
        } else if (marketKind == VolleyballMarketKind.SET_1ST_POINTS_ODD_EVEN) {
            // All five per-set kinds route to the same helper and differ only in the market's
            // quotation time.
            applyPointsOddEven(context, marketData, baseVolley);
        } else if (marketKind == VolleyballMarketKind.SET_2ND_POINTS_ODD_EVEN) {
            applyPointsOddEven(context, marketData, baseVolley);
        } else if (marketKind == VolleyballMarketKind.SET_3RD_POINTS_ODD_EVEN) {
            applyPointsOddEven(context, marketData, baseVolley);
        } else if (marketKind == VolleyballMarketKind.SET_4TH_POINTS_ODD_EVEN) {
            applyPointsOddEven(context, marketData, baseVolley);
        } else if (marketKind == VolleyballMarketKind.SET_5TH_POINTS_ODD_EVEN) {
            applyPointsOddEven(context, marketData, baseVolley);
        } else if (marketKind == VolleyballMarketKind.DOUBLE_RESULT) {
            // Four combined outcomes in the order home-home, home-away, away-home, away-away.
            if (marketData instanceof GroupedMarket) {
                ((GroupedMarket) marketData).addSingleBets(CollectionsKt.listOf(new Quotation[]{baseVolley.getOdd(quotationTime, BetType2.HOME_HOME), baseVolley.getOdd(quotationTime, BetType2.HOME_AWAY), baseVolley.getOdd(quotationTime, BetType2.AWAY_HOME), baseVolley.getOdd(quotationTime, BetType2.AWAY_AWAY)}));
            }
        } else if (marketKind == VolleyballMarketKind.HOME_TO_WIN_A_SET) {
            // The title is formatted with the home competitor's name. The away branch below uses
            // the same resource with the away name.
            applyTwoWayOdds(context, marketData, baseVolley, R.string.volley_yes_odd, R.string.volley_no_odd, BetType2.HOME_TO_WIN_A_SET_YES, BetType2.HOME_TO_WIN_A_SET_NO, R.string.volley_team_to_win_a_set_title, baseVolley.getHomeCompetitor());
        } else if (marketKind == VolleyballMarketKind.AWAY_TO_WIN_A_SET) {
            applyTwoWayOdds(context, marketData, baseVolley, R.string.volley_yes_odd, R.string.volley_no_odd, BetType2.AWAY_TO_WIN_A_SET_YES, BetType2.AWAY_TO_WIN_A_SET_NO, R.string.volley_team_to_win_a_set_title, baseVolley.getAwayCompetitor());
        } else if (marketKind == VolleyballMarketKind.WILL_THERE_4TH_SET) {
            // The fourth-set and fifth-set yes/no markets keep the titles they were created with.
            applyYesNoOdds(this, context, marketData, baseVolley, BetType2.WILL_THERE_4TH_SET_YES, BetType2.WILL_THERE_4TH_SET_NO);
        } else if (marketKind == VolleyballMarketKind.WILL_THERE_5TH_SET) {
            applyYesNoOdds(this, context, marketData, baseVolley, BetType2.WILL_THERE_5TH_SET_YES, BetType2.WILL_THERE_5TH_SET_NO);
        } else if (marketKind == VolleyballMarketKind.WIN_EXACTLY_ONE_SET) {
            // The exactly-one-set and exactly-two-sets kinds differ only in the four bet types
            // passed, always in the order home yes, away yes, home no, away no.
            applyExactSetOdds(marketData, baseVolley, BetType2.HOME_TO_WIN_EXACTLY_1_SET_YES, BetType2.AWAY_TO_WIN_EXACTLY_1_SET_YES, BetType2.HOME_TO_WIN_EXACTLY_1_SET_NO, BetType2.AWAY_TO_WIN_EXACTLY_1_SET_NO);
        } else if (marketKind == VolleyballMarketKind.WIN_EXACTLY_TWO_SETS) {
            applyExactSetOdds(marketData, baseVolley, BetType2.HOME_TO_WIN_EXACTLY_2_SETS_YES, BetType2.AWAY_TO_WIN_EXACTLY_2_SETS_YES, BetType2.HOME_TO_WIN_EXACTLY_2_SETS_NO, BetType2.AWAY_TO_WIN_EXACTLY_2_SETS_NO);
        }
        // This runs after the odds branches, so the selected quotation is added even when no
        // branch filled the market.
        if (selectedEvent != null) {
            marketData.addQuotation(selectedEvent.getQuotation());
        }
    }
}
