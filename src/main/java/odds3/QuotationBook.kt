/*
 * Stores ice hockey quotations in two shapes: one quotation per bet type in odds, and a list of
 * selections per non-simple type in marketLists. scale builds a new book from copies made with a
 * factor. mergeQuotation updates this book in place from another one, overwriting values and
 * recording up or down moves on list selections. The other methods only read the two maps. Merging
 * inserts the incoming objects themselves, so the two books can end up sharing quotations and
 * lists.
 */
package odds3

import app.model.quotation.Direction
import app.model.quotation.Quotation
import icehockey.IceHockeyBetType
import icehockey.IceHockeyQuotation
import albezo.com.albezo.data.quotation.QuotationHeader
import java.util.EnumMap

class QuotationBook {

    /**
     * scale copies every entry, but mergeQuotation only reads and writes entries whose type
     * isSimple.
     */
    val odds = HashMap<IceHockeyBetType, IceHockeyQuotation>()
    /**
     * scale, hasOdds and mergeQuotation only visit the non-simple types here.
     */
    val marketLists = EnumMap<IceHockeyBetType,MutableList<IceHockeyQuotation>>(IceHockeyBetType::class.java)

    /**
     * Builds the result from copyWithDefaults(quotation, factor, 1); the maps of this book are not
     * modified.
     */
    fun scale(factor:Float):QuotationBook {
        val scaled =  QuotationBook()

        for (e in this.odds) {
            // Copies that are not IceHockeyQuotation are dropped rather than failing.
            val quo = Quotation.QuotationDefaults.copyWithDefaults(e.value, factor, 1) as? IceHockeyQuotation
            if (quo != null) {
                scaled.odds.put(e.key, quo)
            }
        }

        // Simple types are skipped, and empty lists are not carried over, so the result holds no
        // empty entries.
        IceHockeyBetType.values().filter { !it.isSimple()}.forEach { type ->
            val selections = this.getSelections(type)
            if (!selections.isEmpty()) {
                val newSelections: MutableList<IceHockeyQuotation> = mutableListOf()
                for (s in selections) {
                    // Unlike odds, a non-IceHockeyQuotation copy here throws ClassCastException.
                    newSelections.add(Quotation.QuotationDefaults.copyWithDefaults(s, factor, 1) as IceHockeyQuotation)
                }
                scaled.marketLists.put(type, newSelections)
            }
        }
        return scaled
    }

    /**
     * Returns the stored list itself, so mutating it changes this book; a missing type yields a
     * fresh empty list that is not stored.
     */
    fun getSelections(type:IceHockeyBetType):MutableList<IceHockeyQuotation> {
        return  if(this.marketLists.containsKey(type)) this.marketLists[type]!! else mutableListOf()
    }

    /**
     * Matches only a selection named exactly "2.5" whose header is the same object as the
     * argument; returns null when there is no goals list or no match.
     */
    fun findGoalsLine(header: QuotationHeader):IceHockeyQuotation? {
        val list = this.marketLists[IceHockeyBetType.GOALS_OVER_UNDER]
        if (list != null) {
            for (q in list) {
                if ("2.5" == q.name && q.header === header) {
                    return q
                }
            }
        }
        return null
    }

    /**
     * Lists stored under simple types are ignored here.
     */
    fun hasOdds():Boolean {
        if (odds.isNotEmpty()) {
            return true
        }
        for (m in IceHockeyBetType.values()) {
            if (!m.isSimple()) {
                val list = getSelections(m)
                if (!list.isEmpty()) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Simple types update existing values; non-simple types reconcile lists, matching selections
     * through indexOf, that is equals.
     */
    fun mergeQuotation(quotationTimeOdds:QuotationBook) {
        for (m in IceHockeyBetType.values()) {
            if (m.isSimple()) {
                val oldOdd = this.odds[m]
                var newOdd = quotationTimeOdds.odds[m]
                if (oldOdd != null) {
                    if (newOdd != null) {
                        // A hidden incoming quotation leaves the old value untouched.
                        if (newOdd.isVisible) {
                            oldOdd.value = newOdd!!.value
                        }
                    }
                } else {
                    // A type missing here adopts the incoming object, which is then shared with
                    // the other book.
                    if (newOdd != null) {
                        this.odds.put(m, newOdd)
                    }
                }
            } else {
                val oldList =  this.marketLists[m]
                val newList = quotationTimeOdds.marketLists[m]
                if (oldList != null) {
                    if (newList != null) {
                        // selections that vanished from the new list are reset to 1
                        oldList.listIterator().forEach { quo ->
                            val idx1 = newList.indexOf(quo)
                            if (idx1 == -1) {
                                quo.value = 1f
                            }
                        }
                        for (q in newList) {
                            try {
                                val idx = oldList.indexOf(q)
                                if (idx == -1) {
                                    oldList.add(q)
                                } else {
                                    val old = oldList[idx]
                                    // Example: old 1.0 to new 2.1 stays NONE because 1 is the
                                    // reset value; old 2.1 to 1.0 also stays NONE; 2.1 to 2.3 is
                                    // UP, and 2.3 to 2.1 is DOWN.
                                    var diff = Direction.NONE
                                    if (q.value > old.value) {
                                        if (old.value != 1f) {
                                            diff = Direction.UP
                                        }
                                    } else if (q.value < old.value) {
                                        if (q.value != 1f) {
                                            diff = Direction.DOWN
                                        }
                                    } else {
                                        diff = Direction.NONE
                                    }
                                    // An unchanged value keeps its earlier direction; a move from
                                    // or to 1 writes the new value with direction NONE.
                                    if ((diff != Direction.NONE) || (old.value != q.value)) {
                                        old.value = q.value
                                        old.direction = diff
                                    }
                                }
                            } catch (x: Exception) {
                            }
                        }
                    }
                } else if (newList != null) {
                    // Later merges into this book then mutate the other book's list as well.
                    this.marketLists.put(m, newList)
                }
            }
        }
    }

    /**
     * Prints only HOME, DRAW and AWAY with no separator between parts; a missing entry prints as
     * null.
     */
    override fun toString(): String {
        return "HOME: " + odds[IceHockeyBetType.HOME]+
            "DRAW: " + odds[IceHockeyBetType.DRAW]+
            "AWAY: " + odds[IceHockeyBetType.AWAY]
    }
}
