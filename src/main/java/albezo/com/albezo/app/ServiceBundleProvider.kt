package albezo.com.albezo.app

import app.bets.BetsRepository
import app.company.data.CompanyRepository
import app.di.binding.h0_2
import app.di.binding.l0_2
import pj.j_2
import app.coupon.resume.CouponViewModel
import app.session.UserRepository

/**
 * Builds the factory for CouponViewModel from the scope; each dependency is looked up by type and
 * cast, so a missing or differently typed binding fails at creation.
 */
object ServiceBundleProvider : Function1<j_2, CouponViewModel.Factory> {
    override fun invoke(scope: j_2): CouponViewModel.Factory {
        return CouponViewModel.Factory(
            userRepository = scope.c().b(l0_2.a((object : h0_2<UserRepository>() {}).a)) as UserRepository,
            betRepository = scope.c().b(l0_2.a((object : h0_2<BetsRepository>() {}).a)) as BetsRepository,
            companyRepository = scope.c().b(l0_2.a((object : h0_2<CompanyRepository>() {}).a)) as CompanyRepository
        )
    }
}
