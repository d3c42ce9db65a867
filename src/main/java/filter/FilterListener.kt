package filter

import java.util.Date

/** Hears the transaction filter: a confirmed date range and bonus choice, or a close without one. */
interface FilterListener {
    fun onFilterApplied(initialDate: Date, finalDate: Date, isFiltered: Boolean)

    fun onDismissed()
}
