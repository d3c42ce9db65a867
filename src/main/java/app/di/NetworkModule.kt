/*
 * Builds the Kodein module that registers eight service types, each as a singleton, so the first
 * lookup runs its provider and every later lookup gets that same instance. Each provider is handed
 * the binding context, through which it can look up other bindings of the container.
 */
package app.di

import albezo.com.albezo.app.AddressApiProvider
import albezo.com.albezo.app.AlbeZoApiFactory
import albezo.com.albezo.app.ContextStorageFactory
import albezo.com.albezo.app.RepositoryProvider
import albezo.com.albezo.app.SingletonCacheProvider
import albezo.com.albezo.app.SingletonClientProvider
import albezo.com.albezo.app.SingletonWrapperProvider
import albezo.com.albezo.app.UserSessionFactory
import app.common.PostalCodeService
import app.common.RemoteApi
import app.company.data.CompanyRepository
import app.company.data.CompanyStorage
import app.session.UserRepository
import app.session.UserSession
import app.storage.PreferencesStore
import app.version.AppVersionChecker
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.singleton

/**
 * The API client, session and company bindings, each built by its provider in
 * albezo.com.albezo.app; the application's container imports it after [androidXModule].
 */
val networkModule = DI.Module("\u2063networkModule") {
    // ContextStorageFactory is created, then invoked with the context; as in the other casting
    // bindings, a result of another type fails with ClassCastException at first lookup, not when
    // the module is built.
    bind<PreferencesStore>() with singleton { ContextStorageFactory()(this) as PreferencesStore }
    bind<AppVersionChecker>() with singleton { SingletonClientProvider(this) }
    bind<UserSession>() with singleton { UserSessionFactory(this) as UserSession }
    bind<RemoteApi>() with singleton { AlbeZoApiFactory(this) as RemoteApi }
    bind<PostalCodeService>() with singleton { AddressApiProvider(this) }
    bind<CompanyStorage>() with singleton { SingletonWrapperProvider(this) }
    bind<CompanyRepository>() with singleton { SingletonCacheProvider(this) as CompanyRepository }
    bind<UserRepository>() with singleton { RepositoryProvider(this) }
}
