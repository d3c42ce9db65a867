/*
 * Builds a CashoutViewModel.Factory; each of its two arguments is looked up in Kodein by its
 * parameter's type and must be bound.
 */
package albezo.com.albezo.app

import cashout.CashoutViewModel
import org.kodein.di.DirectDI
import org.kodein.di.instance

/**
 * Kodein provider for [CashoutViewModel.Factory].
 */
internal object CashoutViewModelFactoryProvider : (DirectDI) -> Any {
    override fun invoke(scope: DirectDI): Any {
        return CashoutViewModel.Factory(
            scope.instance(),
            scope.instance(),
        )
    }
}
