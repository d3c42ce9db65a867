package model

/** A key and its value, as read from a {"key": ..., "value": ...} JSON object. */
data class KeyValuePair(val key: String?, val value: String?)
