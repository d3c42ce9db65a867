package albezo.com.albezo.app

import app.cards.list.ListCardsViewModel
import app.cards.repository.CardsRepository
import org.kodein.di.DirectDIAware
import org.kodein.di.instance

// Provider binding body: builds the card list view model factory.
class ResultViewFactory : (Any) -> Any {
    override fun invoke(p1: Any): Any {
        // This is a provider body, so each invocation builds a new factory over the resolved cards
        // repository.
        return ListCardsViewModel.Factory((p1 as DirectDIAware).instance<CardsRepository>())
    }
}
