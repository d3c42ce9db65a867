/*
 * Constructs a BetsRepository for Kodein, passing one dependency resolved by type from the
 * injection scope.
 */
package albezo.com.albezo.app

import app.common.RemoteApi
import app.bets.BetsRepository
import org.kodein.di.DirectDI
import org.kodein.di.instance

object PlainServiceProvider : Function1<DirectDI, BetsRepository> {
    override fun invoke(scope: DirectDI): BetsRepository {
        return BetsRepository(scope.instance())
    }
}
