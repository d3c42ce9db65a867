package albezo.com.albezo.app

import app.company.data.CompanyRepository
import org.kodein.di.DirectDIAware
import org.kodein.di.instance
import albezo.rules.RuleTypesViewModel

// Provider binding body: builds the rule types view model factory.
class RuleTypesServiceFactory : (Any) -> Any {
    override fun invoke(p1: Any): Any {
        // The rule types factory depends only on the company repository.
        return RuleTypesViewModel.Factory((p1 as DirectDIAware).instance<CompanyRepository>())
    }
}
