package albezo.com.albezo.app

import app.coupon.result.BetResultViewModel
import org.kodein.di.DirectDI
import org.kodein.di.instance

/**
 * Builds the BetResultViewModel factory from five dependencies, including the printer service and
 * app settings, each resolved from the scope by type.
 */
object CompositeClientProvider : Function1<DirectDI, BetResultViewModel.Factory> {
    override fun invoke(scope: DirectDI): BetResultViewModel.Factory {
        return BetResultViewModel.Factory(
            scope.instance(),
            scope.instance(),
            scope.instance(),
            scope.instance(),
            scope.instance()
        )
    }
}
