package albezo.com.albezo.app

import app.casino3.CasinoRepository
import app.common.RemoteApi
import org.kodein.di.DirectDIAware
import org.kodein.di.instance

// Singleton binding body: builds the casino repository.
class SyncClientFactory : (Any) -> Any {
    override fun invoke(p1: Any): Any {
        // The casino repository depends only on RemoteApi, resolved through the cast DI receiver.
        return CasinoRepository((p1 as DirectDIAware).instance<RemoteApi>())
    }
}
