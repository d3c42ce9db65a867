package albezo.com.albezo.app

import app.bets.BetsRepository
import app.bets.coupons.ListCouponsViewModel
import app.di.binding.h0_2
import app.di.binding.l0_2
import pj.j_2
import app.session.UserRepository

/**
 * Builds the ListCouponsViewModel factory from the bets and user repositories, resolved by type
 * from the scope.
 */
object ExchangeRecordProvider : Function1<j_2, ListCouponsViewModel.Factory> {
    override fun invoke(scope: j_2): ListCouponsViewModel.Factory {
        return ListCouponsViewModel.Factory(
            repository = scope.c().b(l0_2.a((object : h0_2<BetsRepository>() {}).a)) as BetsRepository,
            userRepository = scope.c().b(l0_2.a((object : h0_2<UserRepository>() {}).a)) as UserRepository
        )
    }
}
