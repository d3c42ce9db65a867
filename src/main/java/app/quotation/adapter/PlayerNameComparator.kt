/*
 * Compares PlayerInfo values by name alone, with a null name ordering first.
 */
package app.quotation.adapter

import albezo.com.albezo.data.quotation.soccer.PlayerInfo

internal class PlayerNameComparator<T> : Comparator<PlayerInfo> {
  override fun compare(a: PlayerInfo, b: PlayerInfo): Int {
      return compareValues(a.name, b.name)
    }

}
