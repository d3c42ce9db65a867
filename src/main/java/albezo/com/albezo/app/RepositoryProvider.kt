/*
 * Builds the UserRepository for Kodein from four scope bindings: the remote API, the postal code
 * service, the UserSession used as user storage, and CompanyStorage, all passed by name.
 */
package albezo.com.albezo.app

import app.common.PostalCodeService
import app.common.RemoteApi
import app.company.data.CompanyStorage
import org.kodein.di.instance
import org.kodein.di.DirectDI
import app.session.UserRepository
import app.session.UserSession

object RepositoryProvider : Function1<DirectDI, UserRepository> {
    override fun invoke(scope: DirectDI): UserRepository {
        return UserRepository(
            api = scope.instance<RemoteApi>(),
            addressApi = scope.instance<PostalCodeService>(),
            userStorage = scope.instance<UserSession>(),
            companyStorage = scope.instance<CompanyStorage>()
        )
    }
}
