package albezo.com.albezo.app

import app.common.RemoteApi
import app.bets.BetsRepository
import app.di.binding.h0_2
import app.di.binding.l0_2
import pj.l_2

/**
 * Creates BetsRepository over the RemoteApi binding resolved from the scope.
 */
object PlainServiceProvider : Function1<l_2, BetsRepository> {
    override fun invoke(scope: l_2): BetsRepository {
        return BetsRepository(api = scope.c().b(l0_2.a((object : h0_2<RemoteApi>() {}).a)) as RemoteApi)
    }
}
