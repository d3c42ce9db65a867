/*
 * Contract for items that expose an optional text label and an optional untyped payload.
 */
package app.labels2

interface LabeledItem {
    fun getLabel(): String?

    fun getPayload(): Any?
}
