/*
 * Merges the odds of a Fight into a held set of quotations and keeps, for each list selection, its
 * latest price and the direction of its last real move. update walks every BetType2. Types that
 * are not round-based keep the first basic quotation ever seen. Round-based types merge their
 * selection lists, matching old and new selections through indexOf and so through FightQuotation
 * equality. getSelections reads the merged lists back, and nothing here resets or clears the held
 * state between updates.
 */
package app.fight.odds

import app.betting.BetType2
import app.betting.FightQuotation
import app.model.quotation.Direction
import albezo.com.albezo.data.event.fight.Fight
import java.util.EnumMap
import java.util.HashMap

class QuaviRex {
    /**
     * Filled only by update, and an entry once set is never replaced, so it holds the first
     * non-null quotation seen for each type.
     */
    val basicOdds = HashMap<BetType2, FightQuotation>()
    /**
     * Keyed by round-based bet types; each list is changed in place by later updates, so lists
     * handed out earlier see those changes.
     */
    val listOdds = EnumMap<BetType2, MutableList<FightQuotation>>(
        BetType2::class.java
    )

    var changed = false

    /**
     * Returns the stored list itself when present, so callers see later merges; otherwise a fresh
     * empty list that is not put into the map, so adding to it changes nothing here.
     */
    fun getSelections(type: BetType2): List<FightQuotation> {
        return if (listOdds.containsKey(type)) {
            listOdds[type]!!
        } else {
            arrayListOf()
        }
    }

    fun update(fight: Fight) {
        for (betType2 in BetType2.values()) {
            if (betType2.isNotRoundBased()) {
                // Kept quotations are never overwritten: a type gets a value only while it has
                // none yet.
                if (basicOdds[betType2] == null && fight.odds.basicOdds[betType2] != null) {
                    basicOdds[betType2] = fight.odds.basicOdds[betType2]!!
                }
            } else {
                // Three cases follow: when both lists exist they are merged, when only the new one
                // exists it is adopted, and when only the old one exists it is left as it is.
                val oldSelections: MutableList<FightQuotation>? = listOdds[betType2]
                val newSelections: MutableList<FightQuotation>? = fight.odds.listOdds[betType2]

                if (oldSelections != null) {
                    if (newSelections != null) {
                        // A selection missing from the new list has its value set to 1, which the
                        // checks below treat as a marker rather than a price.
                        oldSelections.listIterator().let {
                            while (it.hasNext()) {
                                val oldSelection = it.next()
                                if (newSelections.indexOf(oldSelection) == -1) {
                                    oldSelection.value = 1f
                                }
                            }
                        }

                        // New selections that are not found are appended; found ones are compared
                        // by value with the stored selection.
                        for (newSelection in newSelections) {
                            // Any exception while merging one selection is swallowed and the loop
                            // moves on to the next one.
                            try {
                                val index = oldSelections.indexOf(newSelection)
                                if (index == -1) {//Not found
                                    oldSelections.add(newSelection)
                                } else {
                                    val oldSelection = oldSelections[index]

                                    // Example: stored 2.0 and new 2.4 give UP, and 2.4 is stored;
                                    // stored 1.0 after a disappearance and new 1.8 store 1.8 and
                                    // keep the old direction; stored 2.5 and new 1.0 give NONE,
                                    // and 2.5 is kept.
                                    var variation: Direction = Direction.NONE
                                    if (newSelection != null && oldSelection != null) {
                                        if (newSelection.value > oldSelection.value) {
                                            // A rise from 1 is an unchanged selection coming back,
                                            // not a real move, so only the value is taken.
                                            variation = if (oldSelection.value == 1f) {
                                                oldSelection.value = newSelection.value
                                                Direction.NONE
                                            } else {
                                                Direction.UP
                                            }
                                        } else if (newSelection.value < oldSelection.value) {
                                            // A drop to 1 is treated like the selection being
                                            // marked missing, so neither the value nor the
                                            // direction changes.
                                            variation = if (newSelection.value == 1f) {
                                                Direction.NONE
                                            } else {
                                                Direction.DOWN
                                            }
                                        }
                                    }

                                    // Value and variation are written together on a real move, so an
                                    // unchanged price keeps its previous arrow.
                                    if (variation != Direction.NONE) {
                                        oldSelection!!.value = newSelection!!.value
                                        oldSelection.direction = variation
                                    }
                                }
                            } catch (e: Exception) {
                            }
                        }
                    }
                } else {
                    // The first list seen is stored as the same list object the fight's odds hold,
                    // so later merges change that shared list.
                    if (newSelections != null) {
                        listOdds[betType2] = newSelections
                    }
                }
            }
        }
    }

    /**
     * Absent types print as null, and no separator is placed between one entry and the next label.
     */
    override fun toString(): String {
        return "FIGHTER_1: " + (basicOdds[BetType2.FIGHTER_1]).toString() +
                "FIGHTER_2: " + (basicOdds[BetType2.FIGHTER_2]).toString() +
                "DRAW: " + (basicOdds[BetType2.DRAW]).toString() +
                "DECISION_FIGHTER_1: " + (basicOdds[BetType2.DECISION_FIGHTER_1]).toString() +
                "DECISION_FIGHTER_2: " + (basicOdds[BetType2.DECISION_FIGHTER_2]).toString()
    }
}
