package app.measurement.work

/**
 * A measurement flag value read on demand. Each implementer touches its flag registry first, so
 * the flag definitions are loaded, then returns the value of one flag from its holder.
 */
interface ConfigProvider {
    fun defaultValue(): Any?
}
