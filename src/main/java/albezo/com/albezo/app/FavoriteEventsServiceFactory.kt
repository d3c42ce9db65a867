/*
 * Constructs the favorite events repository from the remote API and the user and company
 * repositories. All three must already be bound in the container when this runs.
 */
package albezo.com.albezo.app

import app.common.RemoteApi
import app.company.data.CompanyRepository
import app.events.FavoriteEventsRepository
import org.kodein.di.DirectDIAware
import org.kodein.di.instance
import app.session.UserRepository

// Singleton binding body: builds the favorite events repository.
class FavoriteEventsServiceFactory : (Any) -> Any {
    override fun invoke(p1: Any): Any {
        return FavoriteEventsRepository(
            (p1 as DirectDIAware).instance<RemoteApi>(),
            p1.instance<UserRepository>(),
            p1.instance<CompanyRepository>()
        )
    }
}
