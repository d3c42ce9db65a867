package albezo.com.albezo.app

import app.bets.BetsRepository
import app.company.data.CompanyRepository
import coupon.confirmation.CouponConfirmationViewModel
import app.di.binding.h0_2
import app.di.binding.l0_2
import pj.j_2
import app.session.UserRepository

/**
 * Builds the CouponConfirmationViewModel factory; it resolves the same three repositories as the
 * coupon factory, each looked up by type and then cast.
 */
object LocalBundleProvider : Function1<j_2, CouponConfirmationViewModel.Factory> {
    override fun invoke(scope: j_2): CouponConfirmationViewModel.Factory {
        return CouponConfirmationViewModel.Factory(
            userRepository = scope.c().b(l0_2.a((object : h0_2<UserRepository>() {}).a)) as UserRepository,
            betRepository = scope.c().b(l0_2.a((object : h0_2<BetsRepository>() {}).a)) as BetsRepository,
            companyRepository = scope.c().b(l0_2.a((object : h0_2<CompanyRepository>() {}).a)) as CompanyRepository
        )
    }
}
