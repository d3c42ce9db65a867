/*
 * Parses sample server JSON with Gson into the app's company, event, fight, user and bet types,
 * then asserts the parsed values. One Gson instance per test object, with four quotation
 * deserializers registered, serves every test except the last, which builds its own Gson
 * configured like the API client. Each test passes one literal JSON string to fromJson and reads
 * the result back through the types' getters. The assertions pin the parsing rules: a disabled
 * single quotation reads as a hidden 1.0 odd, a disabled or unrecognised list entry is dropped,
 * and clone with a percentage raises the odds.
 */
package albezo.com.albezo.data

import albezo.com.albezo.data.company.CompanyInfo
import albezo.com.albezo.data.company.LicenseType
import albezo.com.albezo.data.event.SportType
import albezo.com.albezo.data.event.basketball.Basketball
import albezo.com.albezo.data.event.fight.Fight
import albezo.com.albezo.data.event.futsal.Futsal
import albezo.com.albezo.data.event.tennis.Tennis
import albezo.com.albezo.data.quotation.QuotationHeader
import albezo.com.albezo.data.quotation.QuotationTeam
import albezo.com.albezo.data.quotation.QuotationTime
import albezo.com.albezo.data.user.CurrencyType
import app.betting.BetType2
import app.fight.odds.QuaviRex
import app.jalvedor.BetType2 as Hoop
import app.odds.OddsStorage
import app.quotation5.QuotationDeserializer
import app.sport.goal.MarketType as Futsal5
import app.quotation8.QuotationType
import app.quotation8.TennisQuotation
import albezo.com.albezo.data.bet.Bet
import albezo.com.albezo.data.bet.BetStatus
import albezo.com.albezo.data.bet.SelectedEvent
import albezo.com.albezo.data.user.User
import app.bet.parse.SelectedEventSerializer
import app.user.json.UserJsonSerializer
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import odds.OddsSheet
import odds2.TimedOdds
import org.junit.Test

/** The JSON the server sends, read into the data types the way the app reads it. */
class ServerJsonTest {

    /**
     * Each adapter is tied to one odds container class, so Gson calls it wherever a parsed event
     * holds a field of that class. A container class left out here would be filled by Gson's
     * reflection instead, and the enable, header and team rules the tests below expect would not
     * apply.
     */
    private val gson: Gson = GsonBuilder()
        .registerTypeAdapter(OddsStorage::class.java, QuotationDeserializer())
        .registerTypeAdapter(QuaviRex::class.java, app.quotation3.QuotationDeserializer())
        .registerTypeAdapter(OddsSheet::class.java, deserializer.QuotationDeserializer())
        .registerTypeAdapter(TimedOdds::class.java, app.quotation4.QuotationsDeserializer())
        .create()

    /**
     * Nested snake_case keys are expected on camelCase properties (friendly_name on friendlyName),
     * and string values on enum constants. The league's "Soccer" differs in case from
     * SportType.SOCCER, so that mapping is not a plain match on constant names.
     */
    @Test
    fun readsCompanyInfo() {
        val info = gson.fromJson(
            """{"company":{"_id":"c1","friendly_name":"Casa","currency":"BRL","light_theme":true,
               "license":{"show":true,"type":"CUR"}},
               "config":{"favorite_leagues":[{"id":"l1","league":"Serie A","type":"Soccer","position":2}]}}""",
            CompanyInfo::class.java
        )
        assertEquals("Casa", info.company.friendlyName)
        assertEquals(CurrencyType.BRL, info.company.currency)
        assertEquals(true, info.company.lightTheme)
        assertEquals(LicenseType.CUR, info.company.license?.type)
        // single() fails unless exactly one favourite league is read.
        val league = info.config.favoriteLeagues.single()
        assertEquals(SportType.SOCCER, league.sportType)
        assertEquals(2, league.position)
    }

    @Test
    fun readsAnEventWithItsQuotationsPerPeriod() {
        // Odds are keyed first by period (full_time, set_1st), then by quotation name; a name maps
        // either to one quotation object or to a list of lines.
        val event = gson.fromJson(
            """{"_id":"e1","__t":"Tennis","championship":"ATP","home_team":"Ana","away_team":"Bia",
               "odds":{
                 "full_time":{"home":{"enable":true,"value":1.5},"away":{"enable":false,"value":2.6},
                   "games_handicap":[{"enable":true,"value":1.9,"name":"-2.5","team":"AWAY","identifier":"h1"},
                                     {"enable":true,"value":1.8,"name":"x","team":"NOBODY"}]},
                 "set_1st":{"home":{"enable":true,"value":1.7,"conflict":true}}}}""",
            Tennis::class.java
        )
        assertEquals(SportType.TENNIS, event.type)
        assertEquals("Ana", event.homeCompetitor)
        assertEquals(1.5f, event.getOdd(QuotationTime.FULL_TIME, QuotationType.HOME)!!.value)
        assertEquals(1.7f, event.getOdd(QuotationTime.SET_1ST, QuotationType.HOME)!!.value)
        // The JSON's "conflict" flag surfaces on this type as limitFlag.
        assertEquals(true, event.getOdd(QuotationTime.SET_1ST, QuotationType.HOME)!!.limitFlag)
        // A disabled quotation is kept hidden at 1.0; a period the server left out has none.
        val away = event.getBasicOdd(QuotationTime.FULL_TIME, QuotationType.AWAY)!!
        // The JSON gave this odd 2.6, but it is expected to read as 1.0, so the server's value for
        // a disabled quotation is not kept.
        assertEquals(1f, away.value)
        assertFalse(away.visible)
        assertNull(event.getOdd(QuotationTime.SET_2ND, QuotationType.HOME))
        // Handicap lines carry a team and no header; an entry with an unknown team is dropped.
        val handicap = event.odds.primary.getOddsList(QuotationType.GAMES_HANDICAP).single()
        assertEquals(QuotationTeam.AWAY, handicap.team)
        assertNull(handicap.header)
        assertEquals("-2.5", handicap.name)
    }

    /**
     * clone(10f) is expected to return a new event with its odds raised by 10%. The enabled home
     * odd goes from 1.5 to 1.5 × 1.10 = 1.65. The disabled away odd stays at 1.0 and does not
     * become 1.1.
     */
    @Test
    fun oddsPercentageRaisesOnlyOddsAboveOne() {
        val event = gson.fromJson(
            """{"_id":"e1","__t":"Tennis","championship":"ATP","date":"2026-12-14T18:00:00Z",
               "home_team":"Ana","away_team":"Bia","odds":{"full_time":{
               "home":{"enable":true,"value":1.5},"away":{"enable":false}}}}""",
            Tennis::class.java
        )
        val scaled = event.clone(10f) as Tennis
        assertEquals(1.65f, scaled.getOdd(QuotationTime.FULL_TIME, QuotationType.HOME)!!.value)
        assertEquals(1f, scaled.getOdd(QuotationTime.FULL_TIME, QuotationType.AWAY)!!.value)
        // The source event still reads 1.5 after cloning, so the raise must not write into the
        // original's quotations.
        assertEquals(1.5f, event.getOdd(QuotationTime.FULL_TIME, QuotationType.HOME)!!.value)
    }

    @Test
    fun oddsPercentageRoundsTheRaisedOddHalfUp() {
        val game = gson.fromJson(
            """{"_id":"b1","__t":"Basketball","championship":"NBA","date":"2026-12-14T18:00:00Z","home_team":"Ana","away_team":"Bia","odds":{"full_time":{
               "home":{"enable":true,"value":2.35}}}}""",
            Basketball::class.java
        )
        // 2.35 raised by 10% is 2.585, shown as 2.59.
        val scaled = game.clone(10f) as Basketball
        // Float equality is exact here, so an odd left at 2.585 or cut down to 2.58 fails the
        // test.
        assertEquals(2.59f, scaled.getOdd(QuotationTime.FULL_TIME, Hoop.HOME)!!.value)
    }

    @Test
    fun readsAFightWithItsOdds() {
        // Fight odds have no period level: fighter_1 and fighter_2 sit directly under odds and
        // land in a basicOdds map keyed by BetType2.
        val fight = gson.fromJson(
            """{"_id":"f1","__t":"Mma","fighter_1":"Ana","fighter_2":"Bia","odds":{
               "fighter_1":{"enable":true,"value":1.8,"conflict":true},"fighter_2":{"enable":false,"value":2.1}}}""",
            Fight::class.java
        )
        assertEquals(SportType.MMA, fight.type)
        val one = fight.odds.basicOdds[BetType2.FIGHTER_1]!!
        assertEquals(1.8f, one.value)
        // On this type, "conflict" maps to customBet, where on tennis it maps to limitFlag.
        assertEquals(true, one.customBet)
        assertEquals(1f, fight.odds.basicOdds[BetType2.FIGHTER_2]!!.value)
        // The test expects changed to be set once these odds have been read.
        assertTrue(fight.odds.changed)
    }

    @Test
    fun readsABasketballGameWithItsLines() {
        val game = gson.fromJson(
            """{"_id":"b1","__t":"Basketball","home_team":"Ana","away_team":"Bia","odds":{"full_time":{
               "home":{"enable":true,"value":1.9,"conflict":true},"away":{"enable":false,"value":2.2},
               "team_points_over_under":[{"enable":true,"value":1.8,"header":"OVER","name":"80.5","team":"HOME"},
                                         {"enable":false,"value":1.7,"header":"UNDER","name":"80.5","team":"HOME"}],
               "points_over_under":[{"enable":true,"value":1.6,"header":"UNDER","name":"40.5"}]}}}""",
            Basketball::class.java
        )
        val home = game.getOdd(QuotationTime.FULL_TIME, Hoop.HOME)!!
        assertEquals(1.9f, home.value)
        assertEquals(true, home.customBet)
        assertEquals(1f, game.getOdd(QuotationTime.FULL_TIME, Hoop.AWAY)!!.value)
        // Over/under lines are lists; a disabled option is dropped.
        val line = game.getOdds(QuotationTime.FULL_TIME, Hoop.TEAM_POINTS_OVER_UNDER).single()
        assertEquals(QuotationTeam.HOME, line.team)
        assertEquals(QuotationHeader.OVER, line.header)
        assertEquals("80.5", line.name)
        assertEquals(1.6f, game.getOdds(QuotationTime.FULL_TIME, Hoop.POINTS_OVER_UNDER).single().value)
    }

    @Test
    fun readsAFutsalGameWithItsLinesAndScores() {
        val game = gson.fromJson(
            """{"_id":"s1","__t":"Futsal","home_team":"Ana","away_team":"Bia","odds":{
               "full_time":{"home":{"enable":true,"value":2.1},"draw":{"enable":false,"value":3.0},
               "goals_over_under":[{"enable":true,"value":1.8,"name":"4.5","header":"OVER","identifier":"g1"},
                                   {"enable":true,"value":1.9,"name":"4.5","header":"NOWHERE"}],
               "correct_score":[{"enable":true,"value":9.0,"home_score":2,"away_score":1}]},
               "first_time":{"away":{"enable":true,"value":2.4}}}}""",
            Futsal::class.java
        )
        assertEquals(2.1f, game.getOdd(QuotationTime.FULL_TIME, Futsal5.HOME)!!.value)
        assertEquals(1f, game.getOdd(QuotationTime.FULL_TIME, Futsal5.DRAW)!!.value)
        // first_time is a period of its own: its away odd is read separately from full_time's.
        assertEquals(2.4f, game.getOdd(QuotationTime.FIRST_TIME, Futsal5.AWAY)!!.value)
        // A line with an unknown header is dropped; the others keep their header and name.
        val line = game.getOdds(QuotationTime.FULL_TIME, Futsal5.GOALS_OVER_UNDER).single()
        assertEquals(QuotationHeader.OVER, line.header)
        assertEquals("4.5", line.name)
        // Correct-score entries carry home_score and away_score as integers on homeScore and
        // awayScore, not in name.
        val score = game.getOdds(QuotationTime.FULL_TIME, Futsal5.CORRECT_SCORE).single()
        assertEquals(2, score.homeScore)
        assertEquals(1, score.awayScore)
    }

    @Test
    fun readsAUserAndABetThroughTheApiClientsGson() {
        // Built as AlbeZoApiFactory builds it: the app's adapters, only @Expose fields.
        val api = GsonBuilder()
            .registerTypeAdapter(User::class.java, UserJsonSerializer())
            .registerTypeAdapter(SelectedEvent::class.java, SelectedEventSerializer())
            .excludeFieldsWithoutExposeAnnotation()
            .create()
        // Because excludeFieldsWithoutExposeAnnotation is set, any User or Bet field without
        // @Expose keeps its default even when the JSON holds it. These asserts fail if a read
        // field loses its annotation.
        val user = api.fromJson(
            """{"name":"Ana","username":"ana","type":"CLIENT","credits":12.5,"bonus_credits":2,
               "contact_country_code":"55","contact":"11999990000","cpf":"12345678909"}""",
            User::class.java
        )
        assertEquals("ana", user.username)
        assertEquals(User.Type.CLIENT, user.type)
        assertEquals(12.5f, user.credits, 0f)
        assertEquals("12345678909", user.cpf)
        // No adapter is registered for Bet, so it is read by reflection under the @Expose filter,
        // with short_code expected on shortCode.
        val bet = api.fromJson("""{"status":"WON","bettor":"Rui","short_code":"X9Y"}""", Bet::class.java)
        assertEquals(BetStatus.WON, bet.status)
        assertEquals("Rui", bet.bettor)
        assertEquals("X9Y", bet.shortCode)
    }
}
