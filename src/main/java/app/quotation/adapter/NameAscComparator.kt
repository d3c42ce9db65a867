/*
 * Orders PlayerInfo values ascending by name via compareValues, where a null name sorts first.
 */
package app.quotation.adapter

import albezo.com.albezo.data.quotation.soccer.PlayerInfo

/**
 * Ascending name comparator.
 */
internal class NameAscComparator<T> : Comparator<PlayerInfo> {
  override fun compare(a: PlayerInfo, b: PlayerInfo): Int {
    return compareValues(a.name, b.name)
  }
}
