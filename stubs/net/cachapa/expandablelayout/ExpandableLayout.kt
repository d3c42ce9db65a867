// Stand-in for the expandablelayout library's ExpandableLayout (no registry serves it): a
// FrameLayout that shows its children when expanded and hides them (GONE) when collapsed. The
// animate flags are taken but the change is immediate. Written from this project's callers.
package net.cachapa.expandablelayout

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class ExpandableLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    var isExpanded: Boolean = visibility == VISIBLE
        private set

    fun setExpanded(expanded: Boolean, animate: Boolean = true) {
        isExpanded = expanded
        visibility = if (expanded) VISIBLE else GONE
    }

    fun expand(animate: Boolean = true) = setExpanded(true, animate)

    fun collapse(animate: Boolean = true) = setExpanded(false, animate)

    fun toggle(animate: Boolean = true) = setExpanded(!isExpanded, animate)
}
