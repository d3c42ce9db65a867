package albezo.com.albezo.app

import telvero.NewWithdrawViewModel
import org.kodein.di.DirectDI
import org.kodein.di.instance

/**
 * Returns a NewWithdrawViewModel factory; the withdraw repository fills the parameter named plainly
 * repository, alongside user and company repositories.
 */
internal object ProfileServiceProvider : Function1<DirectDI, Any> {
    override fun invoke(scope: DirectDI): Any {
        return NewWithdrawViewModel.Factory(
            scope.instance(),
            scope.instance(),
            scope.instance()
        )
    }
}
