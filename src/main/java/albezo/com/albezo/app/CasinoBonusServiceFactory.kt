package albezo.com.albezo.app

import app.bonus.CasinoBonusDetailViewModel
import app.counting.data.FinancialRepository
import org.kodein.di.DirectDIAware
import org.kodein.di.instance
import app.session.UserSession

// Provider binding body: builds the casino bonus detail view model factory.
class CasinoBonusServiceFactory : (Any) -> Any {
    override fun invoke(p1: Any): Any {
        // This takes UserSession rather than UserRepository, so a separate UserSession binding is
        // required.
        return CasinoBonusDetailViewModel.Factory(
            (p1 as DirectDIAware).instance<FinancialRepository>(),
            p1.instance<UserSession>()
        )
    }
}
