package albezo.com.albezo.view.transactions

import albezo.com.albezo.br_bet.R
import albezo.com.albezo.http.RequestError

/**
 * The error view icon for a failed request: the no-internet one when the server could not be
 * reached in time, the no-coupon one otherwise.
 */
val RequestError.icon: Int
    get() = when (type) {
        RequestError.Type.CONNECTION_ERROR, RequestError.Type.TIMEOUT_ERROR -> R.drawable.ic_msg_no_internet
        else -> R.drawable.ic_msg_no_cupon
    }
