package app.savedstate

import androidx.lifecycle.LifecycleOwner

/**
 * Owners expose one registry, used to save and restore state across recreation.
 */
interface SavedStateRegistryOwner : LifecycleOwner {
    /**
     * Returns the [SavedStateRegistry] associated with this owner.
     */
    val savedStateRegistry: SavedStateRegistry
}
