package albezo.com.albezo.app

import coupon.confirmation.CouponConfirmationViewModel
import org.kodein.di.DirectDI
import org.kodein.di.instance

/**
 * Builds the CouponConfirmationViewModel factory; it resolves the same three repositories as the
 * coupon factory, each looked up by type.
 */
object LocalBundleProvider : Function1<DirectDI, CouponConfirmationViewModel.Factory> {
    override fun invoke(scope: DirectDI): CouponConfirmationViewModel.Factory {
        return CouponConfirmationViewModel.Factory(
            scope.instance(),
            scope.instance(),
            scope.instance()
        )
    }
}
