/*
 * Narrows the view model's withdrawals to those matching its query and posts the result to
 * withdrawalsLiveData on the main thread; a null or empty query passes the whole list through.
 */
package app.withdrawal.list

import android.text.TextUtils
import albezo.com.albezo.data.withdraw.Withdraw
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ApplyFiltersCoroutine(val viewModel: ListWithdrawalsViewModel) {
    suspend operator fun invoke()
    {
        var filteredWithdrawals: List<Withdraw>
        if(TextUtils.isEmpty(viewModel.query)) {
            filteredWithdrawals = viewModel.withdrawals
        } else {
            val currentQuery: String? = viewModel.query?.toString()
            val subList = ArrayList<Withdraw>()
            viewModel.withdrawals.forEach{
                // Each test is whole-string equality ignoring case, not a substring search: query
                // "10" keeps a value that prints as "10" but not one that prints as "100"; a null
                // user never matches.
                if (it.method.name.equals(currentQuery, ignoreCase = true) || it.value.toString().equals(currentQuery, ignoreCase = true) ||
                    it.user?.name?.equals(currentQuery, ignoreCase = true) == true
                ) {
                    subList.add(it)
                }
            }
            filteredWithdrawals = subList.toList()
        }
        withContext(Dispatchers.Main) {
            viewModel.withdrawalsLiveData.value = filteredWithdrawals
        }
    }
}
