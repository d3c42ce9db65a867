package albezo.com.albezo.app

import app.quavirex.QuaviRexViewModel
import org.kodein.di.DirectDI
import org.kodein.di.instance

/**
 * Builds a QuaviRexViewModel factory per call, resolving the events and bets repositories from
 * the given provider scope.
 */
internal object RegistrationServiceProvider : Function1<DirectDI, Any> {
    override fun invoke(scope: DirectDI): Any {
        return QuaviRexViewModel.Factory(
            scope.instance(),
            scope.instance()
        )
    }
}
