/*
 * Creates the LoadPreBetViewModel factory with one dependency from the scope, whose type Kodein
 * infers from the factory constructor.
 */
package albezo.com.albezo.app

import app.bets.BetsRepository
import app.bets.load.LoadPreBetViewModel
import org.kodein.di.DirectDI
import org.kodein.di.instance

object SingleServiceProvider : Function1<DirectDI, LoadPreBetViewModel.Factory> {
    override fun invoke(scope: DirectDI): LoadPreBetViewModel.Factory {
        return LoadPreBetViewModel.Factory(scope.instance())
    }
}
