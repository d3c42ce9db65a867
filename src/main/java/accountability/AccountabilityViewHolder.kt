/*
 * Wraps a row view; the adapter looks up its child views on each bind.
 */
package accountability

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class AccountabilityViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
