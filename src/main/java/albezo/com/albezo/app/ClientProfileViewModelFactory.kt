/*
 * Combines the AlbeZoApp held since construction with user and company repositories, which are
 * looked up from the container on each call, to build the client profile view model factory.
 */
package albezo.com.albezo.app

import albezo.com.albezo.view.client_profile.ClientProfileViewModel
import app.company.data.CompanyRepository
import org.kodein.di.DirectDIAware
import org.kodein.di.instance
import app.session.UserRepository

// Provider binding body: builds the client profile view model factory.
class ClientProfileViewModelFactory(val app: AlbeZoApp) : (Any) -> Any {
    override fun invoke(p1: Any): Any {
        return ClientProfileViewModel.Factory(app, (p1 as DirectDIAware).instance<UserRepository>(), p1.instance<CompanyRepository>())
    }
}
