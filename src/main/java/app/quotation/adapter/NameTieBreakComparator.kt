package app.quotation.adapter

import albezo.com.albezo.data.quotation.soccer.PlayerInfo

/**
 * Wraps a base comparator but adds name comparison as tie-breaker.
 */
internal class NameTieBreakComparator<T>(
  private val baseComparator: PlayerNameComparator<*>
) : Comparator<PlayerInfo> {
  /**
   * Since the base comparator already compares names, the name tie-break never changes the result.
   */
  override fun compare(a: PlayerInfo, b: PlayerInfo): Int {
    val cmp = baseComparator.compare(a, b)
    if (cmp != 0) return cmp
    return compareValues(a.name, b.name)
  }
}
