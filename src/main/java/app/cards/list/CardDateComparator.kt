/*
 * Sorts cards newest first; cards without a date sort last.
 */
package app.cards.list

import albezo.com.albezo.data.card.Card

class CardDateComparator : Comparator<Card> {
    override fun compare(o1: Card?, o2: Card?) = compareValues(o2?.date, o1?.date)
}
