/*
 * Gson deserializer that fills a QuaviRex's basicOdds and listOdds from a JSON object, then sets
 * its changed flag. For each BetType2 whose lowercase name is a key, ROUNDS_OVER_UNDER goes
 * through parseHeaderList, ROUND_BETTING through parseOddsList, and every other type becomes a
 * single FightQuotation via createQuotation. Parse errors are caught at each level, and a
 * non-object root yields an empty QuaviRex. changed ends true once a basic value, or a selection
 * of a round-based type, is above 1.
 */
package app.quotation3

import app.betting.BetType2
import app.betting.FightQuotation
import app.fight.odds.QuaviRex
import app.model.quotation.OutcomeType
import app.model.quotation.Quotation
import albezo.com.albezo.data.quotation.QuotationHeader
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.google.gson.JsonDeserializationContext
import java.lang.reflect.Type
import java.util.ArrayList
import java.util.Locale

/**
 * Builds a QuaviRex from a JSON object keyed by lowercase BetType2 names; malformed input yields
 * an empty result rather than an exception.
 */
class QuotationDeserializer : JsonDeserializer<QuaviRex> {

    override fun deserialize(json: JsonElement, typeOf: Type, context: JsonDeserializationContext): QuaviRex {

        val quaviRex = QuaviRex()
        val basicQuotations = quaviRex.basicOdds

        // A non-object root throws here and is swallowed, so the empty result still goes through
        // the changed check and is returned.
        try {
            val root = json.asJsonObject
            // A failure while parsing one bet type stops the loop, so types after it in BetType2
            // order are left unset while earlier ones are kept.
            for (betType in BetType2.values()) {
                try {
                    val betTypeName = betType.name.lowercase(Locale.ROOT)
                    if (!root.has(betTypeName)) {
                        continue
                    }
                    val obj = root.asJsonObject[betType.name.lowercase(Locale.ROOT)]
                        ?: continue

                    // Example: a root with "round_betting" holding an array and "fighter_1"
                    // holding an object stores a list under ROUND_BETTING and a single quotation
                    // under FIGHTER_1.
                    when(betType){
                        BetType2.ROUNDS_OVER_UNDER -> {
                            quaviRex.listOdds[betType] = parseHeaderList(betType, obj)
                        }
                        BetType2.ROUND_BETTING -> {
                            quaviRex.listOdds[betType] = parseOddsList(betType, obj)
                        }
                        else -> {
                            basicQuotations[betType] = createQuotation(betType, obj)
                        }
                    }
                }catch (e:Exception){
                    break
                }
            }
        } catch (e:Exception){

        }

        // Reset first so the flag reflects only this parse, whatever the QuaviRex constructor set.
        quaviRex.changed = false

        // A value of 1 is what createQuotation gives disabled or unreadable entries, so only
        // values above 1 count as a live odd.
        val hasLiveUpdate = basicQuotations.values.any { value -> (value is Quotation) && value.value > 1f}
        if (hasLiveUpdate) {
            quaviRex.changed = true
        }else{
            val iterator = BetType2.values().iterator()
            while(iterator.hasNext()){
                val element = iterator.next()
                // Types where isNotRoundBased is true are skipped; the first round-based type with
                // a selection above 1 sets the flag and ends the scan.
                if (element.isNotRoundBased()) continue

                val hasChange = quaviRex.getSelections(element).any { selection ->
                    selection is Quotation && selection.value > 1f
                }

                if (hasChange) {
                    quaviRex.changed = true
                    break
                }
            }
        }

        return quaviRex
    }

    /**
     * Returns value 1 with no conflict unless "enable" is true; e.g.
     * {"enable":true,"value":2.5,"conflict":true} gives 2.5 with customFlag true, while
     * {"enable":false,"value":2.5} gives 1. If reading conflict fails, the value already read is
     * kept.
     */
    private fun createQuotation(betType: BetType2, json: JsonElement): FightQuotation {

        var value = 1f
        var conflict = false

        try {
            val root = json.asJsonObject

            if (root.has("enable") && root.get("enable").asBoolean) {
                value = root.get("value").asFloat

                if (root.has("conflict")) {
                    conflict = root.get("conflict").asBoolean
                }

            }
        } catch (e : Exception) {

        }

       return FightQuotation(
           type = betType,
           value = value,
           customFlag = conflict
        )
    }

    /**
     * Handles entries whose fighters are objects: each one goes through createQuotation and so
     * needs its own enable flag, and the shared identifier and round are copied onto both. A
     * missing or non-numeric round throws out to parseOddsList, which skips the entry.
     */
    private fun addPlainFighters(root:JsonObject, list: ArrayList<FightQuotation>) {
        var id = ""

        try {
            if (root.has("identifier")) {
                id = root.get("identifier").asString
            }
        } catch (e: Exception) {

        }

        val oddFighterOne = root["fighter_1"]
        val oddFighterTwo = root["fighter_2"]
        val jRound = root["round"]

        val round = jRound.asInt


        // FIGHTER 1
        val fighterOneQuotation = createQuotation(BetType2.FIGHTER_1, oddFighterOne).apply {
            outcomeId = id
            this.round = round
            outcomeType = OutcomeType.FIGHTER_1
        }

        // FIGHTER 2
        val fighterTwoQuotation = createQuotation(BetType2.FIGHTER_2, oddFighterTwo).apply {
            outcomeId = id
            this.round = round
            outcomeType = OutcomeType.FIGHTER_2
        }

        list.add(fighterOneQuotation)
        list.add(fighterTwoQuotation)
    }

    /**
     * Handles entries whose fighters are plain numbers:
     * {"fighter_1":1.8,"fighter_2":2.1,"round":3} yields two round-3 quotations at 1.8 and 2.1
     * that share one identifier and conflict flag. A missing number or round throws out to the
     * caller.
     */
    private fun addConflictFighters(root:JsonObject, betType: BetType2, list: ArrayList<FightQuotation>) {
        var id = ""

        try {
            if (root.has("identifier")) {
                id = root.get("identifier").asString
            }
        } catch (e: Exception) {

        }

        // FIGHTER 1

        val fighterOneValue = root["fighter_1"].asFloat
        // FIGHTER 2

        val fighterTwoValue = root["fighter_2"].asFloat

        val conflict = if (root.has("conflict")) root["conflict"].asBoolean else false

        val round = root["round"].asInt

        val fighterOneQuotation = FightQuotation(
            outcomeId = id,
            pType = betType,
            pValue = fighterOneValue,
            pRound = round,
            choice = OutcomeType.FIGHTER_1,
            customFlag = conflict
        )

        val fighterTwoQuotation = FightQuotation(
            outcomeId = id,
            pType = betType,
            pValue = fighterTwoValue,
            pRound = round,
            choice = OutcomeType.FIGHTER_2,
            customFlag = conflict
        )



        list.add(fighterOneQuotation)
        list.add(fighterTwoQuotation)
    }

    /**
     * An entry that is not enabled is skipped and the loop moves on to the next one. When both
     * fighters are primitives the number path is used, and any other shape, including one
     * primitive and one object, goes to addPlainFighters.
     */
    private fun parseOddsList(betType: BetType2, jsonElement: JsonElement) : ArrayList<FightQuotation> {
        // A value that is not an array throws out of this method, so deserialize's per-type catch
        // ends its type loop.
        val jArray = jsonElement.asJsonArray

        val quotationList = arrayListOf<FightQuotation>()

        for (child in jArray) {
            try {
                val root = child.asJsonObject

                //means no more enabled
                if (!root.has("enable") || !root.get("enable").asBoolean) continue

                val jFight1 = root["fighter_1"]
                val jFight2 = root["fighter_2"]

                // Both fighters given as plain values
                if (jFight1 is JsonPrimitive && jFight2 is JsonPrimitive) {
                    addConflictFighters(root, betType, quotationList)
                } else {
                    addPlainFighters(root, quotationList)
                }
            } catch (e : Exception) {
            }
        }
        return quotationList
    }

    /**
     * Each enabled entry becomes one quotation carrying its header, name and value. Example:
     * header "X" must exactly match a QuotationHeader constant, or valueOf throws and only that
     * entry is dropped.
     */
    private fun parseHeaderList(betType: BetType2, jsonElement: JsonElement) : ArrayList<FightQuotation> {
        val jArray = jsonElement.asJsonArray

        val quotationList = arrayListOf<FightQuotation>()

        for (child in jArray) {
            try {
                val quotationJson = child.asJsonObject

                //means no more enabled
                if (!quotationJson.has("enable") || !quotationJson.get("enable").asBoolean) continue

                val id = try {
                    if (quotationJson.has("identifier")) quotationJson["identifier"].asString else ""
                } catch (e: Exception) {
                    ""
                }
                // value, header and name are required; if any is missing, the entry throws and is
                // skipped after its stack trace is printed.
                val selection = quotationJson["value"].asFloat

                val headerName = quotationJson["header"].asString
                val header = QuotationHeader.valueOf(headerName)

                val name = quotationJson["name"].asString
                val conflict = if (quotationJson.has("conflict")) quotationJson["conflict"].asBoolean else false

                quotationList.add(
                    FightQuotation(
                        outcomeId = id,
                        header = header,
                        pName = name,
                        pType = betType,
                        pValue = selection,
                        customFlag = conflict
                    )
                )

            } catch (e : Exception) {
                e.printStackTrace()
            }
        }
        return quotationList
    }
}
