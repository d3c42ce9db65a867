// Stand-in for the expandablelayout library's ExpandableLayout (no registry serves it): a
// FrameLayout that shows its children when expanded and hides them (GONE) when collapsed. The
// animate flags are taken but the change is immediate; the expansion listener hears the moving
// state and then the final one. Written from this project's callers.
package net.cachapa.expandablelayout

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class ExpandableLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    interface OnExpansionUpdateListener {
        fun onExpansionUpdate(expansionFraction: Float, state: Int)
    }

    var isExpanded: Boolean = visibility == VISIBLE
        private set

    private var listener: OnExpansionUpdateListener? = null

    fun setOnExpansionUpdateListener(listener: OnExpansionUpdateListener?) {
        this.listener = listener
    }

    fun setExpanded(expanded: Boolean, animate: Boolean = true) {
        isExpanded = expanded
        listener?.onExpansionUpdate(if (expanded) 0f else 1f, if (expanded) EXPANDING else COLLAPSING)
        visibility = if (expanded) VISIBLE else GONE
        listener?.onExpansionUpdate(if (expanded) 1f else 0f, if (expanded) EXPANDED else COLLAPSED)
    }

    fun expand(animate: Boolean = true) = setExpanded(true, animate)

    fun collapse(animate: Boolean = true) = setExpanded(false, animate)

    fun toggle(animate: Boolean = true) = setExpanded(!isExpanded, animate)

    /** Java callers toggle without the animate flag. */
    fun toggle() = toggle(true)

    companion object {
        const val COLLAPSED = 0
        const val COLLAPSING = 1
        const val EXPANDING = 2
        const val EXPANDED = 3
    }
}
