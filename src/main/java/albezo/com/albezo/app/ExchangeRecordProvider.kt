/*
 * Creates the ListCouponsViewModel factory; both constructor arguments are resolved by type, and
 * an unbound type throws when this runs.
 */
package albezo.com.albezo.app

import app.bets.coupons.ListCouponsViewModel
import org.kodein.di.DirectDI
import org.kodein.di.instance

object ExchangeRecordProvider : Function1<DirectDI, ListCouponsViewModel.Factory> {
    override fun invoke(scope: DirectDI): ListCouponsViewModel.Factory {
        return ListCouponsViewModel.Factory(
            scope.instance(),
            scope.instance()
        )
    }
}
