package app.listevents

// Orders keys by their position in the map; keys missing from it sort last
class MapOrderComparator<T>(private val order: LinkedHashMap<String, Int>?) : Comparator<String> {

    override fun compare(first: String, second: String): Int {
        // Int.MAX_VALUE as the fallback places keys missing from the map after every listed key.
        // With a null map, all keys compare equal.
        return first.getOrderValue(order, Int.MAX_VALUE).compareTo(second.getOrderValue(order, Int.MAX_VALUE))
    }

    private fun String.getOrderValue(order: Map<String, Int>?, defaultValue: Int): Int {
        return order?.get(this) ?: defaultValue
    }
}
