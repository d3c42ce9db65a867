package albezo.com.albezo.app

import app.company.data.CompanyRepository
import app.di.binding.h0_2
import app.di.binding.l0_2
import pj.j_2
import withdraw.repository.WithdrawRepository
import app.withdrawal.list.ListWithdrawalsViewModel

/**
 * Builds the ListWithdrawalsViewModel factory from the withdraw and company repositories, resolved
 * by type and cast.
 */
object CachePairProvider : Function1<j_2, ListWithdrawalsViewModel.Factory> {
    override fun invoke(scope: j_2): ListWithdrawalsViewModel.Factory {
        return ListWithdrawalsViewModel.Factory(
            repo = scope.c().b(l0_2.a((object : h0_2<WithdrawRepository>() {}).a)) as WithdrawRepository,
            company = scope.c().b(l0_2.a((object : h0_2<CompanyRepository>() {}).a)) as CompanyRepository
        )
    }
}
