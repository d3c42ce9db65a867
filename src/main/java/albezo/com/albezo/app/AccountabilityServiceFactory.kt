package albezo.com.albezo.app

import accountability.ListAccountabilityViewModel
import app.counting.data.FinancialRepository
import org.kodein.di.DirectDIAware
import org.kodein.di.instance

// Provider binding body: builds the accountability list view model factory.
class AccountabilityServiceFactory : (Any) -> Any {
    override fun invoke(p1: Any): Any {
        // This uses the nested ViewModelFactory rather than a class named Factory, with the
        // financial repository as its only input.
        return ListAccountabilityViewModel.ViewModelFactory((p1 as DirectDIAware).instance<FinancialRepository>())
    }
}
