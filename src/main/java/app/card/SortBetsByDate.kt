/*
 * Orders Bets newest first by comparing their dates in reverse.
 */
package app.card

import albezo.com.albezo.data.bet.Bet
import java.util.Comparator

class SortBetsByDate<T> : Comparator<T?> {
    override fun compare(o1: T?, o2: T?): Int = compareValues((o2 as Bet).date, (o1 as Bet).date)
}
