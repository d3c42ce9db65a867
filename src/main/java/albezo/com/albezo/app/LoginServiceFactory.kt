package albezo.com.albezo.app

import app.company.data.CompanyRepository
import app.login.LoginViewModelFactory
import org.kodein.di.DirectDIAware
import org.kodein.di.instance
import app.session.UserRepository

// Provider binding body: builds the login view model factory.
class LoginServiceFactory : (Any) -> Any {
    override fun invoke(p1: Any): Any {
        // The company repository comes first here, unlike most factories in this package.
        return LoginViewModelFactory((p1 as DirectDIAware).instance<CompanyRepository>(), p1.instance<UserRepository>())
    }
}
