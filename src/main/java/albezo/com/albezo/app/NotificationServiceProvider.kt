/*
 * Returns a new IceHockeyOddsViewModel.ViewModelFactory per call, with its three arguments
 * resolved from the Kodein scope by parameter type.
 */
package albezo.com.albezo.app

import odds.icehockey.IceHockeyOddsViewModel
import org.kodein.di.DirectDI
import org.kodein.di.instance

internal object NotificationServiceProvider : Function1<DirectDI, Any> {
    override fun invoke(scope: DirectDI): Any {
        return IceHockeyOddsViewModel.ViewModelFactory(
            scope.instance(),
            scope.instance(),
            scope.instance()
        )
    }
}
