/*
 * Contract for connectivity checks, with a lambda-friendly listener for changes in the connected
 * state.
 */
package app.network

interface ConnectivityMonitor {

    fun interface Listener {
        fun onChanged(connected: Boolean)
    }

    val isConnected: Boolean

    fun shutdown()
}
