package albezo.com.albezo.app

import app.bets.BetsRepository
import app.company.data.CompanyRepository
import di.core.ProviderScope
import app.coupon.resume.CouponViewModel
import app.session.UserRepository
import org.kodein.di.instance

/**
 * Builds the factory for CouponViewModel from the scope; each dependency is looked up by type,
 * so a missing binding fails at creation.
 */
object ServiceBundleProvider : Function1<ProviderScope, CouponViewModel.Factory> {
    override fun invoke(scope: ProviderScope): CouponViewModel.Factory {
        return CouponViewModel.Factory(
            userRepository = scope.instance<UserRepository>(),
            betRepository = scope.instance<BetsRepository>(),
            companyRepository = scope.instance<CompanyRepository>()
        )
    }
}
