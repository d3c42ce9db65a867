/*
 * Binds online credits to adapter_online_credit rows, showing the masked code, formatted value,
 * date and a status icon. ListAdapter diffs each submitted list with QuareRioDiffCallback,
 * matching rows by id and rebinding when a compared field changes; each bound item is stored on
 * its holder for click handling.
 */
package app.quarerio.list

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.base.Formats
import albezo.com.albezo.br_bet.R
import albezo.com.albezo.data.online_credit.QuareRio
import com.google.android.material.textview.MaterialTextView

class QuareRioAdapter(private val context: Context) : ListAdapter<QuareRio, QuareRioViewHolder>(QuareRioAdapter.QuareRioDiffCallback()) {

    override fun onBindViewHolder(holder: QuareRioViewHolder, position: Int) {

        val quareRio: QuareRio = getItem(position)

        holder.quareRio = quareRio

        val itemView = holder.itemView

        val code: String = holder.quareRio.code

        itemView.findViewById<MaterialTextView>(R.id.code).text = Formats.FormatUtils.formatMaskedDocument(code, false)

        itemView.findViewById<MaterialTextView>(R.id.value).text = Formats.formatCurrency(holder.quareRio.value)

        itemView.findViewById<MaterialTextView>(R.id.created_at).text = Formats.formatDateTime(holder.quareRio.date)

        val color: Int
        val icon: Int

        // Cancelled wins over used: a credit both cancelled and used shows the red cancel icon,
        // and a null cancelling or usage counts as not set, falling through to orange.
        if (holder.quareRio.cancelling?.cancelled == true) {

            color = ContextCompat.getColor(itemView.context, R.color.red)

            icon = R.drawable.ic_cancel

        } else if (holder.quareRio.usage?.used == true) {

            color = ContextCompat.getColor(itemView.context, R.color.green)

            icon = R.drawable.ic_check_circle

        } else {

            color = ContextCompat.getColor(itemView.context, R.color.orange)

            icon = R.drawable.ic_remove_circle

        }

        itemView.findViewById<AppCompatImageView>(R.id.status).setImageDrawable(

            ContextCompat.getDrawable(itemView.context, icon)

        )

        // Every branch assigns a colour, so each bind retints and a recycled row never keeps the
        // previous tint.
        itemView.findViewById<AppCompatImageView>(R.id.status).setColorFilter(color)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuareRioViewHolder {

        // attachToRoot is false because RecyclerView adds the view itself; the parent only
        // supplies layout params.
        val view = LayoutInflater.from(context).inflate(R.layout.adapter_online_credit, parent, false)

        return QuareRioViewHolder(view)

    }

    class QuareRioDiffCallback : DiffUtil.ItemCallback<QuareRio>() {
        override fun areItemsTheSame(oldItem: QuareRio, newItem: QuareRio): Boolean {
            return oldItem.id == newItem.id
        }

        /**
         * Date and code are not compared, so a change only in those fields does not rebind the
         * row.
         */
        override fun areContentsTheSame(oldItem: QuareRio, newItem: QuareRio): Boolean {
            return oldItem.cancelling?.cancelled == newItem.cancelling?.cancelled &&
                    oldItem.value == newItem.value &&
                    oldItem.cancelable == newItem.cancelable &&
                    oldItem.usage?.used == newItem.usage?.used
        }
    }

}
