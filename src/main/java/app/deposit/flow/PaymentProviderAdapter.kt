/*
 * Lists payment providers as tappable cards. Each row shows the method and provider labels, the
 * minimum and maximum amounts when the config has them, and a logo picked from the provider enum.
 * The adapter sets the bound PaymentProviderInfo on the holder before filling the views, because
 * the holder's click handler reads that field to build its navigation action. The transaction type
 * and available providers given to the constructor go to every holder, where they decide between
 * deposit and withdrawal.
 */
package app.deposit.flow

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.base.Formats
import app.labels.BetTextFormatter
import albezo.com.albezo.br_bet_2.R
import albezo.com.albezo.data.deposit.AvailableProviders
import albezo.com.albezo.data.deposit.PaymentProvider
import albezo.com.albezo.data.deposit.PaymentProviderInfo
import albezo.com.albezo.data.deposit.TransactionType

class PaymentProviderAdapter(
    private val context: Context,
    private val transactionType: TransactionType,
    private val availableProviders: AvailableProviders
) : ListAdapter<PaymentProviderInfo, RecyclerView.ViewHolder>(PaymentProviderDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater
            .from(context)
            .inflate(
                R.layout.adapter_payment_provider,
                parent,
                false
            )
        return PaymentProviderViewHolder(view, transactionType, availableProviders)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as PaymentProviderViewHolder).run {
            // Assigned first because the holder's lateinit field is read on click; reading it
            // before any bind throws.
            paymentProviderInfo = getItem(position)
            itemView.findViewById<AppCompatTextView>(R.id.transaction_method).text =
                BetTextFormatter.transactionMethodText(
                    itemView.context,
                    paymentProviderInfo.method
                )

            itemView.findViewById<AppCompatTextView>(R.id.payment_provider).text =
                BetTextFormatter.getPaymentProviderLabel(
                    itemView.context,
                    paymentProviderInfo.provider
                )

            // Limits are converted to Float, so a minValue of 20 is shown as
            // Formats.formatCurrency(20.0f) inside the min_value string. With no config or no
            // minValue, this view is not touched.
            paymentProviderInfo.config?.minValue?.let { minValue ->
                itemView.findViewById<AppCompatTextView>(R.id.min_value).text =
                    itemView.context.getString(
                        R.string.min_value,
                        Formats.formatCurrency(minValue.toFloat())
                    )
            }

            paymentProviderInfo.config?.maxValue?.let { maxValue ->
                itemView.findViewById<AppCompatTextView>(R.id.max_value).text =
                    itemView.context.getString(
                        R.string.max_value,
                        Formats.formatCurrency(maxValue.toFloat())
                    )
            }

            itemView.findViewById<AppCompatImageView>(R.id.payment_provider_icon)
                .setImageDrawable(
                    ContextCompat.getDrawable(
                        itemView.context,
                        paymentProviderInfo.provider.getProviderLogo()
                    )
                )
        }
    }

    /**
     * Two named providers have their own drawables; any other value, null included, falls back to
     * ic_pixs.
     */
    private fun PaymentProvider?.getProviderLogo(): Int {
        return when (this) {
            PaymentProvider.PAGFAST -> R.drawable.ic_pagfast
            PaymentProvider.PAYBROKERS -> R.drawable.ic_paybrokers
            else -> R.drawable.ic_pixs
        }
    }

    /**
     * Rows are matched by id, and contents are compared by id too, so a provider whose other
     * fields change under the same id is not rebound.
     */
    class PaymentProviderDiffCallback : DiffUtil.ItemCallback<PaymentProviderInfo>() {
        override fun areItemsTheSame(
            oldItem: PaymentProviderInfo,
            newItem: PaymentProviderInfo
        ): Boolean =
            oldItem.id == newItem.id

        override fun areContentsTheSame(
            oldItem: PaymentProviderInfo,
            newItem: PaymentProviderInfo
        ): Boolean =
            oldItem.id == newItem.id
    }
}
