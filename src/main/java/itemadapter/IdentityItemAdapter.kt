/*
 * Wraps FastAdapter's ModelAdapter for lists whose models already are their items, passing each
 * model through unchanged.
 */
package itemadapter

import androidx.recyclerview.widget.RecyclerView
import com.mikepenz.fastadapter.IItem
import com.mikepenz.fastadapter.adapters.ModelAdapter

class IdentityItemAdapter<Item : IItem<out RecyclerView.ViewHolder>> : ModelAdapter<Item, Item>({ it })
