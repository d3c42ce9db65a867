/*
 * Keeps one set of betting odds in two shapes and can scale them or merge newer odds into them.
 * Types whose isNotOverUnder() is true hold a single BetSelection in quotations, and the other
 * types hold a list in listsByType. scale builds a fresh book from copies. mergeFrom changes this
 * book's own BetSelection objects in place and can adopt objects from the other book by reference,
 * so the two books may share selections afterwards.
 */
package odds

import app.jalvedor.BetSelection
import app.jalvedor.BetType2
import app.model.quotation.Direction
import app.model.quotation.Quotation
import java.util.EnumMap

class OddsBook {
    /**
     * One selection per type. scale copies every entry here, whatever its type, but mergeFrom and
     * hasOdds only look here for types where isNotOverUnder() is true.
     */
    val quotations: HashMap<BetType2, BetSelection> = HashMap()
    /**
     * Lists for types where isNotOverUnder() is false. scale, hasOdds and mergeFrom ignore lists
     * stored under any other type.
     */
    val listsByType: EnumMap<BetType2, MutableList<BetSelection>> = EnumMap(BetType2::class.java)

    /**
     * Returns a new book, leaving this one unchanged; every odd is rebuilt through
     * Quotation.copyWithDefaults with the given factor.
     */
    fun scale(factor: Float): OddsBook {
        val scaled = OddsBook()
        val iterator = quotations.iterator()
        // This loop runs only once, because the return below ends the method after the first pass.
        while (true) {
            while (iterator.hasNext()) {
                val entry = iterator.next()
                val quotation = Quotation.QuotationDefaults.copyWithDefaults(entry.value, factor, 1)

                // A copy that is not a BetSelection is dropped, so its key is missing from the
                // scaled book.
                if (quotation is BetSelection) {
                    scaled.quotations[entry.key] = quotation
                }
            }

            val typeIterator = BetType2.values().iterator()

            while (typeIterator.hasNext()) {
                val type = typeIterator.next()
                // Only types where isNotOverUnder() is false are copied here. Empty or absent
                // lists leave no entry in the new book.
                if (!type.isNotOverUnder()) {

                    val betSelections = getOdds(type)

                    if (!betSelections.isEmpty()) {
                        val newOdds = ArrayList<BetSelection>()

                        for (oldOdd in betSelections) {
                            // Here a copy that is not a BetSelection makes the cast throw, rather
                            // than being skipped as in the map loop above.
                            newOdds.add(Quotation.QuotationDefaults.copyWithDefaults(oldOdd, factor, 1) as BetSelection)
                        }

                        scaled.listsByType[type] = newOdds
                    }
                }
            }

            return scaled
        }
    }

    /**
     * A missing type returns a new empty list that is not stored, so adding to it leaves the book
     * unchanged.
     */
    fun getOdds(type: BetType2): MutableList<BetSelection> =
        when {
            listsByType.containsKey(type) -> listsByType[type]!!
            else -> mutableListOf()
        }


    /**
     * Returns true when any single quotation exists, or when any type whose isNotOverUnder() is
     * false has a non-empty list.
     */
    fun hasOdds(): Boolean =
        quotations.isNotEmpty() || BetType2.values().any { !it.isNotOverUnder() && getOdds(it).isNotEmpty() }


    fun mergeFrom(quotationTimeOdds: OddsBook) {
        BetType2.values().forEach {
            if (!it.isNotOverUnder()) {
                val older = listsByType[it]
                val newer = quotationTimeOdds.listsByType[it]

                when {
                    older != null -> {
                        // When only this book has a list for the type, it stays untouched and the
                        // merge moves on to the next type.
                        if (newer == null)
                            return@forEach

                        // Odds missing from the update are reset to 1.0
                        for (oldQuotation: BetSelection in older.listIterator()) {
                            val newIndex = newer.indexOf(oldQuotation)
                            if (newIndex == -1) {
                                oldQuotation.value = 1F
                            }
                        }

                        for (newQuotation: BetSelection in newer) {
                            try {
                                // Matching relies on indexOf, so BetSelection equality decides
                                // which old entry a new one updates. An exception here skips only
                                // the current item.
                                val oldIndex = older.indexOf(newQuotation)
                                val oldQuotation: BetSelection

                                if (oldIndex == -1) {
                                    // An unmatched new odd is appended as the same object, so it
                                    // is shared with the other book.
                                    older.add(newQuotation)
                                    continue
                                }

                                oldQuotation = older[oldIndex]

                                // A value of 1.0 is treated as "no odds": rising from 1.0 or
                                // falling to 1.0 gives NONE, and the value is still stored.
                                val direction: Direction = when {
                                    newQuotation.value > oldQuotation.value -> {
                                        if (oldQuotation.value != 1.0F)
                                            Direction.UP
                                        else
                                            Direction.NONE
                                    }
                                    newQuotation.value < oldQuotation.value -> {
                                        if (newQuotation.value != 1.0F)
                                            Direction.DOWN
                                        else
                                            Direction.NONE
                                    }
                                    else ->
                                        Direction.NONE
                                }

                                // Equal values give NONE and fail this test, so the earlier
                                // variation is kept. For example, 2.0 against 2.0 leaves an
                                // earlier UP in place, while 1.5 to 1.8 stores 1.8 with UP.
                                if (direction != Direction.NONE || oldQuotation.value != newQuotation.value) {
                                    oldQuotation.value = newQuotation.value
                                    oldQuotation.variation = direction
                                }
                            } catch (ignored: Exception) {
                            }
                        }
                    }
                    newer != null -> {
                        // The other book's list is adopted by reference, so later changes made
                        // through either book show up in both.
                        listsByType[it] = newer
                    }
                }
            } else {


                val oldQuotation: BetSelection? = this.quotations[it]
                val otherQuotation: BetSelection? = quotationTimeOdds.quotations[it]

                when {
                    oldQuotation != null -> {
                        if (otherQuotation != null) {
                            // A disabled update leaves the old value as it was.
                            if (!otherQuotation.enabled)
                                return@forEach

                            oldQuotation.value = otherQuotation.value
                        }
                    }
                    otherQuotation != null -> {
                        // The other book's object is stored directly, not copied.
                        this.quotations[it] = otherQuotation
                    }
                }
            }
        }

    }

    /**
     * Entries are joined with no separator, only these nine types appear, and listsByType is not
     * included.
     */
    override fun toString(): String =
        "HOME: ${quotations[BetType2.HOME]}" +
                "DRAW: ${quotations[BetType2.DRAW]}" +
                "AWAY: ${quotations[BetType2.AWAY]}" +
                "ODD: ${quotations[BetType2.ODD]}" +
                "EVEN: ${quotations[BetType2.EVEN]}" +
                "HOME_ODD: ${quotations[(BetType2.HOME_ODD)]}" +
                "HOME_EVEN: ${quotations[BetType2.HOME_EVEN]}" +
                "AWAY_ODD: ${quotations[BetType2.AWAY_ODD]}" +
                "AWAY_EVEN: ${quotations[BetType2.AWAY_EVEN]}"

}
