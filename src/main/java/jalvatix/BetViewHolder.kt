/*
 * Base holder whose bind receives the row position, the item count and the data.
 */
package jalvatix

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class BetViewHolder<T>(view: View) : RecyclerView.ViewHolder(view) {

    abstract fun bind(position: Int, itemCount: Int, input: T)
}
