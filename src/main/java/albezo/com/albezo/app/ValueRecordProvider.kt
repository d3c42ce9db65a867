package albezo.com.albezo.app

import app.bets.BetsRepository
import app.di.binding.h0_2
import app.di.binding.l0_2
import pj.j_2
import app.bets.search.CouponSearchViewModel
import app.session.UserRepository

/**
 * Builds the CouponSearchViewModel factory from the bets and user repositories resolved from the
 * scope by type.
 */
object ValueRecordProvider : Function1<j_2, CouponSearchViewModel.Factory> {
    override fun invoke(scope: j_2): CouponSearchViewModel.Factory {
        return CouponSearchViewModel.Factory(
            betsRepository = scope.c().b(l0_2.a((object : h0_2<BetsRepository>() {}).a)) as BetsRepository,
            userRepository = scope.c().b(l0_2.a((object : h0_2<UserRepository>() {}).a)) as UserRepository
        )
    }
}
