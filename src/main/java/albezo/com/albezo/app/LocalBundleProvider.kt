package albezo.com.albezo.app

import app.bets.BetsRepository
import app.company.data.CompanyRepository
import coupon.confirmation.CouponConfirmationViewModel
import di.core.ProviderScope
import app.session.UserRepository
import org.kodein.di.instance

/**
 * Builds the CouponConfirmationViewModel factory; it resolves the same three repositories as the
 * coupon factory, each looked up by type.
 */
object LocalBundleProvider : Function1<ProviderScope, CouponConfirmationViewModel.Factory> {
    override fun invoke(scope: ProviderScope): CouponConfirmationViewModel.Factory {
        return CouponConfirmationViewModel.Factory(
            userRepository = scope.instance<UserRepository>(),
            betRepository = scope.instance<BetsRepository>(),
            companyRepository = scope.instance<CompanyRepository>()
        )
    }
}
