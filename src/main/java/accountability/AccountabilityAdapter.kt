/*
 * Binds a list of Accountability records into rows of the adapter_accountability layout, and
 * ListAdapter computes the diff of each submitted list in the background using DiffCallback.
 * onCreateViewHolder inflates an unattached row, and onBindViewHolder fills that row's value,
 * date, counterpart and status views from the item at its position. The Context given to the
 * constructor is used for inflating, for string lookups and for colors.
 */
package accountability

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

import app.base.Formats
import androidx.core.content.ContextCompat as ResourceHelper

import albezo.com.albezo.br_bet_2.R
import albezo.com.albezo.data.accounting.Accountability

import com.google.android.material.textview.MaterialTextView

class AccountabilityAdapter(private val context: Context) :
    ListAdapter<Accountability, AccountabilityViewHolder>(DiffCallback()) {
    override fun onBindViewHolder(
        holder: AccountabilityViewHolder,
        position: Int
    ) {
        // getItem reads from the list most recently submitted to the ListAdapter.
        val item = getItem(position)

        holder.itemView.run {
            findViewById<MaterialTextView>(R.id.value).text =
                Formats.formatCurrency(item.value)
            findViewById<AppCompatTextView>(R.id.date).text =
                Formats.formatDateTime(item.createdAt)
            // Both branches set the text because rows are recycled: a row showing an item without
            // a from value would otherwise keep the previous item's username.
            item.from?.let {
                findViewById<AppCompatTextView>(R.id.from).text = context.getString(R.string.from_description, item.from?.username)
            } ?: run {
                findViewById<AppCompatTextView>(R.id.from).text = context.getString(R.string.from_description_empty)
            }
            item.to?.let {
                findViewById<AppCompatTextView>(R.id.to).text = context.getString(R.string.to_description, item.to?.username)
            } ?: run {
                findViewById<AppCompatTextView>(R.id.to).text = context.getString(R.string.to_description_empty)
            }
            // Any status other than the three listed, including one added to the enum later, shows
            // the unknown string.
            findViewById<MaterialTextView>(R.id.status).text = when (item.status) {
                Accountability.Status.PAID -> context.getString(R.string.accountability_status_paid)
                Accountability.Status.PENDING -> context.getString(R.string.accountability_status_pending)
                Accountability.Status.CANCELED -> context.getString(R.string.accountability_status_canceled)
                else -> context.getString(R.string.unknown)
            }

            // Zero counts as credit, so a value of 0 gets the credit color and -5 gets the debit
            // color; both branches set a color so a recycled row never keeps the old one.
            if (item.value >= 0) {
                findViewById<MaterialTextView>(R.id.value).setTextColor(
                    ResourceHelper.getColor(
                        context,
                        R.color.credit_transaction
                    )
                )
            } else {
                findViewById<MaterialTextView>(R.id.value).setTextColor(
                    ResourceHelper.getColor(
                        context,
                        R.color.debit_transaction
                    )
                )
            }

        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): AccountabilityViewHolder {
        // The row is inflated with attachToRoot false because RecyclerView attaches it itself, and
        // passing parent still applies the layout params from the XML.
        val inflater = LayoutInflater.from(context)
        return AccountabilityViewHolder(
            inflater.inflate(
                R.layout.adapter_accountability,
                parent, false
            )
        )
    }

    /**
     * Rows are matched by id, but their contents are compared only on status, value and createdAt,
     * so a change to from or to alone does not rebind the row.
     */
    class DiffCallback : DiffUtil.ItemCallback<Accountability>() {
        override fun areItemsTheSame(oldItem: Accountability, newItem: Accountability): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: Accountability, newItem: Accountability): Boolean {
            return oldItem.status == newItem.status &&
                    oldItem.value == newItem.value &&
                    oldItem.createdAt == newItem.createdAt

        }
    }
}
