package albezo.com.albezo.app

import app.company.data.CompanyRepository
import di.core.ProviderScope
import withdraw.repository.WithdrawRepository
import app.withdraw.detail.WithdrawDetailViewModel
import org.kodein.di.instance

/**
 * Builds the WithdrawDetailViewModel factory from the withdraw and company repositories resolved
 * from the scope by type.
 */
object ReactivePairProvider : Function1<ProviderScope, WithdrawDetailViewModel.Factory> {
    override fun invoke(scope: ProviderScope): WithdrawDetailViewModel.Factory {
        return WithdrawDetailViewModel.Factory(
            repo = scope.instance<WithdrawRepository>(),
            company = scope.instance<CompanyRepository>()
        )
    }
}
