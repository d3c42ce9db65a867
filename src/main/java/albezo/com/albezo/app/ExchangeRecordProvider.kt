package albezo.com.albezo.app

import app.bets.BetsRepository
import app.bets.coupons.ListCouponsViewModel
import di.core.ProviderScope
import app.session.UserRepository
import org.kodein.di.instance

/**
 * Builds the ListCouponsViewModel factory from the bets and user repositories, resolved by type
 * from the scope.
 */
object ExchangeRecordProvider : Function1<ProviderScope, ListCouponsViewModel.Factory> {
    override fun invoke(scope: ProviderScope): ListCouponsViewModel.Factory {
        return ListCouponsViewModel.Factory(
            repository = scope.instance<BetsRepository>(),
            userRepository = scope.instance<UserRepository>()
        )
    }
}
