/*
 * Creates a new TableTennisOddsViewModel.Factory on every call, with both arguments resolved by
 * type from the Kodein scope.
 */
package albezo.com.albezo.app

import tabletennis.odds.TableTennisOddsViewModel
import org.kodein.di.DirectDI
import org.kodein.di.instance

internal object ReportServiceProvider : Function1<DirectDI, Any> {
    override fun invoke(scope: DirectDI): Any {
        return TableTennisOddsViewModel.Factory(
            scope.instance(),
            scope.instance()
        )
    }
}
