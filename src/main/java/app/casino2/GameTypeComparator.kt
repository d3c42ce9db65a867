/*
 * Orders game types by their name strings, putting null types first.
 */
package app.casino2

import albezo.com.albezo.data.casino.CasinoGameType

class GameTypeComparator<T> : Comparator<CasinoGameType> {
    override fun compare(type1: CasinoGameType?, type2: CasinoGameType?): Int {
        return compareValues(type1?.name, type2?.name)
    }
}
