package app.measurement.work

import java.util.Collections

/**
 * The measurement flag registry. Every flag definition adds itself here when its holder loads;
 * the flag readers touch it before reading a flag so the definitions are loaded first.
 */
object Constants {
    @JvmField
    val items: MutableList<Any> = Collections.synchronizedList(ArrayList())

    /** The same registry, under the name the odds mergers read it by. */
    @JvmField
    val defaults: MutableList<Any> = items
}
