/*
 * Shared flag map; a flag counts as set only if it maps to Boolean true.
 */
package app.flags2

import flags.Flag

object FlagRegistry {
    val flags = mutableMapOf<Flag<*>, Any>()

    fun <T : Flag<*>> isFlagSet(flag: T): Boolean {
        return flags[flag] as? Boolean == true
    }
}
