/*
 * Creates the TransferCreditViewModel factory from three dependencies looked up in the scope, each
 * type inferred from the factory's constructor parameters.
 */
package albezo.com.albezo.app

import bonus.transfer.TransferCreditViewModel
import org.kodein.di.DirectDI
import org.kodein.di.instance

object RouteMappingProvider : Function1<DirectDI, TransferCreditViewModel.Factory> {
    override fun invoke(scope: DirectDI): TransferCreditViewModel.Factory {
        return TransferCreditViewModel.Factory(
            scope.instance(),
            scope.instance(),
            scope.instance()
        )
    }
}
