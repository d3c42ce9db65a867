package albezo.com.albezo.app

import android.content.Context
import org.kodein.di.DirectDIAware
import org.kodein.di.instance
import app.storage.PreferencesStore

// Singleton binding body: builds the preferences store from the context.
class ContextStorageFactory : (Any) -> Any {
    override fun invoke(p1: Any): Any {
        // The preferences store needs an Android Context binding. AppSettings is built on this
        // store.
        return PreferencesStore((p1 as DirectDIAware).instance<Context>())
    }
}
