/*
 * Keeps named saved-state providers in insertion order and hands out the bundles of a restored
 * state one key at a time. Consuming is allowed only once performRestoreAllowed is set, and each
 * key's bundle can be taken once, after which it is removed from restoredState.
 */
package app.savedstate

import android.annotation.SuppressLint
import android.os.Bundle
import collection.LinkedEntryMap

@SuppressLint("RestrictedApi")
class SavedStateRegistry {

    @JvmField
    val providers = LinkedEntryMap<String, SavedStateProvider>()
    @JvmField
    var restored: Boolean = false
    @JvmField
    var restoredState: Bundle? = null
    @JvmField
    var performRestoreAllowed: Boolean = false

    fun consumeRestoredStateForKey(key: String): Bundle? {
        if (!performRestoreAllowed) {
            throw IllegalStateException(
                "You can consumeRestoredStateForKey only after super.onCreate of " +
                        "corresponding component",
            )
        }
        val restoredState = restoredState
        var result: Bundle? = null
        // Returns null when nothing was restored or the key was already consumed.
        if (restoredState != null) {
            result = restoredState.getBundle(key)
            this.restoredState?.remove(key)
            // The comparison is true for both null and empty, so restoredState is dropped once its
            // last key is taken.
            if (this.restoredState?.isEmpty != false) {
                this.restoredState = null
            }
        }
        return result
    }

    fun registerSavedStateProvider(key: String, provider: SavedStateProvider) {
        // append a new entry to the linked map only when the key is not registered yet
        val existing = providers.getEntry(key)
        val previous: SavedStateProvider?
        if (existing != null) {
            previous = existing.value
        } else {
            // New entries are linked at the end of the chain, and the first entry becomes both
            // start and end when the map was empty.
            val entry = LinkedEntryMap.Entry(key, provider)
            providers.entryCount++
            val last = providers.end
            if (last == null) {
                providers.start = entry
                providers.end = entry
            } else {
                last.next = entry
                entry.previous = last
                providers.end = entry
            }
            previous = null
        }
        // Registering a key that already exists throws IllegalArgumentException and leaves the
        // earlier provider in place.
        require(previous == null) { "SavedStateProvider with the given key is already registered" }
    }


    fun interface SavedStateProvider {
        /**
         * Called when [SavedStateRegistryOwner] that owns this instance of [SavedStateRegistry]
         * saved its state.
         */
        fun saveState(): Bundle
    }

    interface OnRecreatedListener {
        /* Called when [SavedStateRegistry] has been recreated and is ready to consume
         * a previously saved state.
         */
        fun onRecreated(owner: SavedStateRegistryOwner)
    }

}
