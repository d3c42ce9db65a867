/*
 * Listens for system broadcasts and handles only adapter state changes. It turns the platform's
 * integer state into a BluetoothState and passes it on through the listener's listener.
 */
package bluetooth

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import albezo.com.albezo.printer.bluetooth.BluetoothStateListener

class BluetoothStateReceiver(val listener: BluetoothStateListener) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val action = intent.action
        if (BluetoothAdapter.ACTION_STATE_CHANGED == action) {
            // If the state extra is missing, MIN_VALUE matches neither branch below, so nothing is
            // forwarded.
            val state: Int = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, kotlin.Int.Companion.MIN_VALUE)
            // Only the final on/off states are forwarded; transitional states are ignored
            when (state) {
                BluetoothAdapter.STATE_OFF -> listener.listener.onStateChanged(BluetoothState.BLUETOOTH_OFF)
                BluetoothAdapter.STATE_ON -> listener.listener.onStateChanged(BluetoothState.BLUETOOTH_ON)
            }
        }
    }
}
