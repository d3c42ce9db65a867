/*
 * Resolves the financial and company repositories by type from the container and builds the
 * counting view model factory from them. The result is typed only as Any.
 */
package albezo.com.albezo.app

import app.company.data.CompanyRepository
import app.counting.ui.CountingViewModel
import app.counting.data.FinancialRepository
import org.kodein.di.DirectDIAware
import org.kodein.di.instance

// Provider binding body: builds the counting view model factory.
class CountingServiceFactory : (Any) -> Any {
    override fun invoke(p1: Any): Any {
        return CountingViewModel.Factory(
            (p1 as DirectDIAware).instance<FinancialRepository>(),
            p1.instance<CompanyRepository>()
        )
    }
}
