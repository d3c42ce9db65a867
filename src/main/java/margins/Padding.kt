/*
 * Holds an integer mode and four float edge values, each starting at zero.
 */
package margins

class Padding {
    var mode: Int = 0
    var start: Float = 0.toFloat()
    var top: Float = 0.toFloat()
    var end: Float = 0.toFloat()
    var bottom: Float = 0.toFloat()
}
