/*
 * Tracks whether any network offers internet access and reports changes to a listener.
 * Construction registers a callback for internet-capable networks. Each onAvailable or onLost call
 * re-scans all networks and passes the overall result to the listener. isConnected runs the same
 * scan on demand, and shutdown unregisters the callback so no further reports arrive.
 */
package app.network

import android.annotation.SuppressLint
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest

/**
 * The annotation only silences the lint check; the app still needs the network-state permission
 * for these ConnectivityManager calls.
 */
@SuppressLint("MissingPermission")
class AndroidConnectivityMonitor(
    private val connectivityManager: ConnectivityManager,
    private val listener: ConnectivityMonitor.Listener,
) : ConnectivityMonitor {

    companion object {
        // The changed network counts with its new state, every other one by its current capabilities.
        private fun notifyListener(
            monitor: AndroidConnectivityMonitor,
            network: Network?,
            available: Boolean
        ) {
            // Example: with Wi-Fi and cellular both internet-capable, losing Wi-Fi still reports
            // true because cellular passes the capability check; with Wi-Fi alone it reports
            // false.
            val connected = monitor.connectivityManager.allNetworks.any { net ->
                if (net == network) {
                    available
                } else {
                    val caps = monitor.connectivityManager.getNetworkCapabilities(net)
                    caps != null && caps.hasCapability(
                        NetworkCapabilities.NET_CAPABILITY_INTERNET
                    )
                }
            }
            // Fires on every callback, even when the overall result is unchanged, and runs on the
            // system's callback thread rather than necessarily the main thread.
            monitor.listener.onChanged(connected)
        }
    }

    /**
     * Declared before the init block so it is already assigned when registered, because Kotlin
     * runs initializers and init blocks in textual order.
     */
    private val callback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            notifyListener(this@AndroidConnectivityMonitor, network, true)
        }

        override fun onLost(network: Network) {
            notifyListener(this@AndroidConnectivityMonitor, network, false)
        }
    }

    init {
        connectivityManager.registerNetworkCallback(
            NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .build(),
            callback
        )
    }

    override val isConnected: Boolean
        get() = connectivityManager.allNetworks.any { net ->
            val caps = connectivityManager.getNetworkCapabilities(net)
            caps != null && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        }

    override fun shutdown() {
        // Pairs with the registration in init and is meant to be called once, since unregistering
        // a callback that is not registered throws IllegalArgumentException.
        connectivityManager.unregisterNetworkCallback(callback)
    }
}
