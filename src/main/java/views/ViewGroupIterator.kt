package views

import android.view.View
import android.view.ViewGroup

/**
 * A mutable iterator that iterates on the children of the wrapped [ViewGroup]
 *
 * Calls to [remove] will affect directly the wrapped [ViewGroup].
 */
class ViewGroupIterator(val viewGroup: ViewGroup) : MutableIterator<View> {

    /**
     * Position of the next child to return; after remove it points back at the removed slot.
     */
    var index: Int = 0

    override fun hasNext(): Boolean {
        return index < viewGroup.childCount
    }

    override fun next(): View {
        val childAt = viewGroup.getChildAt(index++)
        // A null child at an index below childCount is reported as out of bounds rather than
        // returned.
        return childAt ?: throw IndexOutOfBoundsException()
    }

    override fun remove() {
        // Decrementing first removes the child last returned by next and keeps index on the child
        // that shifted into its place. Calling remove before any next gives -1.
        viewGroup.removeViewAt(--index)
    }

}
