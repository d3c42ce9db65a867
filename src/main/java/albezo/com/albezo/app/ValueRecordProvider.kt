/*
 * Creates the CouponSearchViewModel factory, passing two scope lookups whose types come from the
 * factory's constructor; an unbound type throws on creation.
 */
package albezo.com.albezo.app

import app.bets.search.CouponSearchViewModel
import org.kodein.di.DirectDI
import org.kodein.di.instance

object ValueRecordProvider : Function1<DirectDI, CouponSearchViewModel.Factory> {
    override fun invoke(scope: DirectDI): CouponSearchViewModel.Factory {
        return CouponSearchViewModel.Factory(
            scope.instance(),
            scope.instance()
        )
    }
}
