/*
 * Holds the coupon list screen's state. loadBets fetches coupons for the date range on an IO
 * coroutine, sorts them newest first on a Default coroutine and stores them in bets on the main
 * thread. applyFilters then filters a snapshot of bets by bettor text and status off the main
 * thread, builds a Padding summary and publishes the list, summary and loading state through
 * LiveData. applyDateFilter changes the server-side range and reloads, while bettor and status
 * changes only need applyFilters. Failures clear bets and publish an empty list plus the error.
 */
package app.bets.coupons

import android.text.TextUtils
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.MutableLiveData
import app.bets.BetsRepository
import app.common.ApiResult
import app.flags.DateUtils
import app.session.UserRepository
import albezo.com.albezo.data.bet.Bet
import albezo.com.albezo.data.bet.BetStatus
import albezo.com.albezo.http.RequestError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import margins.Padding
import java.util.Date

class ListCouponsViewModel(val repository: BetsRepository, private val userRepository: UserRepository) : ViewModel() {

    // variáveis auxiliares
    var isRefreshing: Boolean = false

    /**
     * Set to true by loadBets and not reset in this class.
     */
    var loadRequested: Boolean = false

    // filter
    var fromDate: Date = DateUtils.startOfToday()
    var toDate: Date = DateUtils.endOfToday()
    var bettorFilter: String? = null
    var statusFilter: BetStatus? = null
    var filterByUser: Boolean = true

    // fetched bets
    val bets = ArrayList<Bet>()

    // liveData
    val loadingLiveData = MutableLiveData<Boolean>()
    val betsLiveData = MutableLiveData<List<Bet>>()
    val summaryLiveData = MutableLiveData<Padding?>()
    val errorLiveData = MutableLiveData<RequestError?>()

    /**
     * Computed once at construction; agents fetch without a bettor id.
     */
    val hasFullAccess = userRepository.isAgent()
    val userType = userRepository.getUser()?.type

    /**
     * Aplica os filtros sobre os bets capturados e popula a lista a ser exibida
     */
    fun applyFilters() {
        // Copy taken on the calling thread, so the background loop works on its own list even if
        // bets is later cleared or refilled.
        val snapshot = ArrayList(bets)
        CoroutineScope(Dispatchers.Default).launch {
            val shouldFilter = (!TextUtils.isEmpty(bettorFilter) || statusFilter != null)

            // make a local copy of bets to filter
            val localBets = if (shouldFilter) {
                val localList = ArrayList<Bet>()
                for (bet in snapshot) {
                    // Case-insensitive substring match, so filter "ana" matches bettor "Mariana".
                    val bettorMatches = TextUtils.isEmpty(bettorFilter) || bet.bettor.contains(bettorFilter.toString(), true)
                    val statusMatches = statusFilter == null || statusFilter == bet.status
                    if (bettorMatches && statusMatches) {
                        localList.add(bet)
                    }
                }
                // A mutable copy of the filtered list is published.
                localList.toMutableList()
            } else {
                snapshot
            }

            // build summary
            val summary = if (localBets.isNotEmpty()) {
                // Padding fields act as counters: start counts bets, top sums agent commission,
                // bottom sums returns of WON bets, end sums stakes. Two bets staking 10 and 5, one
                // WON returning 30, give start 2, bottom 30, end 15.
                Padding().apply {
                    localBets.forEach { bet ->
                        start++
                        bet.commission?.let { top += it.agent }
                        if (bet.status == BetStatus.WON) {
                            bottom += bet.returnValue
                        }
                        end += bet.value
                    }
                }
            } else null

            // publish resulting bet list
            withContext(Dispatchers.Main) {
                // Switched to main because LiveData setValue must run on the main thread.
                loadingLiveData.setValue(false)
                betsLiveData.setValue(localBets)
                summaryLiveData.setValue(summary)
            }
        }
    }

    fun loadBets() {
        //set loading and flags
        loadingLiveData.setValue(true)
        loadRequested = true

        // initiate bets fetch
        CoroutineScope(Dispatchers.IO).launch {
            // Non-agents with filterByUser set get only their own coupons; otherwise the bettor id
            // passed is null.
            val bettor = if (!hasFullAccess && filterByUser) userRepository.getUser() else null
            val requestResult = repository.getCoupons(DateUtils.formatIsoUtc(fromDate), DateUtils.formatIsoUtc(toDate), bettor?.id)

            if (requestResult is ApiResult.Success) {
                // apply filters on received coupons
                CoroutineScope(Dispatchers.Default).launch {
                    val fetched = ArrayList(requestResult.data)
                    if (fetched.size > 1) {
                        fetched.sortWith(Comparator { bet1, bet2 ->
                            compareValues(bet2.date, bet1.date)
                        })
                    }
                    // bets is refilled on main, then applyFilters snapshots it there.
                    withContext(Dispatchers.Main) {
                        bets.clear()
                        bets.addAll(fetched)
                        applyFilters()
                    }
                }
            } else if (requestResult is ApiResult.Failure) {
                withContext(Dispatchers.Main) {
                    // clear any bets
                    bets.clear()

                    // publish empty bets
                    betsLiveData.setValue(ArrayList(bets))

                    // publish error
                    errorLiveData.setValue(requestResult.error)

                    loadingLiveData.setValue(false)
                }
            }
        }
    }



    /**
     * Takes a new day range and user filter; both change what the server returns, so the coupons
     * are fetched again.
     */
    fun applyDateFilter(initial: Date, final: Date, filterByUser: Boolean) {
        fromDate = initial
        toDate = final
        this.filterByUser = filterByUser
        loadBets()
    }

    /**
     * Needed because the view model takes constructor arguments; the cast is unchecked, so any
     * requested class receives a ListCouponsViewModel.
     */
    class Factory(private val repository: BetsRepository, private val userRepository: UserRepository) : ViewModelProvider.NewInstanceFactory() {

        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return ListCouponsViewModel(repository, userRepository) as T
        }
    }
}
