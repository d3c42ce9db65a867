package app.flags

import albezo.com.albezo.data.company.DorneRelType

/**
 * Notified when the sport menu type changes.
 */
interface DorneRelListener {
    fun onDorneRelChanged(dorneRelType: DorneRelType)

    /** Notified when the sport menu selection is cleared. */
    fun onDorneRelCleared()
}
