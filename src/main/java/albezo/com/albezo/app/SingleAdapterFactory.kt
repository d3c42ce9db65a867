package albezo.com.albezo.app

import org.kodein.di.DirectDIAware
import org.kodein.di.instance
import app.changepassword.ChangePasswordViewModel
import app.session.UserRepository

// Provider binding body: builds the change password view model factory.
class SingleAdapterFactory : (Any) -> Any {
    override fun invoke(p1: Any): Any {
        // The change password factory needs only the user repository. Resolution throws if no
        // UserRepository is bound.
        return ChangePasswordViewModel.Factory((p1 as DirectDIAware).instance<UserRepository>())
    }
}
