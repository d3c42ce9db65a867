package albezo.com.albezo.app

import app.counting.data.FinancialRepository
import org.kodein.di.DirectDIAware
import org.kodein.di.instance
import app.session.UserRepository
import app.transactions.ListTransactionsViewModel

// Provider binding body: builds the transaction list view model factory.
class CombinedAdapterFactory : (Any) -> Any {
    override fun invoke(p1: Any): Any {
        // The user repository comes before the financial repository, matching the Factory's
        // parameter order. Keep them aligned when editing.
        return ListTransactionsViewModel.Factory((p1 as DirectDIAware).instance<UserRepository>(), p1.instance<FinancialRepository>())
    }
}
