/*
 * Builds the create card view model factory from the cards, user and company repositories, each
 * looked up by type from the container on every call.
 */
package albezo.com.albezo.app

import card.create.CreateCardViewModel
import app.cards.repository.CardsRepository
import app.company.data.CompanyRepository
import org.kodein.di.DirectDIAware
import org.kodein.di.instance
import app.session.UserRepository

// Provider binding body: builds the create card view model factory.
class CreateCardServiceFactory : (Any) -> Any {
    override fun invoke(p1: Any): Any {
        return CreateCardViewModel.Factory((p1 as DirectDIAware).instance<CardsRepository>(), p1.instance<UserRepository>(), p1.instance<CompanyRepository>())
    }
}
