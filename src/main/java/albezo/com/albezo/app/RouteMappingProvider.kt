package albezo.com.albezo.app

import app.company.data.CompanyRepository
import app.di.binding.h0_2
import app.di.binding.l0_2
import pj.j_2
import app.session.UserRepository
import bonus.transfer.TransferCreditViewModel
import withdraw.repository.WithdrawRepository

/**
 * Builds the TransferCreditViewModel factory; the credit transfer uses the withdraw repository,
 * plus the user and company repositories, all resolved by type.
 */
object RouteMappingProvider : Function1<j_2, TransferCreditViewModel.Factory> {
    override fun invoke(scope: j_2): TransferCreditViewModel.Factory {
        return TransferCreditViewModel.Factory(
            repository = scope.c().b(l0_2.a((object : h0_2<WithdrawRepository>() {}).a)) as WithdrawRepository,
            userRepository = scope.c().b(l0_2.a((object : h0_2<UserRepository>() {}).a)) as UserRepository,
            companyRepository = scope.c().b(l0_2.a((object : h0_2<CompanyRepository>() {}).a)) as CompanyRepository
        )
    }
}
