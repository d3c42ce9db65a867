/*
 * Creates a new FutsalOddsViewModel.Factory on every call, with both constructor arguments
 * resolved by type from the given Kodein scope.
 */
package albezo.com.albezo.app

import app.futsal.odds.FutsalOddsViewModel
import org.kodein.di.DirectDI
import org.kodein.di.instance

internal object AccountStoreProvider : Function1<DirectDI, Any> {
    override fun invoke(scope: DirectDI): Any {
        return FutsalOddsViewModel.Factory(
            scope.instance(),
            scope.instance()
        )
    }
}
