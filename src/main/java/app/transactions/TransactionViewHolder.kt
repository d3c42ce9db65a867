/*
 * A bare holder for a transaction row; TransactionAdapter looks up and fills its views.
 */
package app.transactions

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class TransactionViewHolder(view: View) : RecyclerView.ViewHolder(view)
