package json

import android.util.JsonReader

/** Readers of single JSON objects. */
object JsonReaders {

    /** Reads one JSON object from the reader into a value. */
    interface Parser {
        fun readKeyValue(reader: JsonReader): Any
    }
}
