package albezo.com.albezo.app

import android.app.Application
import android.content.Context
import app.di.binding.*
import app.di.androidXModule
import com.google.android.gms.security.ProviderInstaller
import events.AppEventBusIndex
import org.greenrobot.eventbus.EventBus
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.bind
import org.kodein.di.provider
import org.kodein.di.singleton
import security.ProviderInstallCallback

/**
 * Application entry point that also serves as the app-wide Kodein container, so anything holding a
 * context to it can resolve dependencies.
 */
class AlbeZoApp : Application(), DIAware {
    // The container is built on first access.
    override val di: DI = DI.lazy {
        import(androidXModule(this@AlbeZoApp), allowOverride = false)
        // Singleton bindings are created once on first request and then shared for the life of the
        // process, so these types must tolerate concurrent use from every caller.
        bind() from singleton {
            ApiHttpClientProvider()
        }
        bind() from singleton {
            ApiClientProvider()
        }
        bind() from singleton {
            SessionRequestBuilder()
        }
        bind() from singleton {
            ApiHttpClientFactory()
        }
        bind() from singleton {
            SelectionGroupMerger()
        }
        bind() from singleton {
            ApiHttpClientWrapper()
        }
        bind() from singleton {
            ApiClientWrapper()
        }
        bind() from singleton {
            AddressClientFactory()
        }
        bind() from singleton {
            GoogleMapsApiProvider()
        }
        bind() from singleton {
            RepositoryRequestBuilder()
        }
        bind() from singleton {
            HttpClientProvider()
        }
        bind() from singleton {
            PlainServiceProvider()
        }
        bind() from singleton {
            ServicePluginProvider()
        }
        bind() from singleton {
            ServiceWrapperProvider()
        }
        bind() from singleton {
            ClientInterfaceProvider()
        }
        bind() from singleton {
            ServiceWrapperFactory()
        }
        bind() from singleton {
            HttpClientFactory()
        }
        bind() from singleton {
            HttpClientBuilder()
        }
        bind() from singleton {
            ServiceFactoryImpl()
        }
        // Provider bindings build a fresh instance on every retrieval; nothing is cached, so
        // callers that need the same instance must keep their own reference.
        bind() from provider {
            SelectionServiceFactory()
        }
        bind() from provider {
            SelectionCardServiceFactory()
        }
        bind() from provider {
            FallbackServiceFactory()
        }
        bind() from provider {
            PairServiceFactory()
        }
        bind() from provider {
            FiveDependencyServiceFactory()
        }
        bind() from provider {
            AdjustmentServiceFactory()
        }
        bind() from provider {
            TripleDependencyServiceFactory()
        }
        bind() from provider {
            BonusDetailServiceFactory()
        }
        bind() from provider {
            TuningServiceFactory()
        }
        bind() from provider {
            AccountStoreProvider()
        }
        bind() from provider {
            AppStartServiceProvider()
        }
        bind() from provider {
            PairServiceProvider()
        }
        bind() from provider {
            PaymentServiceProvider()
        }
        bind() from provider {
            MarketGroupTileServiceProvider()
        }
        bind() from provider {
            SelectionPairProvider()
        }
        bind() from provider {
            MarketGroupServiceProvider()
        }
        bind() from provider {
            CompositeClientProvider()
        }
        bind() from provider {
            AccountStoreFactory()
        }
        bind() from provider {
            ExchangeServiceProvider()
        }
        bind() from provider {
            CompositeClientFactory()
        }
        bind() from provider {
            ResultViewFactory()
        }
        bind() from provider {
            CombinedAdapterFactory()
        }
        bind() from provider {
            SelectionListServiceFactory()
        }
        bind() from provider {
            PromoActivationServiceFactory()
        }
        bind() from provider {
            BundleManagerProvider()
        }
        bind() from provider {
            PairServiceBuilder()
        }
        bind() from provider {
            SelectionCardFactory()
        }
        bind() from provider {
            SelectionServiceProvider()
        }
        bind() from provider {
            PairServiceHolder()
        }
        bind() from provider {
            SingleServiceFactoryImpl()
        }
        bind() from provider {
            TripleServiceFactory()
        }
        bind() from provider {
            SelectionCardServiceProvider()
        }
        bind() from provider {
            DualServiceClient()
        }
        bind() from provider {
            SingleFieldFactory()
        }
        bind() from provider {
            LedgerAppStartService()
        }
        bind() from provider {
            WalletPairServiceProvider()
        }
        bind() from provider {
            PairServiceClient()
        }
        bind() from provider {
            AppStartServiceFactory()
        }
        bind() from provider {
            AccountStoreClient()
        }
        bind() from provider {
            CachePairProvider()
        }
        bind() from provider {
            PaymentServiceFactory()
        }
        bind() from provider {
            SelectionCardClient()
        }
        bind() from provider {
            EntrySetProvider()
        }
        bind() from provider {
            // Receives the Application itself rather than an Activity, so the factory cannot keep
            // a short-lived screen context alive.
            ClientProfileViewModelFactory(this@AlbeZoApp)
        }
        bind() from provider {
            CombinedAdapterProvider()
        }
        bind() from provider {
            DualServiceFactory()
        }
        bind() from provider {
            ServiceFactoryProvider()
        }
        bind() from provider {
            AccountServiceFactory()
        }
        // Unlike the provider bindings around it, this one is a singleton and is shared across all
        // callers.
        bind() from singleton {
            MapsClientFactory()
        }
        bind() from provider {
            ClientServiceFactory()
        }
        bind() from provider {
            SingleServiceFactoryProvider()
        }
        bind() from provider {
            TwoServiceProvider()
        }
        bind() from provider {
            SingleClientProvider()
        }
        bind() from provider {
            SingleServiceFactory()
        }
        bind() from provider {
            TripleFieldServiceProvider()
        }
        bind() from provider {
            SelectionFactory()
        }
        bind() from provider {
            DoubleServiceBuilder()
        }
        bind() from provider {
            ListFactoryHelper()
        }
        bind() from provider {
            ComplianceFactoryImpl()
        }
        bind() from provider {
            AppRequirementFactory()
        }
        bind() from provider {
            // A new instance with a null argument is created on every retrieval.
            ValueService(null)
        }
        bind() from provider {
            BusinessAccountProvider()
        }
        bind() from provider {
            SingleDependencyServiceClient()
        }
    }

    override fun onCreate() {
        super.onCreate()
        val appContext: Context = this.applicationContext
        try {
            // The asynchronous variant keeps the security provider update off the main thread
            // during startup; the outcome is reported to the callback rather than returned here.
            ProviderInstaller.installIfNeededAsync(
                    this,
                    ProviderInstallCallback())
        } catch (e: Exception) {
            // Failures of the security provider update are ignored.
        }
        // installDefaultEventBus can only succeed once per process, so this must run before any
        // EventBus.getDefault() call and never be repeated. The generated index lets subscriber
        // lookup skip reflection; subscribers absent from the index still fall back to reflective
        // lookup.
        EventBus.builder()
                .addIndex(AppEventBusIndex())
                .installDefaultEventBus()
    }
}
