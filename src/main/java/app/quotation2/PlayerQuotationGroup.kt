/*
 * Holds quotations per player, keyed by player, and merges, scales or refreshes them in place.
 * addPlayerData either inserts a player's quotations or merges them into the stored entry. scale
 * builds a fresh group from copied quotations through addPlayerData, and updateFrom rewrites
 * stored values from a newer group. All of these work on the public, mutable playerDataMap, and
 * PlayerQuotations objects are stored by reference, so the same object can end up in more than one
 * group.
 */
package app.quotation2

import app.model.quotation.Quotation
import betting.market.PlayerQuotations
import betting.market.SoccerQuotation
import albezo.com.albezo.data.quotation.soccer.PlayerInfo

class PlayerQuotationGroup() {
    @JvmField
    val playerDataMap: HashMap<PlayerInfo, PlayerQuotations> = HashMap()

    /**
     * A new player's PlayerQuotations is stored as given, not copied. For a known player, single
     * quotations are overwritten by outcome type and choice lists are replaced whole per choice
     * type, while entries found only in the stored data stay.
     */
    fun addPlayerData(playerInfo: PlayerInfo, playerData: PlayerQuotations) {

        //add new player
        if (!playerDataMap.containsKey(playerInfo)) {
            playerDataMap[playerInfo] = playerData
        } else //merge player data
        {
            // Iterating a snapshot keeps the loop unaffected by writes into the stored map, even
            // when both maps are the same object; a quotation whose outcomeType is null is
            // skipped.
            for (q in ArrayList(playerData.quotationsByChoice.values)) {
                q.outcomeType?.let { playerDataMap[playerInfo]?.quotationsByChoice?.set(it, q) }
            }

            for ((choiceType, listChoiceSoccerQuotations) in playerData.choiceQuotations) {
                playerDataMap[playerInfo]?.choiceQuotations?.set(choiceType, listChoiceSoccerQuotations)
            }
        }
    }

    /**
     * Each player gets a new PlayerQuotations filled with the copyWithDefaults results of every
     * single and choice quotation, and it is inserted through addPlayerData.
     */
    fun scale(scaleFactor: Float): PlayerQuotationGroup {
        val scaledPlayerQuotations = PlayerQuotationGroup()
        for ((key, playerQuotations) in playerDataMap) {
            val scaledQuotations = PlayerQuotations(key)
            for (soccerQuotation in playerQuotations.quotationsByChoice.values) {
                scaledQuotations.addQuotation(Quotation.QuotationDefaults.copyWithDefaults(soccerQuotation!!, scaleFactor, 1) as SoccerQuotation)
            }

            //add choice quotations
            for ((type, value) in playerQuotations.choiceQuotations) {
                for (soccerQuotation in value) {
                    scaledQuotations.addToChoice(
                        type,
                        Quotation.QuotationDefaults.copyWithDefaults(soccerQuotation!!, scaleFactor, 1)!!,
                    )
                }
            }
            scaledPlayerQuotations.addPlayerData(key, scaledQuotations)
        }
        return scaledPlayerQuotations
    }


    fun validateQuotations() {
        for (quotations in playerDataMap.values) {
            for (q in quotations.quotationsByChoice.values) {
                if (q.value > 1) {
                    return
                }
            }
        }
    }

    /**
     * Update received quotations with new ones
     */
    fun updateFrom(newPlayersQuotationGroup: PlayerQuotationGroup) {

        //update quotations
        val newPlayerGroups = newPlayersQuotationGroup.playerDataMap
        // An empty incoming group leaves every stored value untouched instead of disabling all of
        // them.
        if (newPlayerGroups.isNotEmpty()) {
            val playerGroups = playerDataMap

            //reset all quotations to disabled
            for (quotations in playerGroups.values) {

                //disable all quotations
                for (soccerQuotation in quotations.quotationsByChoice.values) {
                    // After this pass, players missing from the new group keep 1.0 on all their
                    // quotations.
                    soccerQuotation.value = 1.0f
                }
            }

            //fill with new quotations
            for ((playerInfo, newQuotation) in newPlayerGroups) {

                //add quotation if player was not found
                if (!playerGroups.containsKey(playerInfo)) {
                    // The new player's quotations object is shared with the incoming group rather
                    // than copied.
                    playerGroups[playerInfo] = newQuotation
                } //if player is found add values to its quotations
                else {
                    val existingQuotation = playerGroups[playerInfo]
                    if (existingQuotation != null) {
                        // Only choices already present are updated, and a choice that exists only
                        // in the new data is dropped; for example, stored {A,B} and new {B,C}
                        // leaves A at 1.0, B at its new value and no C.
                        for ((choice, value) in newQuotation.quotationsByChoice) {
                            //set quotation value to the new value
                            existingQuotation.quotationsByChoice[choice]?.value = value.value
                        }
                    }
                }
            }
        }
    }
}
