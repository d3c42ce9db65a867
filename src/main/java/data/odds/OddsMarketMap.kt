/*
 * Keeps one event's odds in two forms: a single quotation per bet type without lines in odds, and
 * quotation lists per bet type with lines in marketLists. updateFrom merges a newer snapshot into
 * this one in place. It keeps the existing quotation objects, so anything holding them sees the
 * new values and a Direction for rises and falls. A value of 1F marks a quotation as disabled.
 */
package data.odds

import app.model.quotation.Direction
import java.util.EnumMap
import quotation.volley.BetType2
import quotation.volley.VolleyQuotation

class OddsMarketMap {
	val odds = hashMapOf<BetType2?, VolleyQuotation?>()

	// quotation lists for the bet types that have lines
	val marketLists = EnumMap<BetType2, MutableList<VolleyQuotation?>>(BetType2::class.java)

	/**
	 * Types with lines but no stored list get a fresh throwaway list here, so marketLists keeps
	 * its keys and only their contents are emptied.
	 */
	fun clear3() {
		odds.clear()
		for (betType: BetType2 in BetType2.values()) {
			if (!betType.isWithoutLine()) getMarkets(betType).clear()
		}
	}

	/**
	 * When no list is stored, the returned list is new and not put into the map, so adding to it
	 * is lost.
	 */
	fun getMarkets(betType: BetType2): MutableList<VolleyQuotation?> {
		return if (marketLists.containsKey(betType)) marketLists[betType]!! else mutableListOf()
	}

	/**
	 * Returns true if any single quotation is stored or any list for a type with lines is
	 * non-empty.
	 */
	fun hasOdds(): Boolean {
		if (odds.isNotEmpty()) {
			return true
		}

		for (betType in BetType2.values()) {
			if (!betType.isWithoutLine() && getMarkets(betType).isNotEmpty()) return true
		}
		return false
	}

	fun updateFrom(quotationTimeOdds: OddsMarketMap) {
		for (betType in BetType2.values()) {
			if (betType.isWithoutLine()) {

				//odds single value e.g.: Home, Away
				val actualQuotation = odds[betType]
				val newQuotation = quotationTimeOdds.odds[betType]

				if (actualQuotation !== null) {
					// An existing single quotation takes only the value, and only from an active
					// new quotation; its direction is not touched here.
					if (newQuotation !== null && newQuotation.active) actualQuotation.value = newQuotation.value
				} else {
					// The first snapshot's quotation object is adopted itself, not copied.
					if (newQuotation !== null) odds[betType] = newQuotation
				}

			} else {
				//markets groups

				val actualMarketList = marketLists[betType]
				val newMarketList = quotationTimeOdds.marketLists[betType]


				if (actualMarketList !== null) {
					if (newMarketList !== null) {

						//disable los que no existe
						actualMarketList.forEach {
							// Matching relies on VolleyQuotation's equals. Markets missing from
							// the new snapshot stay in the list but are set to 1F instead of being
							// removed.
							val newIdx = newMarketList.indexOf(it)
							if (newIdx == -1) {
								it!!.value = 1F
							}
						}

						newMarketList.forEach {
							try {
								val idx = actualMarketList.indexOf(it)
								if (idx == -1) {
									//nueva market only add
									actualMarketList.add(it)
								} else {
									//check view quotation change
									var oddsVariation = Direction.NONE
									val actualQuotation = actualMarketList[idx]

									if (actualQuotation !== null && it !== null) {
										// For example, 1.5 to 1.8 gives UP and 1.8 to 1.5 gives
										// DOWN, and both write value and direction. From 1F to 2.0
										// the value becomes 2.0 here with direction NONE.
										if (it.value > actualQuotation.value) {
											oddsVariation =
												if (actualQuotation.value == 1F) Direction.NONE else Direction.UP
											if (actualQuotation.value == 1F) actualQuotation.value = it.value
										} else if (it.value < actualQuotation.value) {
											oddsVariation =
												if (it.value == 1F) Direction.NONE else Direction.DOWN
										}
									}

									// Value and direction are written only on a real move; changes
									// into 1F leave the stored value untouched, a rise out of 1F
									// writes only the value.
									if (oddsVariation != Direction.NONE) {

										actualQuotation!!.value = it!!.value
										actualQuotation.direction = oddsVariation
									}
								}
							} catch (err: Exception) {
							}
						}
					}
				} else {
					// The snapshot's list is adopted by reference, so later merges change the list
					// the other map holds as well.
					if (newMarketList !== null) marketLists[betType] = newMarketList
				}
			}
		}
	}

	override fun toString(): String {
		return "HOME: " + odds[BetType2.HOME] +
				"AWAY: " + odds[BetType2.AWAY]
	}
}
