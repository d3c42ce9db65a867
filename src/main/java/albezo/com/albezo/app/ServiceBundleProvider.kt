package albezo.com.albezo.app

import app.coupon.resume.CouponViewModel
import org.kodein.di.DirectDI
import org.kodein.di.instance

/**
 * Builds the factory for CouponViewModel from the scope; each dependency is looked up by
 * type, so a missing binding fails at creation.
 */
object ServiceBundleProvider : Function1<DirectDI, CouponViewModel.Factory> {
    override fun invoke(scope: DirectDI): CouponViewModel.Factory {
        return CouponViewModel.Factory(
            scope.instance(),
            scope.instance(),
            scope.instance()
        )
    }
}
