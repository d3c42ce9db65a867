/*
 * Orders PlayerInfo values by name ascending; compareValues places a null name before any other
 * name.
 */
package app.quotation.adapter

import albezo.com.albezo.data.quotation.soccer.PlayerInfo

/**
 * Ascending name comparator.
 */
internal class NameSortComparator<T> : Comparator<PlayerInfo> {
  override fun compare(a: PlayerInfo, b: PlayerInfo): Int {
    return compareValues(a.name, b.name)
  }
}
