/*
 * Binds withdrawal records into list cards: each row is inflated from one layout and held by a
 * WithdrawViewHolder, which gets its record on bind so a later tap can navigate with that record's
 * id. List items are typed Any but are cast to Withdraw in binding and in diffing, so submitting
 * any other item type throws ClassCastException. The diff callback matches rows by id and rebinds
 * a row only when its value, pix or status changed.
 */
package app.withdrawal.list

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.base.FormatUtils
import app.drawable.DrawableResources
import app.labels.BetTextFormatter
import albezo.com.albezo.br_bet_2.R
import albezo.com.albezo.data.transaction.TransferStatus
import albezo.com.albezo.data.withdraw.Withdraw
import com.google.android.material.textview.MaterialTextView

/**
 * fullDetail is passed unchanged to every holder and decides which detail destination a tap opens.
 */
class WithdrawAdapter(
   private val context: Context,
   private val fullDetail: Boolean
) :
   ListAdapter<Any, RecyclerView.ViewHolder>(WithdrawDiffCallback()) {

   override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
      val view =
         LayoutInflater.from(context).inflate(R.layout.adapter_withdraw, parent, false)
      return WithdrawViewHolder(view, fullDetail)
   }

   override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
      // This cast holds because onCreateViewHolder returns a WithdrawViewHolder for every view
      // type.
      val viewHolder = holder as WithdrawViewHolder
      val withdraw = getItem(position) as Withdraw

      // The holder reads mWithdraw only when clicked, so it must be assigned here before any tap;
      // a recycled holder gets the new record on each bind.
      viewHolder.mWithdraw = withdraw
      val itemView = viewHolder.itemView

      itemView.findViewById<MaterialTextView>(R.id.created_at).text =
         FormatUtils.formatDateTime(viewHolder.mWithdraw.date)
      // The line shows the method text joined with the provider label, and provider is read
      // through info?. so a missing info still binds.
      itemView.findViewById<MaterialTextView>(R.id.code).text =
         FormatUtils.joinNonEmpty(
            BetTextFormatter.transactionMethodText(itemView.context, viewHolder.mWithdraw.method),
            BetTextFormatter.getPaymentProviderLabel(
               itemView.context,
               viewHolder.mWithdraw.info?.provider
            )
         )
      itemView.findViewById<MaterialTextView>(R.id.credited_value).text = itemView
         .context.getString(
            R.string.withdraw_method_credited,
            BetTextFormatter.transactionMethodText(itemView.context, viewHolder.mWithdraw.method)
         )
      // pix.key is read with no null check, so every withdrawal bound here needs a pix value.
      itemView.findViewById<MaterialTextView>(R.id.document_number).text =
         viewHolder.mWithdraw.pix.key
      itemView.findViewById<MaterialTextView>(R.id.value).text =
         FormatUtils.formatCurrency(viewHolder.mWithdraw.value)
      // Each of the four handled statuses sets both the badge background and its label together.
      when (viewHolder.mWithdraw.status) {
         TransferStatus.REFUSED -> {
            itemView.findViewById<MaterialTextView>(R.id.status_text).background =
               DrawableResources.getDrawable(
                  itemView.context,
                  R.drawable.rounded_corners_deposit_red
               )
            itemView.findViewById<MaterialTextView>(R.id.status_text).text =
               itemView.context.getString(
                  R.string.accountability_status_canceled
               )
         }

         TransferStatus.PENDING -> {
            itemView.findViewById<MaterialTextView>(R.id.status_text).background =
               DrawableResources.getDrawable(
                  itemView.context,
                  R.drawable.rounded_corners_deposit_orange
               )
            itemView.findViewById<MaterialTextView>(R.id.status_text).text =
               itemView.context.getString(
                  R.string.accountability_status_pending
               )
         }

         TransferStatus.PROCESSING -> {
            itemView.findViewById<MaterialTextView>(R.id.status_text).background =
               DrawableResources.getDrawable(
                  itemView.context,
                  R.drawable.rounded_corners_deposit_blue
               )
            itemView.findViewById<MaterialTextView>(R.id.status_text).text =
               itemView.context.getString(
                  R.string.accountability_status_processing
               )
         }

         TransferStatus.PAID -> {
            itemView.findViewById<MaterialTextView>(R.id.status_text).background =
               DrawableResources.getDrawable(
                  itemView.context,
                  R.drawable.rounded_corners_deposit_green
               )
            itemView.findViewById<MaterialTextView>(R.id.status_text).text =
               itemView.context.getString(
                  R.string.accountability_status_paid
               )
         }

         else -> {

         }
      }
   }

   class WithdrawDiffCallback : DiffUtil.ItemCallback<Any>() {
      override fun areItemsTheSame(
         oldItem: Any,
         newItem: Any
      ): Boolean {
         // Row identity is the id alone, so a record whose id is kept but whose fields change is
         // animated as a change, not as a remove and insert.
         return (oldItem as Withdraw).id == (newItem as Withdraw).id
      }

      @SuppressLint("DiffUtilEquals")
      override fun areContentsTheSame(
         oldItem: Any,
         newItem: Any
      ): Boolean {
         val old = oldItem as Withdraw
         val new = newItem as Withdraw
         // Only value, pix and status are compared, so a change to date, method or provider alone
         // does not rebind the row.
         return old.value == new.value && old.pix == new.pix && old.status == new.status
      }
   }

}
