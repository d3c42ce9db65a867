package albezo.com.albezo.app

import org.kodein.di.DirectDIAware
import org.kodein.di.instance
import app.settings.AppSettings
import app.storage.PreferencesStore

// Singleton binding body: builds AppSettings on top of the preferences store.
class StorageAdapterFactory : (Any) -> Any {
    override fun invoke(p1: Any): Any {
        // p1 must be a DirectDIAware. Any other receiver makes the cast throw ClassCastException
        // before the store is resolved.
        return AppSettings((p1 as DirectDIAware).instance<PreferencesStore>())
    }
}
