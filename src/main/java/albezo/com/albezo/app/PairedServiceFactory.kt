package albezo.com.albezo.app

import app.company.data.CompanyRepository
import org.kodein.di.DirectDIAware
import org.kodein.di.instance
import profile.ProfileViewModel
import app.session.UserRepository

// Provider binding body: builds the profile view model factory.
class PairedServiceFactory : (Any) -> Any {
    override fun invoke(p1: Any): Any {
        // The user repository is resolved before the company repository.
        val userRepository = (p1 as DirectDIAware).instance<UserRepository>()
        // The profile factory takes the company repository first, so the call order below is the
        // reverse of the resolve order.
        val companyRepository = p1.instance<CompanyRepository>()
        // Swapping these arguments breaks compilation only if the two parameter types differ, so
        // match the parameter order by hand.
        return ProfileViewModel.Factory(companyRepository, userRepository)
    }
}
