package albezo.com.albezo.app

import app.common.RemoteApi
import app.bets.BetsRepository
import di.core.SingletonScope
import org.kodein.di.instance

/**
 * Creates BetsRepository over the RemoteApi binding resolved from the scope.
 */
object PlainServiceProvider : Function1<SingletonScope, BetsRepository> {
    override fun invoke(scope: SingletonScope): BetsRepository {
        return BetsRepository(api = scope.instance<RemoteApi>())
    }
}
