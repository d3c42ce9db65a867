/*
 * Exposes one shared read-only list of three lowercase words.
 */
package app.labels

object WorldWords {
    
    val WORDS = listOf("world", "mundo", "mondo")
}
