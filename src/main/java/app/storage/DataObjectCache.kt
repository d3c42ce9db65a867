/*
 * Keeps DataObject items in a HashMap keyed by each item's id, so putting an item whose id is
 * already present replaces the earlier one. putAll ignores a null collection and null entries.
 */
package app.storage

import albezo.com.albezo.data.DataObject

class DataObjectCache<T : DataObject> {

    private val items = HashMap<String, T>()

    fun values(): Collection<T> = items.values

    fun clear() = items.clear()

    fun remove(key: String) {
        items.remove(key)
    }

    operator fun get(key: String) = items[key]

    fun containsKey(key: String) = items.containsKey(key)

    fun put(item: T) {
        items.put(item.id, item)
    }

    fun putAll(collection: Collection<T?>?) {
        if (collection != null) {
            for (item in collection) {
                if (item != null) {
                    put(item)
                }
            }
        }
    }
}
