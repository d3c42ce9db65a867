/*
 * Turns a quotation JSON payload into an OddsSheet, one odds section per period key. deserialize
 * calls parseQuotations once per QuotationTime for the team markets and parsePlayerOdds twice for
 * the per-player markets. Each of these looks up the object named by the lowercase QuotationTime
 * name and walks the BetType2 or OutcomeType values, probing for the matching lowercase keys. The
 * shared parseOdd builds one player BetSelection from a single option object. Parsing is lenient
 * throughout: a missing field falls back to a default such as value 1f or an empty string, and a
 * malformed entry is dropped by a catch without aborting the rest.
 */
package deserializer

import app.jalvedor.BetSelection
import app.jalvedor.BetType2
import app.model.quotation.OutcomeType
import app.model.quotation.Quotation
import app.quotation2.PlayerQuotationGroup
import betting.market.MarketSection
import betting.market.PlayerQuotations
import albezo.com.albezo.data.quotation.QuotationHeader
import albezo.com.albezo.data.quotation.QuotationTeam
import albezo.com.albezo.data.quotation.QuotationTime
import albezo.com.albezo.data.quotation.soccer.PlayerInfo
import com.google.gson.JsonArray
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import odds.OddsBook
import odds.OddsSheet
import java.lang.reflect.Type
import java.util.Locale

/**
 * Gson deserializer registered for OddsSheet; it keeps no state between calls, so one instance can
 * serve any number of payloads.
 */
class QuotationDeserializer : JsonDeserializer<OddsSheet> {
    /**
     * Any exception here is printed and swallowed, so the caller always gets an OddsSheet,
     * possibly with only the fields assigned before the failure.
     */
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext,
    ): OddsSheet {
        val sheet = OddsSheet()

        try {
            val jObject = json.asJsonObject
            // Each sheet field is filled from the object keyed by the lowercase name of the
            // QuotationTime passed, for example "full_time" for inPlay and "first_time" for
            // corners.
            sheet.inPlay = parseQuotations(jObject, QuotationTime.FULL_TIME)
            sheet.preMatch = parseQuotations(jObject, QuotationTime.FULL_MATCH)

            sheet.corners = parseQuotations(jObject, QuotationTime.FIRST_TIME)
            sheet.goals = parseQuotations(jObject, QuotationTime.SECOND_TIME)
            sheet.cards = parseQuotations(jObject, QuotationTime.FIRST_QUARTER)
            sheet.handicap = parseQuotations(jObject, QuotationTime.SECOND_QUARTER)
            sheet.halfTime = parseQuotations(jObject, QuotationTime.THIRD_QUARTER)
            sheet.fullTime = parseQuotations(jObject, QuotationTime.FOURTH_QUARTER)

            // Player markets are read from the same "full_time" and "full_match" objects as inPlay
            // and preMatch, but from their "players" array rather than the bet-type keys.
            sheet.extraMarkets = parsePlayerOdds(jObject, QuotationTime.FULL_TIME)
            sheet.specials =parsePlayerOdds(jObject, QuotationTime.FULL_MATCH)
            
        } catch (e: Exception) {
           e.printStackTrace()
        }
        return sheet
    }

    /**
     * Builds a PlayerQuotationGroup from the "players" array under the period key; a missing
     * period or a missing array yields an empty group that is still validated.
     */
    private fun parsePlayerOdds(
        jObject: JsonObject,
        time: QuotationTime,
    ): PlayerQuotationGroup {

        val playerGroup = PlayerQuotationGroup()
        //QUOTATIONS

        if (jObject.has(time.name.lowercase())) {
            // The period value must be a JSON object, since asJsonObject throws otherwise and
            // nothing at this level catches it; deserialize's catch then stops the remaining sheet
            // fields.
            val timeObject = jObject.asJsonObject.get(time.name.lowercase())
            if (timeObject.asJsonObject.has(MarketSection.PLAYERS.name.lowercase())) {
                if(timeObject.asJsonObject.get(MarketSection.PLAYERS.name.lowercase()) != null){

                    try {

                        // Each array element is handled in its own try, so one bad player entry
                        // does not stop the others.
                        val jPlayersArray: JsonArray? =
                            timeObject.asJsonObject.get("players")?.asJsonArray
                        jPlayersArray?.forEach {
                            try {
                                val player = it.asJsonObject;
                                if (player != null) {

                                    // The identifier is optional; when it is absent or not a
                                    // string, every quotation of this player gets an empty
                                    // identifier.
                                    var oddIdentifier = ""
                                    try {
                                        if (player.has("identifier")) {
                                            oddIdentifier = player.get("identifier").asString
                                        }
                                    } catch (e: Exception) {
                                    }

                                    try {
                                        // "player_id" and "name" are required: when either is
                                        // missing, get returns null and the dereference throws, so
                                        // the catch below drops the whole player.
                                        val playerStatsId = player.get("player_id").asString
                                        val playerStatsName = player.get("name").asString
                                        // "team" must be the exact name of a QuotationTeam
                                        // constant, because valueOf throws on any other text and
                                        // the player is then dropped; an absent key gives NONE.
                                        val playerTeam: QuotationTeam =
                                            if (it.asJsonObject.has("team")) QuotationTeam.valueOf(
                                                player.get("team").asString
                                            ) else QuotationTeam.NONE

                                        val playerStats =
                                            PlayerInfo(
                                                playerStatsName,
                                                playerTeam,
                                                playerStatsId,
                                                0
                                            )

                                        // playerOdds wraps the same playerStats object, so
                                        // quotations added to either below stay tied to one
                                        // player.
                                        val playerOdds =
                                            PlayerQuotations(playerStats)

                                        // Outcome keys are the lowercase enum names in the root
                                        // locale, so they do not depend on the device locale.
                                        for (outcomeType in OutcomeType.values()) {
                                            val statsKey = outcomeType.name.lowercase(
                                                Locale.ROOT
                                            )
                                            if (player.has(statsKey)) {

                                                // Player-prop outcomes hold an array of option
                                                // objects, producing one quotation each; every other
                                                // outcome holds a single option object.
                                                if(outcomeType.isPlayerProp){
                                                    val props  = player.asJsonObject.get(statsKey)
                                                    val  jsonArray = props.asJsonArray
                                                    // If the key holds something other than an array,
                                                    // asJsonArray throws and the whole player is dropped
                                                    // by the outer catch.
                                                    jsonArray.forEach{ jProp ->
                                                        val prop =
                                                            playerStats.copy()
                                                        val playerProp =  parseOdd(
                                                            time,
                                                            oddIdentifier,
                                                            outcomeType,
                                                            playerStatsName,
                                                            prop,
                                                            jProp
                                                        )

                                                        // Each prop quotation goes both into the player's
                                                        // own list and into playerOdds, grouped by its
                                                        // outcome type through addToChoice.
                                                        playerStats.quotations.add(playerProp)
                                                        playerOdds.addToChoice(outcomeType, playerProp)
                                                    }
                                                }else{
                                                    // Same as the prop branch but for one option: the
                                                    // quotation is stored once through addQuotation
                                                    // instead of being grouped by outcome.
                                                    val prop =
                                                        playerStats.copy()

                                                    val oddObject = player.get(statsKey)

                                                    val odd: BetSelection =
                                                        parseOdd(
                                                            time,
                                                            oddIdentifier,
                                                            outcomeType,
                                                            playerStatsName,
                                                            prop,
                                                            oddObject
                                                        )

                                                    playerStats.quotations.add(odd)
                                                    playerOdds.addQuotation(odd)
                                                }
                                            }
                                        }

                                        // Reached only when every outcome for this player parsed
                                        // without throwing; a failure in any outcome drops the
                                        // player entirely, including quotations already built for
                                        // them.
                                        playerGroup.addPlayerData(playerStats, playerOdds)

                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }
            }
        }

        // Runs whether or not any player was added.
        playerGroup.validateQuotations();

        return playerGroup;
    }


    /**
     * Builds an OddsBook for one period: single-option markets go into quotations keyed by bet
     * type, and over/under markets go into listsByType as lists of options.
     */
    private fun parseQuotations(jObject: JsonObject, time: QuotationTime): OddsBook {

        val odds =
        OddsBook()
        // Results are written into these two collections read from odds, and odds is the object
        // returned.
        val tempQuotations = odds.quotations
        val extraQuotationLists = odds.listsByType

        //QUOTATIONS
        if (jObject.has(time.name.lowercase())) {
            val timeObject = jObject.asJsonObject.get(time.name.lowercase())

            // Every BetType2 constant is probed in declaration order; the JSON key is its
            // lowercase name, so POINTS_OVER_UNDER is read from "points_over_under".
            for (betType in BetType2.values()) {
                if (timeObject.asJsonObject.has(betType.name.lowercase())) {
                    val bettingOptionObject = timeObject.asJsonObject.get(betType.name.lowercase())
                    bettingOptionObject ?: continue
                    when (betType) {
                        // Both over/under types hold an array of options, each with its own header
                        // such as over or under and its own line name.
                        BetType2.TEAM_POINTS_OVER_UNDER, BetType2.POINTS_OVER_UNDER -> {
                            val quotationsList =
                                ArrayList<BetSelection>()
                            for (optionObject in bettingOptionObject.asJsonArray) {
                                try {
                                    val optionAsJsonObject = optionObject.asJsonObject
                                    // Only options with "enable" true are kept; disabled options
                                    // and options without the key are left out of the list rather
                                    // than stored with value 1f.
                                    if (optionAsJsonObject.has("enable") && optionAsJsonObject.get("enable").asBoolean) {

                                        var oddIdentifier = ""
                                        try {
                                            if (optionAsJsonObject.has("identifier")) {
                                                oddIdentifier =
                                                    optionAsJsonObject.get("identifier").asString
                                            }
                                        } catch (e: Exception) {
                                        }

                                        // A missing value defaults to 1f, the same neutral value
                                        // used elsewhere for an unpriced option.
                                        val oddValue: Float =
                                            if (optionAsJsonObject.has("value")) optionAsJsonObject.get(
                                                "value"
                                            ).asFloat else 1f
                                        val isSuspended: Boolean =
                                            if (optionAsJsonObject.has("conflict")) optionAsJsonObject.get(
                                                "conflict"
                                            ).asBoolean else false
                                        val sourceId: String =
                                            if (optionAsJsonObject.has("source_id")) optionAsJsonObject.get(
                                                "source_id"
                                            ).asString else ""
                                        val stringProducerId: String =
                                            if (optionAsJsonObject.has("producer_id")) optionAsJsonObject.get(
                                                "producer_id"
                                            ).asString else ""
                                        // "header" and "name" are required; a missing key or an
                                        // unknown header name throws, and the catch skips only
                                        // this option.
                                        val bettingLine: QuotationHeader =
                                            QuotationHeader.valueOf(optionAsJsonObject.get("header").asString)
                                        val oddName = optionAsJsonObject.get("name").asString
                                        val quotation =
                                            BetSelection(
                                                oddIdentifier,
                                                bettingLine,
                                                oddName,
                                                betType,
                                                oddValue,
                                                time,
                                                isSuspended,
                                                sourceId,
                                                stringProducerId
                                            )
                                        // Team over/under options must also carry a valid "team"
                                        // name, or the option is skipped by the catch.
                                        if (betType == BetType2.TEAM_POINTS_OVER_UNDER) {
                                            val team =
                                                QuotationTeam.valueOf(optionAsJsonObject.get("team").asString);
                                            quotation.team = team
                                        }
                                        quotationsList.add(quotation)
                                    }
                                } catch (e: java.lang.Exception) {
                                    // malformed options are skipped
                                }
                            }
                            // The list is stored even when empty, so a present key with no enabled
                            // options replaces any earlier list for this bet type with an empty
                            // one.
                            extraQuotationLists[betType] = quotationsList
                        }

                        else -> {
                            // Any other over/under type not handled above is ignored; the
                            // remaining types hold a single option object.
                            if (betType.isNotOverUnder()) {
                                var isSuspended = false
                                var oddValue = 1f
                                var sourceId: String = ""
                                var stringProducerId: String = ""
                                try {
                                    // If the value is not a JSON object, asJsonObject throws here
                                    // and the catch keeps the defaults, so the quotation is still
                                    // stored with value 1f.
                                    if (bettingOptionObject.asJsonObject.has("enable") && bettingOptionObject.asJsonObject.get(
                                            "enable"
                                        ).asBoolean
                                    ) {
                                        // Example: {"enable":true,"value":2.35} gives oddValue
                                        // 2.35, while {"enable":false,"value":2.35} keeps 1f,
                                        // because value is read only when enabled.
                                        oddValue = if (bettingOptionObject.asJsonObject.has("value")) {
                                            bettingOptionObject.asJsonObject.get("value").asFloat
                                        } else {
                                            1f
                                        }
                                        isSuspended =
                                            if (bettingOptionObject.asJsonObject.has("conflict")) {
                                                bettingOptionObject.asJsonObject.get("conflict").asBoolean
                                            } else {
                                                false
                                            }

                                        sourceId =
                                            if (bettingOptionObject.asJsonObject.has("source_id")) {
                                                bettingOptionObject.asJsonObject.get("source_id").asString
                                            } else {
                                                ""
                                            }
                                        stringProducerId =
                                            if (bettingOptionObject.asJsonObject.has("producer_id")) {
                                                bettingOptionObject.asJsonObject.get("producer_id").asString
                                            } else {
                                                ""
                                            }
                                    } else {
                                        oddValue = 1f
                                    }
                                } catch (e: java.lang.Exception) {
                                    // keep the values parsed so far
                                }

                                // a quotation is stored even when disabled or partly parsed
                                val quotation = BetSelection(
                                    betType,
                                    oddValue,
                                    time,
                                    optional = isSuspended,
                                    label = sourceId,
                                    comment = stringProducerId
                                )
                                // One quotation per bet type; later keys never collide, because
                                // each BetType2 constant is visited once.
                                tempQuotations[betType] = quotation
                            }
                        }
                    }
                }
            }
        }

        var hasActiveOdds = false
        for (oddSelection in tempQuotations.values) {
            if (oddSelection is Quotation) {
                if (oddSelection.value > 1) {
                    hasActiveOdds = true
                    break
                }
            }
        }

        if (!hasActiveOdds) {
            //CHECK OTHER TYPE OF QUOTATIONS
            for (marketType in BetType2.values()) {
                if (!marketType.isNotOverUnder()) {
                    for (quotation in odds.getOdds(marketType)) {
                        if(quotation is Quotation){
                            if(quotation.value > 1 ){
                                return odds
                            }
                        }
                    }
                }
            }
        }

        return odds
    }


    companion object {

         /**
          * Builds one player quotation from a single option object; the returned selection's
          * enabled flag reports whether the option was enabled and parsed completely.
          */
         fun parseOdd(time:QuotationTime,oddIdentifier:String, outcomeType:OutcomeType,name: String,player:PlayerInfo, jProp: JsonElement): BetSelection {

            var hasOdd = false
            var isSuspended = false
            var oddValue = 1f
            var playerName = ""
            var sourceId: String = ""
            var stringProducerId: String = ""
            var header : QuotationHeader? = null

            // This conversion sits outside the try, so a non-object element throws to the caller,
            // where parsePlayerOdds drops the whole player.
            val playerOddObj = jProp.asJsonObject

            try {
                if (playerOddObj.has("enable") && playerOddObj["enable"].asBoolean) {
                    hasOdd = true

                    // The price is read only when a non-empty player name was passed in; with an
                    // empty name the quotation keeps 1f even when "value" is present.
                    oddValue = if (name.isNotEmpty()) {
                        if (playerOddObj.has("value")) {
                            playerOddObj["value"].asFloat
                        }else{
                            1f
                        }
                    }else{
                        1f
                    }

                    isSuspended = if(playerOddObj.has("conflict")){
                        playerOddObj["conflict"].asBoolean
                    }else{
                        false
                    }

                    // A JSON null source_id is treated like a missing one and becomes an empty
                    // string, instead of failing in asString.
                    sourceId = if(playerOddObj.has("source_id")){
                         val  sId = playerOddObj.get("source_id")
                         if(sId is JsonNull){
                             ""
                         }else{
                             playerOddObj["source_id"].asString
                         }
                    }else{
                        ""
                    }

                    stringProducerId = if(playerOddObj.has("producer_id")){
                        playerOddObj["producer_id"].asString
                    }else{
                        ""
                    }
                    
                    playerName = if(playerOddObj.has("name")){
                        playerOddObj["name"].asString
                    }else{
                        ""
                    }

                    // Only these statistic outcomes carry a header; every other outcome leaves
                    // header null.
                    if(outcomeType == OutcomeType.X_TOTAL_POINTS
                        || outcomeType == OutcomeType.X_TOTAL_ASSISTS
                        || outcomeType == OutcomeType.X_TOTAL_REBOUNDS
                        || outcomeType == OutcomeType.X_TOTAL_THREE_POINT_FIELD_GOALS

                        || outcomeType ==OutcomeType.ASSISTS
                        || outcomeType ==OutcomeType.BLOCKS
                        || outcomeType ==OutcomeType.REBOUNDS
                        || outcomeType ==OutcomeType.STEALS
                        || outcomeType ==OutcomeType.THREE_POINTS_FIELD_GOALS

                        || outcomeType ==OutcomeType.POINTS
                    ){

                        // For the outcomes above, a missing or unknown "header" throws, and the
                        // catch marks the quotation disabled while keeping the value, source and
                        // producer already read.
                        header = QuotationHeader.valueOf(playerOddObj["header"].asString)
                    }
                    
                } else {
                    hasOdd = false
                    isSuspended=false
                    oddValue=1f

                }
            } catch (e: Exception) {
                // Fields assigned before the failure are not reset, so a disabled quotation can
                // still carry a parsed price.
                hasOdd = false
                e.printStackTrace()
            }
            // Only NEXT outcomes read "variant" into the player's oddVariant; an absent key gives
            // 0.
            val img = if (outcomeType == OutcomeType.NEXT) {
                val imgNext = playerOddObj["variant"]
                imgNext?.let { imgNext.asInt } ?: 0
            } else {
                0
            }
            val playerProps =  player
            // This mutates the PlayerInfo passed in, which is why callers hand over their own
            // copy.
            playerProps.oddVariant = img

            // name and enabled are set after construction from the values gathered above; a
            // disabled option still yields a quotation, just one with enabled false and value 1f.
            val quotation = BetSelection(oddIdentifier,outcomeType,oddValue,time,playerProps,isSuspended,sourceId,stringProducerId)
            quotation.name = playerName
            quotation.enabled = hasOdd
            quotation.header = header
            return quotation
        }
    }
}
