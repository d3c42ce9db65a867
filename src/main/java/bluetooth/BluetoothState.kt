/*
 * Names the three Bluetooth conditions: not supported, switched on and switched off.
 */
package bluetooth

enum class BluetoothState {
    BLUETOOTH_NOT_SUPPORTED,
    BLUETOOTH_ON,
    BLUETOOTH_OFF
}
