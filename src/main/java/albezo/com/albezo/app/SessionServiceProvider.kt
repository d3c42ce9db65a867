/*
 * Creates a new VolleyOddsViewModel.Factory on every call, with both arguments resolved by type
 * from the Kodein scope.
 */
package albezo.com.albezo.app

import app.volley.odds.VolleyOddsViewModel
import org.kodein.di.DirectDI
import org.kodein.di.instance

internal object SessionServiceProvider : Function1<DirectDI, Any> {
    override fun invoke(scope: DirectDI): Any {
        return VolleyOddsViewModel.Factory(
            scope.instance(),
            scope.instance()
        )
    }
}
