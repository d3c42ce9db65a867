/*
 * Mutable holder for a single Int value, starting at zero.
 */
package ui.icon

class DimenValue {
    var value: Int = 0
}
