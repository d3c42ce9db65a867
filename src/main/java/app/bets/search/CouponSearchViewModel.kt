/*
 * Holds the coupon lookup state in three LiveData fields that findCoupon fills on the main thread.
 * A nested factory builds the view model with both repositories passed in.
 */
package app.bets.search

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.MutableLiveData
import app.bets.BetsRepository
import app.session.UserRepository
import albezo.com.albezo.data.bet.Bet
import albezo.com.albezo.http.RequestError

class CouponSearchViewModel(
    val repository: BetsRepository,
    val userRepository: UserRepository,
) : ViewModel() {
    val coupon: MutableLiveData<Bet> = MutableLiveData()
    val error: MutableLiveData<RequestError> = MutableLiveData()
    /**
     * findCoupon only clears this flag, on success and on failure alike.
     */
    val loading: MutableLiveData<Boolean> = MutableLiveData()

    class Factory(
        private val repository: BetsRepository,
        private val userRepository: UserRepository,
    ) : ViewModelProvider.NewInstanceFactory() {
        // Returns a CouponSearchViewModel whatever modelClass asks for; the cast to T is
        // unchecked.
        override fun <T : ViewModel> create(modelClass: Class<T>): T = CouponSearchViewModel(repository, userRepository) as T
    }
}
