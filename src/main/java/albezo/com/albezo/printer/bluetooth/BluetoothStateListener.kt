/*
 * Ties a Bluetooth adapter state broadcast receiver to a fragment's lifecycle. The receiver is
 * registered on each resume and unregistered on each pause, and errors from either call are
 * swallowed. The receiver is built with this object, and listener is the callback a caller
 * supplies for BluetoothState changes.
 */
package albezo.com.albezo.printer.bluetooth

import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.IntentFilter
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import bluetooth.BluetoothState
import bluetooth.BluetoothStateReceiver

class BluetoothStateListener(owner: Fragment, val listener: StateChangeListener, val context: Context) : LifecycleObserver {

    val receiver: BluetoothStateReceiver

    init {
        // registers this observer with the owner's lifecycle
        owner.lifecycle.addObserver(this)
        receiver = BluetoothStateReceiver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun startReceiver() {
        try {
            val filter = IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED)
            // Registration uses the passed context, so unregistering at pause must go through the
            // same context.
            context.registerReceiver(receiver, filter)
        } catch (ignore: Exception) {
        }

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun stopReceiver() {
        try {
            context.unregisterReceiver(receiver)
        } catch (ignore: Exception) {
        }
    }

    public interface StateChangeListener {
        public fun onStateChanged(state: BluetoothState)
    }
}
