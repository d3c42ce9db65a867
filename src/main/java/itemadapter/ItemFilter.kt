package itemadapter

import android.widget.Filter
import androidx.recyclerview.widget.RecyclerView
import com.mikepenz.fastadapter.IItem
import com.mikepenz.fastadapter.adapters.ModelAdapter

/**
 * Filters the adapter's items, keeping a snapshot of the unfiltered list so an empty constraint
 * can restore it.
 */
class ItemFilter<Model, Item : IItem<out RecyclerView.ViewHolder>> internal constructor(val itemAdapter: ModelAdapter<Model, Item>) : Filter() {
    private var originalItems: ArrayList<Item>? = null

    /* the latest processed constraint */
    var constraint: CharSequence? = null

    override fun performFiltering(constraint: CharSequence?): FilterResults {
        val results = FilterResults()

        //nothing to do if we don't have items already and we just want to set an empty constraint again
        if (originalItems != null || constraint != null && constraint.isNotEmpty()) {
            itemAdapter.fastAdapter?.extensions?.forEach {
                it.invalidate()
            }
            this.constraint = constraint
            if (originalItems == null) {
                // The snapshot is taken only on the first non-empty constraint, so later
                // constraints still see the full list.
                originalItems = ArrayList(itemAdapter.adapterItems)
            }

            /* restore original list and return it */
            if (constraint == null || constraint.isEmpty()) {
                results.values = originalItems
                results.count = originalItems!!.size
                // Clearing the snapshot means the next non-empty constraint copies the restored
                // list afresh.
                originalItems = null
            }
            /* set filtered items to the list */
            else {
                // Publishes the current adapter items as they are.
                results.values = itemAdapter.adapterItems
                results.count = (results.values as List<Item>).size
            }
        }
        return results
    }

    override fun publishResults(sequence: CharSequence?, results: FilterResults) {
        // Null values, as from the skipped case above, leave the list untouched.
        results.values?.let {
            itemAdapter.setNewList(it as List<Item>, false)
        }
    }
}
