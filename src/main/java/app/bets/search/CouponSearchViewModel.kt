package app.bets.search

import androidx.lifecycle.f0_2
import androidx.lifecycle.h0_2
import androidx.lifecycle.r_2
import app.bets.BetsRepository
import app.session.UserRepository
import albezo.com.albezo.data.bet.Bet
import albezo.com.albezo.http.RequestError

/**
 * Results are delivered through the three holders below rather than returned to the caller.
 */
class CouponSearchViewModel(
    val repository: BetsRepository,
    val userRepository: UserRepository,
) : f0_2() {
    val coupon: r_2<Bet> = r_2()
    val error: r_2<RequestError> = r_2()
    val loading: r_2<Boolean> = r_2()

    class Factory(
        private val repository: BetsRepository,
        private val userRepository: UserRepository,
    ) : h0_2.b_2() {
        // Any requested class receives a CouponSearchViewModel through an unchecked cast.
        override fun <T : f0_2> a(modelClass: Class<T>): T = CouponSearchViewModel(repository, userRepository) as T
    }
}
