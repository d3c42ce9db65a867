/*
 * Pulls the events repository, the app settings and the favorite events repository from the
 * container, and passes them in that order to the more quotations view model factory.
 */
package albezo.com.albezo.app

import events.EventsRepository
import app.events.FavoriteEventsRepository
import org.kodein.di.DirectDIAware
import org.kodein.di.instance
import quotation.MoreQuotationsViewModel
import app.settings.AppSettings

// Provider binding body: builds the more quotations view model factory.
class MoreQuotationsServiceFactory : (Any) -> Any {
    override fun invoke(p1: Any): Any {
        return MoreQuotationsViewModel.Factory(
            (p1 as DirectDIAware).instance<EventsRepository>(),
            p1.instance<AppSettings>(),
            p1.instance<FavoriteEventsRepository>()
        )
    }
}
