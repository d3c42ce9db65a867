package albezo.com.albezo.app

import renletec.RenleTecViewModel
import org.kodein.di.DirectDI
import org.kodein.di.instance

/**
 * Builds an RenleTecViewModel factory per call, resolving the events and bets repositories
 * from the given provider scope.
 */
internal object PaymentServiceProvider : Function1<DirectDI, Any> {
    override fun invoke(scope: DirectDI): Any {
        return RenleTecViewModel.Factory(
            scope.instance(),
            scope.instance()
        )
    }
}
