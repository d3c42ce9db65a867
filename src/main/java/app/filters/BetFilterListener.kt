package app.filters

import albezo.com.albezo.data.bet.BetStatus
import java.util.Date

/** Hears the filters confirmed in the bet filter sheet. */
interface BetFilterListener {
    fun onFilterChanged(initial: Date, final: Date, filterByUser: Boolean, betStatus: BetStatus?)
}
