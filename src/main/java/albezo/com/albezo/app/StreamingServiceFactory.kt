package albezo.com.albezo.app

import app.bonuslist.BonusListViewModel
import app.counting.data.FinancialRepository
import org.kodein.di.DirectDIAware
import org.kodein.di.instance

// Provider binding body: builds the bonus list view model factory.
class StreamingServiceFactory : (Any) -> Any {
    override fun invoke(p1: Any): Any {
        // A new bonus list factory is built per call over the financial repository resolved from
        // p1.
        return BonusListViewModel.Factory((p1 as DirectDIAware).instance<FinancialRepository>())
    }
}
