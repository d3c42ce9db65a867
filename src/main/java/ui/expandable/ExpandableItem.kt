/*
 * Base FastAdapter item that can expand to show sub-items. Subclasses supply a layout resource and
 * a ViewHolder factory. getViewHolder inflates that layout against the parent without attaching it
 * and hands the view to createViewHolder. The expanded state is a plain flag, auto-expanding is
 * fixed on, and the children live in one MutableSubItemList bound to this item.
 */
package ui.expandable

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.mikepenz.fastadapter.IExpandable
import com.mikepenz.fastadapter.IItemVHFactory
import com.mikepenz.fastadapter.IParentItem
import com.mikepenz.fastadapter.ISubItem
import com.mikepenz.fastadapter.MutableSubItemList
import com.mikepenz.fastadapter.items.BaseItem

abstract class ExpandableItem<VH : RecyclerView.ViewHolder> : BaseItem<VH>(), IExpandable<VH>,
    IItemVHFactory<VH> {
    private val children: MutableList<ISubItem<*>> = MutableSubItemList<ISubItem<*>>(this)
    private val expandable = true
    private var expanded = false
    override var parent: IParentItem<*>? = null

    abstract fun getLayoutRes(): Int
    abstract fun createViewHolder(view: View?): VH

    override var isExpanded: Boolean
        get() = expanded
        set(expanded) {
            this.expanded = expanded
        }

    override fun getViewHolder(parent: ViewGroup): VH {
        val context = parent.context
        val inflater = LayoutInflater.from(context)
        val view: View = inflater.inflate(getLayoutRes(), parent, false)

        return createViewHolder(view)
    }

    override val isAutoExpanding: Boolean
        get() = expandable

    override var subItems: MutableList<ISubItem<*>>
        get() = children
        set(subItems) {
            // The identity check matters, because clearing children first would empty the source
            // list before addAll copies it.
            if (subItems === children) return
            children.clear()
            children.addAll(subItems)
        }

}
