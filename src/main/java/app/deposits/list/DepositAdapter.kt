/*
 * Binds a list of deposits into cards that show the date, the method with its provider label, the
 * bonus, the amount and a colored status badge. ListAdapter diffs each submitted list with
 * DepositDiffCallback. onCreateViewHolder inflates a card and wraps it in a DepositViewHolder with
 * the detailed flag. onBindViewHolder hands the holder its deposit for click navigation and then
 * fills the views.
 */
package app.deposits.list

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.base.Formats
import app.drawable.DrawableResources
import app.labels.BetTextFormatter
import albezo.com.albezo.br_bet_2.R
import albezo.com.albezo.data.deposit.Deposit
import albezo.com.albezo.data.transaction.TransferStatus
import com.google.android.material.textview.MaterialTextView

class DepositAdapter(
    private val context: Context,
    private val detailed: Boolean,
) : ListAdapter<Deposit, RecyclerView.ViewHolder>(DepositDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.new_adapter_online_credit, parent, false)
        return DepositViewHolder(view, detailed)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder is the only place this adapter makes holders,
        // and it always builds a DepositViewHolder.
        val viewHolder = holder as DepositViewHolder
        val item = getItem(position)
        // Stored so the holder's click handler can navigate with this deposit's id.
        viewHolder.mDeposit = item

        val context = viewHolder.itemView.context
        viewHolder.itemView.apply {
            findViewById<MaterialTextView>(R.id.created_at).text = Formats.formatDateTime(item.date, false)
            findViewById<MaterialTextView>(R.id.code).text = Formats.FormatUtils.joinNonEmpty(
                BetTextFormatter.transactionMethodText(context, item.method),
                BetTextFormatter.getPaymentProviderLabel(context, item.info.provider),
            )
            // A deposit without a bonus shows a zero bonus amount.
            findViewById<MaterialTextView>(R.id.bonus_value).text = Formats.formatCurrency(item.bonus?.value ?: 0f)
            findViewById<MaterialTextView>(R.id.value).text = Formats.formatCurrency(item.value)

            // Paid shows green and refused shows red with the canceled text, while pending and
            // processing share the orange pending badge; any other status leaves the badge as it
            // was.
            when (item.status) {
                TransferStatus.PAID -> {
                    findViewById<MaterialTextView>(R.id.status_text).background = DrawableResources.getDrawable(context, R.drawable.rounded_corners_deposit_green)
                    findViewById<MaterialTextView>(R.id.status_text).text = context.getString(R.string.accountability_status_paid)
                }
                TransferStatus.REFUSED -> {
                    findViewById<MaterialTextView>(R.id.status_text).background = DrawableResources.getDrawable(context, R.drawable.rounded_corners_deposit_red)
                    findViewById<MaterialTextView>(R.id.status_text).text = context.getString(R.string.accountability_status_canceled)
                }
                TransferStatus.PENDING -> {
                    findViewById<MaterialTextView>(R.id.status_text).background = DrawableResources.getDrawable(context, R.drawable.rounded_corners_deposit_orange)
                    findViewById<MaterialTextView>(R.id.status_text).text = context.getString(R.string.accountability_status_pending)
                }
                TransferStatus.PROCESSING -> {
                    findViewById<MaterialTextView>(R.id.status_text).background = DrawableResources.getDrawable(context, R.drawable.rounded_corners_deposit_orange)
                    findViewById<MaterialTextView>(R.id.status_text).text = context.getString(R.string.accountability_status_pending)
                }
                else -> {

                }
            }
        }
    }

    /**
     * Identity is the deposit id, and only value and status count as content. An item whose date,
     * method or bonus changes under the same id keeps its current binding. For example, the same
     * id moving from pending to paid rebinds the row, while a changed bonus alone does not.
     */
    class DepositDiffCallback : DiffUtil.ItemCallback<Deposit>() {
        override fun areItemsTheSame(oldItem: Deposit, newItem: Deposit): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: Deposit, newItem: Deposit): Boolean {
            return oldItem.value == newItem.value && oldItem.status == newItem.status
        }
    }
}
