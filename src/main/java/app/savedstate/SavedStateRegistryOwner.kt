package app.savedstate

import androidx.lifecycle.m_2

/**
 * Owners expose one registry, used to save and restore state across recreation.
 */
interface SavedStateRegistryOwner : m_2 {
    /**
     * Returns the [SavedStateRegistry] associated with this owner.
     */
    val savedStateRegistry: SavedStateRegistry
}
