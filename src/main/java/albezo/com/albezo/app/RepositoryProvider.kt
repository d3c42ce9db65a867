package albezo.com.albezo.app

import api.AddressApi
import app.common.RemoteApi
import app.company.data.CompanyStorage
import app.di.binding.h0_2
import app.di.binding.l0_2
import pj.l_2
import app.session.UserRepository
import app.session.UserSession

/**
 * Creates UserRepository from four dependencies resolved from the scope; each lookup is keyed by
 * type and cast to that type.
 */
object RepositoryProvider : Function1<l_2, UserRepository> {
    override fun invoke(scope: l_2): UserRepository {
        return UserRepository(
            api = scope.c().b(l0_2.a((object : h0_2<RemoteApi>() {}).a)) as RemoteApi,
            addressApi = scope.c().b(l0_2.a((object : h0_2<AddressApi>() {}).a)) as AddressApi,
            session = scope.c().b(l0_2.a((object : h0_2<UserSession>() {}).a)) as UserSession,
            storage = scope.c().b(l0_2.a((object : h0_2<CompanyStorage>() {}).a)) as CompanyStorage
        )
    }
}
