package app.filters

import albezo.com.albezo.data.bonus.RequestContext
import java.util.Date

/** Hears the filters confirmed in the bonus filter sheet. */
interface BonusFilterListener {
    fun onFilterChanged(initial: Date, final: Date, requestContext: RequestContext)
}
