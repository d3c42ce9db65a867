/*
 * Wraps the container's RemoteApi in a FinancialRepository. The argument must be DirectDIAware, or
 * the cast throws.
 */
package albezo.com.albezo.app

import app.common.RemoteApi
import app.counting.data.FinancialRepository
import org.kodein.di.DirectDIAware
import org.kodein.di.instance

// Singleton binding body: builds the financial repository.
class FinancialClientFactory : (Any) -> Any {
    override fun invoke(p1: Any): Any {
        return FinancialRepository((p1 as DirectDIAware).instance<RemoteApi>())
    }
}
