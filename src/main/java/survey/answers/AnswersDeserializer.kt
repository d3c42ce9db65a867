/*
 * Turns a challenge JSON object into ChallengeOdds by reading its answers array into
 * ChallengeQuotation entries. deserialize never throws: a non-object root or a non-array answers
 * value leaves the holder empty. parseAnswers keeps only enabled entries and skips any entry that
 * fails to parse, so one bad element does not drop the rest.
 */
package survey.answers

import challenge.ChallengeQuotation
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import challenge.ChallengeOdds
import java.lang.reflect.Type
import java.util.Locale

/**
 * Deserializer assumes the challenge answers key is 'answers'.
 */
class AnswersDeserializer : JsonDeserializer<ChallengeOdds> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): ChallengeOdds {
        val oddsHolder = ChallengeOdds()
        try {
            val root = json.asJsonObject
            // A root without the key returns an empty ChallengeOdds rather than null.
            if (root.has("answers".lowercase(Locale.ROOT))) {
                val answers =
                    root.asJsonObject.get("answers".lowercase(Locale.ROOT))
                if (answers != null) {
                    val list = parseAnswers(answers)
                    oddsHolder.quotations.addAll(list)
                }
            }
        } catch (e: Exception) {}
        return oddsHolder
    }

    private fun parseAnswers(json: JsonElement): ArrayList<ChallengeQuotation> {
        val list = ArrayList<ChallengeQuotation>()
        val array = json.asJsonArray
        for (element in array) {
            try {
                val score = element.asJsonObject
                // Entries without enable, or with enable false, are skipped; value and answer are
                // required, and a missing one throws into the per-element catch.
                if (score.has("enable") && score.get("enable").asBoolean) {
                    val odd = score.get("value").asFloat
                    // Float.MIN_VALUE stands for a missing previous value
                    var oldOdd = Float.MIN_VALUE
                    if (score.has("old_value")) {
                        oldOdd = score.get("old_value").asFloat
                    }
                    var isDisabled = false
                    // conflict marks the quotation disabled; when the key is absent, the quotation
                    // stays enabled.
                    if (score.has("conflict")) {
                        isDisabled = score.get("conflict").asBoolean
                    }
                    val answer = score.get("answer").asString
                    val answerList = ArrayList<String>()
                    if (score.has("answer_list")) {
                        val list = score.get("answer_list").asJsonArray
                        // Items with no string form, such as objects, are logged and skipped,
                        // keeping the others; e.g. ["a", {}, "b"] gives [a, b].
                        for (listItem in list) {
                            try {
                                val answerListItem = listItem.asString
                                answerList.add(answerListItem)
                            } catch (exception: Exception) {
                                exception.printStackTrace()
                            }
                        }
                    }
                    val quotation = ChallengeQuotation(answer, odd, isDisabled, answerList)
                    // The previous odd travels in extraValue, holding Float.MIN_VALUE when
                    // old_value was absent.
                    quotation.extraValue = oldOdd
                    list.add(quotation)
                }
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
        }
        return list
    }
}
