package albezo.com.albezo.app

import app.company.data.CompanyRepository
import app.di.binding.h0_2
import app.di.binding.l0_2
import pj.j_2
import withdraw.repository.WithdrawRepository
import app.withdraw.detail.WithdrawDetailViewModel

/**
 * Builds the WithdrawDetailViewModel factory from the withdraw and company repositories resolved
 * from the scope by type.
 */
object ReactivePairProvider : Function1<j_2, WithdrawDetailViewModel.Factory> {
    override fun invoke(scope: j_2): WithdrawDetailViewModel.Factory {
        return WithdrawDetailViewModel.Factory(
            repo = scope.c().b(l0_2.a((object : h0_2<WithdrawRepository>() {}).a)) as WithdrawRepository,
            company = scope.c().b(l0_2.a((object : h0_2<CompanyRepository>() {}).a)) as CompanyRepository
        )
    }
}
