package ui.expandable

import ah.a_2
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import vg.f_2
import vg.m_2
import vg.n_2
import vg.o_2
import vg.p

/**
 * Expandable item that holds its own children and a nullable parent. It starts collapsed.
 */
abstract class ExpandableItem<VH : RecyclerView.ViewHolder> : a_2<Any>(), f_2<VH>,
    m_2<Any> {
    /**
     * The children list is built with this item passed in.
     */
    private val children: p<o_2<*>> = p<o_2<*>>(this)
    private val expandable = true
    private var expanded = false
    private var parent: n_2<*>? = null

    abstract fun getLayoutRes(): Int
    abstract fun createViewHolder(view: View?): RecyclerView.ViewHolder

    override fun b(): Boolean {
        return expanded
    }

    override fun e(expanded: Boolean) {
        this.expanded = expanded
    }

    override fun getParent(): n_2<*>? {
        return parent
    }

    /**
     * The view is inflated with attachToRoot false because RecyclerView attaches holder views
     * itself.
     */
    override fun j(parent: ViewGroup): RecyclerView.ViewHolder {
        val context = parent.context
        val inflater = LayoutInflater.from(context)
        val view: View = inflater.inflate(getLayoutRes(), parent, false)

        return createViewHolder(view)
    }

    /**
     * Always true, since expandable is a fixed val.
     */
    override fun k(): Boolean {
        return expandable
    }

    override fun n(): List<o_2<*>> {
        return children
    }

    override fun q(parent: n_2<*>?) {
        this.parent = parent
    }

}
