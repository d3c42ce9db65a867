package albezo.com.albezo.app

import app.bets.BetsRepository
import di.core.ProviderScope
import app.bets.search.CouponSearchViewModel
import app.session.UserRepository
import org.kodein.di.instance

/**
 * Builds the CouponSearchViewModel factory from the bets and user repositories resolved from the
 * scope by type.
 */
object ValueRecordProvider : Function1<ProviderScope, CouponSearchViewModel.Factory> {
    override fun invoke(scope: ProviderScope): CouponSearchViewModel.Factory {
        return CouponSearchViewModel.Factory(
            betsRepository = scope.instance<BetsRepository>(),
            userRepository = scope.instance<UserRepository>()
        )
    }
}
