/*
 * Binds Transaction items to RecyclerView rows through a ListAdapter. Its DiffUtil callback
 * matches rows by id and compares their type, value, creation time and credit balances. Callers
 * assign cards, and the differ then has onCreateViewHolder inflate the row layout and
 * onBindViewHolder fill in the amount, date, type and amount colour. The showDetailedInfo flag is
 * fixed at construction and decides for every row whether the block with credits before and after
 * and the from and to parties is filled in and shown.
 */
package app.transactions

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.base.Formats
import app.labels.BetTextFormatter
import albezo.com.albezo.br_bet_2.R
import albezo.com.albezo.data.transaction.Transaction
import com.google.android.material.textview.MaterialTextView

class TransactionAdapter(
    private val context: Context,
    private val showDetailedInfo: Boolean
) :
    ListAdapter<Transaction, RecyclerView.ViewHolder>(TransactionDiffCallback()) {

    /** The shown transactions; setting it hands a copy of the collection to the list differ. */
    var cards: Collection<Transaction>
        get() = currentList
        set(value) = submitList(value.toList())

    /**
     * The view is inflated with attachToRoot false because RecyclerView attaches row views itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(context)
                .inflate(R.layout.adapter_transaction, parent, false)
        return TransactionViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // This cast holds because onCreateViewHolder creates only TransactionViewHolder instances.
        val transactionViewHolder = holder as TransactionViewHolder
        getItem(position).let { transaction ->
            with(transactionViewHolder.itemView) {
                // The holder caches nothing, so every view is looked up by id again on each bind.
                findViewById<MaterialTextView>(R.id.value).text =
                    Formats.formatCurrency(transaction.value)
                findViewById<AppCompatTextView>(R.id.date).text =
                    Formats.formatDateTime(transaction.createdAt)
                findViewById<MaterialTextView>(R.id.type).text =
                    BetTextFormatter.getTransactionTypeDescription(context, transaction.type)
                // Both a null type and a non-entrance type get the debit colour.
                if (transaction.type?.isEntrance == true) {
                    // The colour is set in both branches because a recycled row would otherwise
                    // keep the colour of the row it showed before.
                    findViewById<MaterialTextView>(R.id.value).setTextColor(
                        ContextCompat.getColor(context, R.color.credit_transaction)
                    )
                } else {
                    findViewById<MaterialTextView>(R.id.value).setTextColor(
                        ContextCompat.getColor(context, R.color.debit_transaction)
                    )
                }

                // The block is shown when showDetailedInfo is true and hidden when it is false.
                if (!showDetailedInfo) {
                    // Visibility is also set in both branches so a recycled row never keeps the
                    // previous row's state.
                    findViewById<ConstraintLayout>(R.id.detailed_info_layout).visibility = View.GONE
                } else {
                    findViewById<ConstraintLayout>(R.id.detailed_info_layout).visibility = View.VISIBLE
                    // The balances are formatted as currency and inserted into the description
                    // strings as their single argument.
                    findViewById<AppCompatTextView>(R.id.before_credit).text =
                        context.getString(
                            R.string.before_credit_description,
                            Formats.formatCurrency(transaction.creditsBefore)
                        )
                    findViewById<AppCompatTextView>(R.id.after_credit).text =
                        context.getString(
                            R.string.after_credit_description,
                            Formats.formatCurrency(transaction.creditsAfter)
                        )
                    // When the sender is null, the empty-description resource is used, with no
                    // argument.
                    if (transaction.from != null) {
                        findViewById<AppCompatTextView>(R.id.from).text =
                            context.getString(
                                R.string.from_description,
                                transaction.from?.username
                            )
                    } else {
                        findViewById<AppCompatTextView>(R.id.from).text =
                            context.getString(
                                R.string.from_description_empty,
                            )
                    }

                    // The recipient is handled like the sender: its username goes into the
                    // description, or the empty variant is used when it is null.
                    if (transaction.to != null) {
                        findViewById<AppCompatTextView>(R.id.to).text =
                            context.getString(
                                R.string.to_description,
                                transaction.to?.username
                            )
                    } else {
                        findViewById<AppCompatTextView>(R.id.to).text =
                            context.getString(
                                R.string.to_description_empty,
                            )
                    }
                }
            }
        }
    }

    /**
     * Rows with equal ids count as the same item. Contents compare only type, value, createdAt and
     * both credit balances, so a change only in from or to counts as unchanged.
     */
    class TransactionDiffCallback : DiffUtil.ItemCallback<Transaction>() {
        override fun areItemsTheSame(oldItem: Transaction, newItem: Transaction): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: Transaction, newItem: Transaction): Boolean {
            return oldItem.type == newItem.type
                    && oldItem.value == newItem.value
                    && oldItem.createdAt == newItem.createdAt
                    && oldItem.creditsAfter == newItem.creditsAfter
                    && oldItem.creditsBefore == newItem.creditsBefore
        }

    }

}
