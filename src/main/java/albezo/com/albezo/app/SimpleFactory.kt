package albezo.com.albezo.app

import app.live.LiveEventManager

// Singleton binding body: builds the live event manager.
class SimpleFactory : (Any) -> Any {
    override fun invoke(p1: Any): Any {
        // This takes no dependency from the container, so p1 is ignored and never cast.
        return LiveEventManager
    }
}
