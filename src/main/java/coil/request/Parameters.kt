package coil.request

/** A container for any custom parameters set on an [ImageRequest]. */
class Parameters(
    /** The underlying [Map] that contains a mapping of parameters values. */
    val entries: Map<String, ParameterValue>
) : Iterable<Pair<String, Parameters.ParameterValue>> {

    constructor() : this(emptyMap())

    /**
     * Returns the parameters as a [Map<String, String>]. No entry carries a string value, so the
     * map is always empty.
     */
    fun toStringMap(): Map<String, String> {
        // Returns the shared empty map when there are no entries.
        if (entries.isEmpty()) return emptyMap()
        val map = LinkedHashMap<String, String>()
        return map
    }

    override fun iterator(): Iterator<Pair<String, ParameterValue>> {
        // Iterates over a new list of pairs, in the map's iteration order.
        return entries
            .map { (key, value) -> key to value }
            .iterator()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Equality compares only entries, so instances built from equal maps are equal.
        return other is Parameters && entries == other.entries
    }

    override fun hashCode(): Int {
        return entries.hashCode()
    }

    override fun toString(): String {
        return "Parameters(map=$entries)"
    }

    /**
     * All ParameterValue instances are equal and hash to 0. Two Parameters therefore differ only
     * by their key sets.
     */
    class ParameterValue {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            return other is ParameterValue
        }

        override fun hashCode(): Int {
            return 0
        }

        override fun toString(): String {
            return "Entry(value=null, cacheKey=null)"
        }
    }

    companion object {
        /**
         * Shared instance backed by an empty map.
         */
        @JvmField val EMPTY = Parameters()
    }
}
