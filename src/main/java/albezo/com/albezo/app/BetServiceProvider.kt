/*
 * Creates a new BaseballOddsViewModel.Factory on every call, resolving its three constructor
 * arguments from the Kodein scope.
 */
package albezo.com.albezo.app

import baseball.odds.BaseballOddsViewModel
import org.kodein.di.DirectDI
import org.kodein.di.instance

internal object BetServiceProvider : Function1<DirectDI, Any> {
    /**
     * The result is typed Any, so callers must cast it.
     */
    override fun invoke(scope: DirectDI): Any {
        return BaseballOddsViewModel.Factory(
            scope.instance(),
            scope.instance(),
            scope.instance()
        )
    }
}
