/*
 * The direction value that a Quotation carries: UP, DOWN or NONE.
 */
package app.model.quotation

enum class Direction {
    UP, DOWN, NONE
}
