package app.quotation.adapter

import albezo.com.albezo.data.quotation.soccer.PlayerInfo

/**
 * Comparator that only uses name ordering.
 */
internal class NameOrderComparator<T> : Comparator<PlayerInfo> {
  /**
   * Orders by name alone; T is unused and equal names compare as 0.
   */
  override fun compare(a: PlayerInfo, b: PlayerInfo): Int {
    return compareValues(a.name, b.name)
  }
}
