/*
 * Constructs the EventsRepository for Kodein from the RemoteApi, UserRepository and
 * CompanyRepository bound in the scope, passed by name so arguments cannot be swapped.
 */
package albezo.com.albezo.app

import app.common.RemoteApi
import app.company.data.CompanyRepository
import events.EventsRepository
import org.kodein.di.instance
import org.kodein.di.DirectDI
import app.session.UserRepository

object HttpClientProvider : Function1<DirectDI, EventsRepository> {
    override fun invoke(scope: DirectDI): EventsRepository {
        return EventsRepository(
            api = scope.instance<RemoteApi>(),
            userRepository = scope.instance<UserRepository>(),
            companyRepository = scope.instance<CompanyRepository>()
        )
    }
}
