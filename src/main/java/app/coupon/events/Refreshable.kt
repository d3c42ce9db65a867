/*
 * Declares a single refresh() for anything that can reload its content.
 */
package app.coupon.events

interface Refreshable {
    fun refresh()
}
