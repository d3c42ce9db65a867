/*
 * Constructs CompanyStorage for Kodein, backing it with the PreferencesStore resolved from the
 * scope by its explicit type.
 */
package albezo.com.albezo.app

import app.company.data.CompanyStorage
import org.kodein.di.instance
import org.kodein.di.DirectDI
import app.storage.PreferencesStore

object SingletonWrapperProvider : Function1<DirectDI, CompanyStorage> {
    override fun invoke(scope: DirectDI): CompanyStorage {
        return CompanyStorage(preferences = scope.instance<PreferencesStore>())
    }
}
