package albezo.com.albezo.app

import app.deposit.create.DepositViewModel
import app.di.tokens.CompanyRepositoryToken
import app.di.tokens.CreditRepositoryToken
import app.di.tokens.UserRepositoryToken
import di.core.ProviderScope
import di.core.resolve

/**
 * Returns a DepositViewModel factory; user, credit and company repositories are resolved from the
 * scope on every invocation, not cached here.
 */
private object TransferServiceProvider : Function1<ProviderScope, Any> {
    override fun invoke(scope: ProviderScope): Any {
        return DepositViewModel.Factory(
            userRepository = scope.resolve(UserRepositoryToken),
            creditRepository = scope.resolve(CreditRepositoryToken),
            companyRepository = scope.resolve(CompanyRepositoryToken)
        )
    }
}
