package albezo.com.albezo.app

import app.di.tokens.CompanyRepositoryToken
import app.di.tokens.UserRepositoryToken
import app.di.tokens.WithdrawRepositoryToken
import di.core.ProviderScope
import di.core.resolve
import telvero.WithdrawViewModel

/**
 * Returns a WithdrawViewModel factory; the withdraw repository fills the parameter named plainly
 * repository, alongside user and company repositories.
 */
private object ProfileServiceProvider : Function1<ProviderScope, Any> {
    override fun invoke(scope: ProviderScope): Any {
        return WithdrawViewModel.Factory(
            repository = scope.resolve(WithdrawRepositoryToken),
            userRepository = scope.resolve(UserRepositoryToken),
            companyRepository = scope.resolve(CompanyRepositoryToken)
        )
    }
}
