/*
 * Creates a new BeachVolleyOddsViewModel.Factory on every call, with both arguments resolved by
 * type from the Kodein scope.
 */
package albezo.com.albezo.app

import app.volley.odds.BeachVolleyOddsViewModel
import org.kodein.di.DirectDI
import org.kodein.di.instance

internal object OddsServiceProvider : Function1<DirectDI, Any> {
    override fun invoke(scope: DirectDI): Any {
        return BeachVolleyOddsViewModel.Factory(
            scope.instance(),
            scope.instance()
        )
    }
}
