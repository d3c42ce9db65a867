package albezo.com.albezo.app

import app.common.RemoteApi
import app.company.data.CompanyRepository
import events.EventsRepository
import app.di.binding.h0_2
import app.di.binding.l0_2
import pj.l_2
import app.session.UserRepository

/**
 * Creates EventsRepository; its session argument is the UserRepository binding, not UserSession,
 * so it takes whatever that binding returns.
 */
object HttpClientProvider : Function1<l_2, EventsRepository> {
    override fun invoke(scope: l_2): EventsRepository {
        return EventsRepository(
            api = scope.c().b(l0_2.a((object : h0_2<RemoteApi>() {}).a)) as RemoteApi,
            session = scope.c().b(l0_2.a((object : h0_2<UserRepository>() {}).a)) as UserRepository,
            companyRepository = scope.c().b(l0_2.a((object : h0_2<CompanyRepository>() {}).a)) as CompanyRepository
        )
    }
}
