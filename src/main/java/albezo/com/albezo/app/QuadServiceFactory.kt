/*
 * Assembles the create card detail view model factory from the cards and user repositories, the
 * printer service and the app settings.
 */
package albezo.com.albezo.app

import card.create.CreateCardDetailViewModel
import app.cards.repository.CardsRepository
import org.kodein.di.DirectDIAware
import org.kodein.di.instance
import app.printer.PrinterService
import app.session.UserRepository
import app.settings.AppSettings

// Provider binding body: builds the create card detail view model factory.
class QuadServiceFactory : (Any) -> Any {
    override fun invoke(p1: Any): Any {
        // Only the first lookup needs the cast, because it smart-casts p1 for the other three.
        return CreateCardDetailViewModel.Factory((p1 as DirectDIAware).instance<CardsRepository>(), p1.instance<UserRepository>(), p1.instance<PrinterService>(), p1.instance<AppSettings>())
    }
}
