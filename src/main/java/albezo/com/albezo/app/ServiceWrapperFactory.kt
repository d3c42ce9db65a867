/*
 * Looks up the RemoteApi by type and wraps it in a CreditRepository, which the caller receives as
 * Any.
 */
package albezo.com.albezo.app

import app.common.RemoteApi
import app.repository.credit.CreditRepository
import org.kodein.di.DirectDIAware
import org.kodein.di.instance

// Singleton binding body: builds the credit repository.
class ServiceWrapperFactory : (Any) -> Any {
    override fun invoke(p1: Any): Any {
        return CreditRepository((p1 as DirectDIAware).instance<RemoteApi>())
    }
}
