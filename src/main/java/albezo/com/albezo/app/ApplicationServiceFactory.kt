/*
 * Resolves the application, the version checker and the company repository from the container, and
 * passes them in that order to the company view model factory.
 */
package albezo.com.albezo.app

import android.app.Application
import app.company.data.CompanyRepository
import org.kodein.di.DirectDIAware
import org.kodein.di.instance
import app.about.CompanyViewModel
import app.version.AppVersionChecker

// Provider binding body: builds the company view model factory.
class ApplicationServiceFactory : (Any) -> Any {
    override fun invoke(p1: Any): Any {
        return CompanyViewModel.Factory(
            (p1 as DirectDIAware).instance<Application>(),
            p1.instance<AppVersionChecker>(),
            p1.instance<CompanyRepository>()
        )
    }
}
