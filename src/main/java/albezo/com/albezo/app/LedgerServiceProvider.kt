package albezo.com.albezo.app

import app.di.tokens.CompanyRepositoryToken
import app.di.tokens.CreditRepositoryToken
import app.di.tokens.UserRepositoryToken
import deposit.detail.DepositDetailViewModel
import di.core.ProviderScope
import di.core.resolve

/**
 * Returns a DepositDetailViewModel factory; credit, company and user repositories are resolved
 * from the scope on every invocation, not cached here.
 */
private object LedgerServiceProvider : Function1<ProviderScope, Any> {
    override fun invoke(scope: ProviderScope): Any {
        return DepositDetailViewModel.Factory(
            creditRepository = scope.resolve(CreditRepositoryToken),
            companyRepository = scope.resolve(CompanyRepositoryToken),
            userRepository = scope.resolve(UserRepositoryToken)
        )
    }
}
