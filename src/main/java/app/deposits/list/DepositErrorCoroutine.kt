package app.deposits.list

import app.base.handleUnauthorizedError
import app.common.RequestErrorMessages
import albezo.com.albezo.http.RequestError
import albezo.com.albezo.view.deposit.list.ListDepositsFragment

fun ListDepositsFragment.showDepositError(error: RequestError) {
    // The loading indicator is hidden before the error is handled, so it never stays on under the
    // error state.
    dismissLoading()

    handleUnauthorizedError(error)

    showErrorState(RequestErrorMessages.getTypeMessageResId(error), true)
}
