package albezo.com.albezo.app

import app.dialog.RecoverPasswordViewModel
import org.kodein.di.DirectDIAware
import org.kodein.di.instance
import app.session.UserRepository

// Provider binding body: builds the recover password view model factory.
class RecoverPasswordServiceFactory : (Any) -> Any {
    override fun invoke(p1: Any): Any {
        // The recover password factory needs only the user repository.
        return RecoverPasswordViewModel.Factory((p1 as DirectDIAware).instance<UserRepository>())
    }
}
