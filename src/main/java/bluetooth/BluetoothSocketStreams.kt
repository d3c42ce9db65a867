/*
 * Groups a Bluetooth socket with an input stream and an output stream in one read-only holder.
 */
package bluetooth

import android.bluetooth.BluetoothSocket

import java.io.InputStream
import java.io.OutputStream

internal class BluetoothSocketStreams(
    val socket: BluetoothSocket,
    val inputStream: InputStream,
    val outputStream: OutputStream
)
