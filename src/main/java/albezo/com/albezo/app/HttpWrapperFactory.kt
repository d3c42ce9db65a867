/*
 * Looks up the RemoteApi by type and wraps it in a WithdrawRepository, which is returned as Any
 * for the caller to cast.
 */
package albezo.com.albezo.app

import app.common.RemoteApi
import org.kodein.di.DirectDIAware
import org.kodein.di.instance
import withdraw.repository.WithdrawRepository

// Singleton binding body: builds the withdraw repository.
class HttpWrapperFactory : (Any) -> Any {
    override fun invoke(p1: Any): Any {
        return WithdrawRepository((p1 as DirectDIAware).instance<RemoteApi>())
    }
}
