/*
 * Wraps the container's RemoteApi in a CardsRepository. An argument that is not DirectDIAware
 * makes the cast throw ClassCastException.
 */
package albezo.com.albezo.app

import app.cards.repository.CardsRepository
import app.common.RemoteApi
import org.kodein.di.DirectDIAware
import org.kodein.di.instance

// Singleton binding body: builds the cards repository.
class RemoteApiFactory : (Any) -> Any {
    override fun invoke(p1: Any): Any {
        return CardsRepository((p1 as DirectDIAware).instance<RemoteApi>())
    }
}
