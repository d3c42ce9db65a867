/*
 * Returns a new BasketballOddsViewModel.Factory per call, with its three arguments resolved from
 * the Kodein scope by parameter type.
 */
package albezo.com.albezo.app

import app.basketball.odds.BasketballOddsViewModel
import org.kodein.di.DirectDI
import org.kodein.di.instance

internal object SettlementServiceProvider : Function1<DirectDI, Any> {
    override fun invoke(scope: DirectDI): Any {
        return BasketballOddsViewModel.Factory(
            scope.instance(),
            scope.instance(),
            scope.instance()
        )
    }
}
