package albezo.com.albezo.app

import app.company.data.CompanyStorage
import app.di.binding.h0_2
import app.di.binding.l0_2
import pj.l_2
import app.storage.PreferencesStore

/**
 * Creates CompanyStorage over the PreferencesStore binding resolved from the scope.
 */
object SingletonWrapperProvider : Function1<l_2, CompanyStorage> {
    override fun invoke(scope: l_2): CompanyStorage {
        return CompanyStorage(store = scope.c().b(l0_2.a((object : h0_2<PreferencesStore>() {}).a)) as PreferencesStore)
    }
}
