package albezo.com.albezo.app

import app.quavirex.NewQuaviRexViewModel
import org.kodein.di.DirectDI
import org.kodein.di.instance

/**
 * Builds the NewQuaviRexViewModel factory from the events and bets repositories, both resolved by
 * type from the scope.
 */
object BillingPairProvider : Function1<DirectDI, NewQuaviRexViewModel.Factory> {
    override fun invoke(scope: DirectDI): NewQuaviRexViewModel.Factory {
        return NewQuaviRexViewModel.Factory(
            scope.instance(),
            scope.instance()
        )
    }
}
