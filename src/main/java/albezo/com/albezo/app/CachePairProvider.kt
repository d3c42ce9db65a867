package albezo.com.albezo.app

import app.company.data.CompanyRepository
import di.core.ProviderScope
import withdraw.repository.WithdrawRepository
import app.withdrawal.list.ListWithdrawalsViewModel
import org.kodein.di.instance

/**
 * Builds the ListWithdrawalsViewModel factory from the withdraw and company repositories, resolved
 * by type.
 */
object CachePairProvider : Function1<ProviderScope, ListWithdrawalsViewModel.Factory> {
    override fun invoke(scope: ProviderScope): ListWithdrawalsViewModel.Factory {
        return ListWithdrawalsViewModel.Factory(
            repo = scope.instance<WithdrawRepository>(),
            company = scope.instance<CompanyRepository>()
        )
    }
}
