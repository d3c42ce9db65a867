package app.quotation.adapter

import albezo.com.albezo.data.quotation.soccer.PlayerInfo

/**
 * Comparator that chains a base comparator, falling back to name ordering on ties.
 */
internal class ChainedNameComparator<T>(
  private val baseComparator: NameAscComparator<*>
) : Comparator<PlayerInfo> {
  /**
   * The base comparator already compares names, so the fallback returns 0 whenever the base did.
   */
  override fun compare(a: PlayerInfo, b: PlayerInfo): Int {
    val cmp = baseComparator.compare(a, b)
    if (cmp != 0) return cmp
    return compareValues(a.name, b.name)
  }
}
