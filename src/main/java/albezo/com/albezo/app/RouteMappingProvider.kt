package albezo.com.albezo.app

import app.company.data.CompanyRepository
import di.core.ProviderScope
import app.session.UserRepository
import bonus.transfer.TransferCreditViewModel
import withdraw.repository.WithdrawRepository
import org.kodein.di.instance

/**
 * Builds the TransferCreditViewModel factory; the credit transfer uses the withdraw repository,
 * plus the user and company repositories, all resolved by type.
 */
object RouteMappingProvider : Function1<ProviderScope, TransferCreditViewModel.Factory> {
    override fun invoke(scope: ProviderScope): TransferCreditViewModel.Factory {
        return TransferCreditViewModel.Factory(
            repository = scope.instance<WithdrawRepository>(),
            userRepository = scope.instance<UserRepository>(),
            companyRepository = scope.instance<CompanyRepository>()
        )
    }
}
