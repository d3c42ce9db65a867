package albezo.com.albezo.app

import app.deposits.list.ListDepositsViewModel
import app.di.tokens.CompanyRepositoryToken
import app.di.tokens.CreditRepositoryToken
import di.core.ProviderScope
import di.core.resolve

/**
 * Returns a ListDepositsViewModel factory; only credit and company repositories are resolved, each
 * call producing a new factory.
 */
private object BonusServiceProvider : Function1<ProviderScope, Any> {
    override fun invoke(scope: ProviderScope): Any {
        return ListDepositsViewModel.Factory(
            creditRepository = scope.resolve(CreditRepositoryToken),
            companyRepository = scope.resolve(CompanyRepositoryToken)
        )
    }
}
