/*
 * Pairs a deposit id with a new transfer status; it carries no Gson annotations.
 */
package albezo.com.albezo.data.deposit

import androidx.annotation.Keep

import albezo.com.albezo.data.transaction.TransferStatus

@Keep
data class DepositChangeStatus(
    val id: String,
    val status: TransferStatus
)
