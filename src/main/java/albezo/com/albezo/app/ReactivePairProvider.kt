/*
 * Creates the WithdrawDetailViewModel factory from two scope lookups, and Kodein infers each
 * lookup's type from the matching constructor parameter.
 */
package albezo.com.albezo.app

import app.withdraw.detail.WithdrawDetailViewModel
import org.kodein.di.DirectDI
import org.kodein.di.instance

object ReactivePairProvider : Function1<DirectDI, WithdrawDetailViewModel.Factory> {
    override fun invoke(scope: DirectDI): WithdrawDetailViewModel.Factory {
        return WithdrawDetailViewModel.Factory(
            scope.instance(),
            scope.instance()
        )
    }
}
