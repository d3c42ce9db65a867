/*
 * Builds the app's dependency container and starts process-wide services when the Android process
 * starts. The container is put together from two imported modules plus local bindings: shared
 * services and repositories are singletons, and screen view-model factories are providers that are
 * rebuilt on every lookup. Most local bindings hand the binding context to a helper object, either
 * directly or by invoking a factory object with it, and then cast the result to the bound type.
 * The remaining bindings build factories whose arguments are pulled from the container by type.
 * onCreate requests an asynchronous security-provider update and installs the default EventBus,
 * and it never reads di, so the container is only built when some caller first reads it.
 */
package albezo.com.albezo.app

import accountability.ListAccountabilityViewModel
import albezo.com.albezo.view.client_profile.ClientProfileViewModel
import albezo.rules.RuleTypesViewModel
import android.app.Application
import android.content.Context
import api.GoogleMapsApi
import app.about.CompanyViewModel
import app.basketball.odds.BasketballOddsViewModel
import app.bets.BetsRepository
import app.bets.coupons.ListCouponsViewModel
import app.bets.load.LoadPreBetViewModel
import app.bets.search.CouponSearchViewModel
import app.bonus.CasinoBonusDetailViewModel
import app.bonuslist.BonusListViewModel
import app.cards.list.ListCardsViewModel
import app.cards.repository.CardsRepository
import app.casino3.CasinoRepository
import app.changepassword.ChangePasswordViewModel
import app.counting.data.FinancialRepository
import app.counting.ui.CountingViewModel
import app.coupon.result.BetResultViewModel
import app.coupon.resume.CouponViewModel
import app.credit.QuareRioDetailViewModel
import app.deposit.create.DepositViewModel
import app.deposits.list.ListDepositsViewModel
import app.di.androidXModule
import app.di.networkModule
import app.dialog.RecoverPasswordViewModel
import app.events.FavoriteEventsRepository
import app.futsal.odds.FutsalOddsViewModel
import app.live.LiveEventManager
import app.login.LoginViewModelFactory
import app.main.viewmodel.MainViewModel
import app.printer.PrinterService
import app.quavirex.NewQuaviRexViewModel
import app.quavirex.QuaviRexViewModel
import app.repository.credit.CreditRepository
import app.settings.AppSettings
import app.transactions.ListTransactionsViewModel
import app.volley.odds.BeachVolleyOddsViewModel
import app.volley.odds.VolleyOddsViewModel
import app.withdraw.detail.WithdrawDetailViewModel
import app.withdrawal.list.ListWithdrawalsViewModel
import baseball.odds.BaseballOddsViewModel
import bonus.transfer.TransferCreditViewModel
import card.create.CreateCardDetailViewModel
import card.create.CreateCardViewModel
import com.google.android.gms.security.ProviderInstaller
import app.bets.detail.CouponDetailViewModel
import coupon.confirmation.CouponConfirmationViewModel
import deposit.detail.DepositDetailViewModel
import events.EventsRepository
import odds.icehockey.IceHockeyOddsViewModel
import org.greenrobot.eventbus.EventBus
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.bind
import org.kodein.di.provider
import org.kodein.di.singleton
import profile.ProfileViewModel
import quotation.MoreQuotationsViewModel
import renletec.RenleTecViewModel
import android.content.Intent
import android.util.Log
import tabletennis.odds.TableTennisOddsViewModel
import telvero.NewWithdrawViewModel
import withdraw.repository.WithdrawRepository
import x7.MideLiaOddsViewModel
import albezo.com.albezo.repository.live_manager.LiveManager
import albezo.rules.RuleViewModel
import app.card.CardDetailViewModel
import app.casino2.CasinoGamesViewModel
import app.coupon.events.EventsViewModel
import app.dranotix.DranoTixViewModel
import app.dranotix.NewDranoTixViewModel
import app.listeners.AccountSettingViewModel
import app.listeners.AccountSettingViewModel2
import app.listevents.ListEventsViewModel
import app.quarerio.detail.CreatedQuareRioDetailViewModel
import app.quarerio.list.ListOnlineCreditsViewModel
import app.viewmodel.UserCompanyViewModel
import eventtable.EventTableViewModel
import org.kodein.di.instance
import printer.settings.PrinterSettingsViewModel
import quarerio.create.CreateQuareRioViewModel
import tennis.TennisOddsViewModel

/**
 * Implementing DIAware exposes the container through di, so any code holding this Application can
 * resolve bindings from it.
 */
class AlbeZoApp : Application(), DIAware {
    // The container is built on first access.
    override val di: DI = DI.lazy {
        import(androidXModule(this@AlbeZoApp), allowOverride = false)
        import(networkModule)
        // A singleton binding creates its object on the first lookup and returns that same object
        // for the rest of the container's life, which matches the Application's life. Inside the
        // lambda, this is the binding context rather than the Application, so the provider object
        // receives a handle it can use to resolve its own dependencies. The as cast is checked
        // only when the binding is first resolved; if the object does not implement the bound
        // type, that lookup fails with ClassCastException.
        bind<PrinterService>() with singleton { ContextServiceProvider(this) as PrinterService }
        // Here a factory object is constructed first and then invoked with the binding context
        // through its invoke operator. The object it returns is what gets cached as the singleton.
        bind<FavoriteEventsRepository>() with singleton { FavoriteEventsServiceFactory()(this) as FavoriteEventsRepository }
        bind<FinancialRepository>() with singleton { FinancialClientFactory()(this) as FinancialRepository }
        // No cast is applied here, so the compiler checks that the provider's type fits
        // GoogleMapsApi, instead of leaving the check to the first lookup.
        bind<GoogleMapsApi>() with singleton { GoogleMapsApiProvider(this) }
        bind<EventsRepository>() with singleton { HttpClientProvider(this) as EventsRepository }
        bind<WithdrawRepository>() with singleton { HttpWrapperFactory()(this) as WithdrawRepository }
        bind<BetsRepository>() with singleton { PlainServiceProvider(this) as BetsRepository }
        bind<CardsRepository>() with singleton { RemoteApiFactory()(this) as CardsRepository }
        bind<CreditRepository>() with singleton { ServiceWrapperFactory()(this) as CreditRepository }
        bind<LiveEventManager>() with singleton { SimpleFactory()(this) as LiveEventManager }
        bind<AppSettings>() with singleton { StorageAdapterFactory()(this) as AppSettings }
        // Each type bound in this block appears once. A second binding of the same type, including
        // one already bound by an imported module, makes the container throw when it is built,
        // because neither these bindings nor the imports are allowed to override.
        bind<CasinoRepository>() with singleton { SyncClientFactory()(this) as CasinoRepository }
        // Provider bindings build a fresh instance on every retrieval; nothing is cached, so
        // callers that need the same instance must keep their own reference. The client profile
        // factory receives the Application itself rather than an Activity, so it cannot keep a
        // short-lived screen context alive.
        bind<FutsalOddsViewModel.Factory>() with provider { AccountStoreProvider(this) as FutsalOddsViewModel.Factory }
        bind<ListAccountabilityViewModel.ViewModelFactory>() with provider { AccountabilityServiceFactory()(this) as ListAccountabilityViewModel.ViewModelFactory }
        bind<MideLiaOddsViewModel.Factory>() with provider { ApiPairProvider(this) as MideLiaOddsViewModel.Factory }
        bind<CompanyViewModel.Factory>() with provider { ApplicationServiceFactory()(this) as CompanyViewModel.Factory }
        bind<BaseballOddsViewModel.Factory>() with provider { BetServiceProvider(this) as BaseballOddsViewModel.Factory }
        bind<NewQuaviRexViewModel.Factory>() with provider { BillingPairProvider(this) as NewQuaviRexViewModel.Factory }
        bind<ListDepositsViewModel.Factory>() with provider { BonusServiceProvider(this) as ListDepositsViewModel.Factory }
        bind<ListWithdrawalsViewModel.Factory>() with provider { CachePairProvider(this) as ListWithdrawalsViewModel.Factory }
        bind<CasinoBonusDetailViewModel.Factory>() with provider { CasinoBonusServiceFactory()(this) as CasinoBonusDetailViewModel.Factory }
        // Inside the lambda, this is the binding context, so the Application has to be reached
        // through the labelled this@AlbeZoApp. The factory built from it is then invoked with the
        // binding context, like the other factory objects.
        bind<ClientProfileViewModel.Factory>() with provider { ClientProfileViewModelFactory(this@AlbeZoApp)(this) as ClientProfileViewModel.Factory }
        bind<ListTransactionsViewModel.Factory>() with provider { CombinedAdapterFactory()(this) as ListTransactionsViewModel.Factory }
        bind<BetResultViewModel.Factory>() with provider { CompositeClientProvider(this) as BetResultViewModel.Factory }
        bind<CouponDetailViewModel.Factory>() with provider { CompositeServiceFactory()(this) as CouponDetailViewModel.Factory }
        bind<CountingViewModel.Factory>() with provider { CountingServiceFactory()(this) as CountingViewModel.Factory }
        bind<CreateCardViewModel.Factory>() with provider { CreateCardServiceFactory()(this) as CreateCardViewModel.Factory }
        // Each instance() call resolves the constructor parameter's type from this container at
        // lookup time, and a parameter type with no binding makes the lookup throw. Because this
        // is a provider, that resolution runs again on every request. The type is written with its
        // package because it is not imported.
        bind<search.SearchCardViewModel.Factory>() with provider { search.SearchCardViewModel.Factory(instance(), instance()) }
        bind<ListCouponsViewModel.Factory>() with provider { ExchangeRecordProvider(this) as ListCouponsViewModel.Factory }
        bind<DepositDetailViewModel.Factory>() with provider { LedgerServiceProvider(this) as DepositDetailViewModel.Factory }
        bind<CouponConfirmationViewModel.Factory>() with provider { LocalBundleProvider(this) as CouponConfirmationViewModel.Factory }
        bind<LoginViewModelFactory>() with provider { LoginServiceFactory()(this) as LoginViewModelFactory }
        bind<MainViewModel.Factory>() with provider { MainViewModelFactoryProvider(this) as MainViewModel.Factory }
        bind<MoreQuotationsViewModel.Factory>() with provider { MoreQuotationsServiceFactory()(this) as MoreQuotationsViewModel.Factory }
        bind<IceHockeyOddsViewModel.ViewModelFactory>() with provider { NotificationServiceProvider(this) as IceHockeyOddsViewModel.ViewModelFactory }
        bind<BeachVolleyOddsViewModel.Factory>() with provider { OddsServiceProvider(this) as BeachVolleyOddsViewModel.Factory }
        bind<ProfileViewModel.Factory>() with provider { PairedServiceFactory()(this) as ProfileViewModel.Factory }
        bind<RenleTecViewModel.Factory>() with provider { PaymentServiceProvider(this) as RenleTecViewModel.Factory }
        bind<NewWithdrawViewModel.Factory>() with provider { ProfileServiceProvider(this) as NewWithdrawViewModel.Factory }
        bind<CreateCardDetailViewModel.Factory>() with provider { QuadServiceFactory()(this) as CreateCardDetailViewModel.Factory }
        bind<WithdrawDetailViewModel.Factory>() with provider { ReactivePairProvider(this) as WithdrawDetailViewModel.Factory }
        bind<RecoverPasswordViewModel.Factory>() with provider { RecoverPasswordServiceFactory()(this) as RecoverPasswordViewModel.Factory }
        bind<QuaviRexViewModel.Factory>() with provider { RegistrationServiceProvider(this) as QuaviRexViewModel.Factory }
        bind<TableTennisOddsViewModel.Factory>() with provider { ReportServiceProvider(this) as TableTennisOddsViewModel.Factory }
        bind<ListCardsViewModel.Factory>() with provider { ResultViewFactory()(this) as ListCardsViewModel.Factory }
        bind<TransferCreditViewModel.Factory>() with provider { RouteMappingProvider(this) as TransferCreditViewModel.Factory }
        bind<RuleTypesViewModel.Factory>() with provider { RuleTypesServiceFactory()(this) as RuleTypesViewModel.Factory }
        bind<CouponViewModel.Factory>() with provider { ServiceBundleProvider(this) as CouponViewModel.Factory }
        bind<VolleyOddsViewModel.Factory>() with provider { SessionServiceProvider(this) as VolleyOddsViewModel.Factory }
        bind<BasketballOddsViewModel.Factory>() with provider { SettlementServiceProvider(this) as BasketballOddsViewModel.Factory }
        bind<ChangePasswordViewModel.Factory>() with provider { SingleAdapterFactory()(this) as ChangePasswordViewModel.Factory }
        bind<LoadPreBetViewModel.Factory>() with provider { SingleServiceProvider(this) as LoadPreBetViewModel.Factory }
        bind<BonusListViewModel.Factory>() with provider { StreamingServiceFactory()(this) as BonusListViewModel.Factory }
        bind<DepositViewModel.Factory>() with provider { TransferServiceProvider(this) as DepositViewModel.Factory }
        bind<CouponSearchViewModel.Factory>() with provider { ValueRecordProvider(this) as CouponSearchViewModel.Factory }
        bind<QuareRioDetailViewModel.Factory>() with provider { WalletServiceProvider(this) as QuareRioDetailViewModel.Factory }
        // Factories the screens ask for by instance(); each argument is the binding of its
        // parameter's type.
        bind<LiveManager>() with singleton { LiveManager() }
        // With one argument, this factory gets whatever object is bound to its parameter's type.
        // When that binding is a singleton, every factory built here shares the same instance of
        // it.
        bind<AccountSettingViewModel.Factory>() with provider { AccountSettingViewModel.Factory(instance()) }
        bind<AccountSettingViewModel2.Factory>() with provider { AccountSettingViewModel2.Factory(instance()) }
        // Five lookups happen on each request. Two parameters of the same type receive the same
        // binding, and for a singleton binding that means the same object.
        bind<CardDetailViewModel.CardDetailViewModelFactory>() with provider { CardDetailViewModel.CardDetailViewModelFactory(instance(), instance(), instance(), instance(), instance()) }
        bind<CasinoGamesViewModel.ViewModelFactory>() with provider { CasinoGamesViewModel.ViewModelFactory(instance(), instance()) }
        bind<CreateQuareRioViewModel.CreateQuareRioViewModelFactory>() with provider { CreateQuareRioViewModel.CreateQuareRioViewModelFactory(instance(), instance(), instance()) }
        bind<CreatedQuareRioDetailViewModel.ViewModelFactory>() with provider { CreatedQuareRioDetailViewModel.ViewModelFactory(instance(), instance(), instance()) }
        bind<DranoTixViewModel.Factory>() with provider { DranoTixViewModel.Factory(instance(), instance()) }
        bind<NewDranoTixViewModel.Factory>() with provider { NewDranoTixViewModel.Factory(instance(), instance(), instance()) }
        bind<EventTableViewModel.Factory>() with provider { EventTableViewModel.Factory(instance(), instance()) }
        bind<EventsViewModel.Factory>() with provider { EventsViewModel.Factory(instance(), instance()) }
        bind<ListEventsViewModel.Factory>() with provider { ListEventsViewModel.Factory(instance(), instance(), instance(), instance(), instance()) }
        bind<ListOnlineCreditsViewModel.ListOnlineCreditsViewModelFactory>() with provider { ListOnlineCreditsViewModel.ListOnlineCreditsViewModelFactory(instance()) }
        bind<PrinterSettingsViewModel.Factory>() with provider { PrinterSettingsViewModel.Factory(instance(), instance(), instance()) }
        bind<RuleViewModel.Factory>() with provider { RuleViewModel.Factory(instance()) }
        bind<TennisOddsViewModel.Factory>() with provider { TennisOddsViewModel.Factory(instance(), instance()) }
        // Written with its full package because it is a different type from the imported
        // FutsalOddsViewModel, whose factory is bound separately above. Both bindings can coexist
        // because their types differ.
        bind<app.futsal.odds.FutsalOddsViewModel2.Factory>() with provider { app.futsal.odds.FutsalOddsViewModel2.Factory(instance(), instance()) }
        // A factory from this binding is new on each request, while any singleton dependencies it
        // receives are shared with every other consumer of those bindings.
        bind<UserCompanyViewModel.UserCompanyViewModelFactory>() with provider { UserCompanyViewModel.UserCompanyViewModelFactory(instance(), instance()) }
    }

    /**
     * Runs on the main thread once per process when the Application is created. The work here is
     * limited to the security-provider request and the EventBus setup, and the DI container is not
     * touched.
     */
    override fun onCreate() {
        super.onCreate()
        val appContext: Context = this.applicationContext
        try {
            // The asynchronous variant returns at once and reports back through the listener, so
            // start-up is not blocked while the provider is updated. Google Play services requires
            // this call to come from the UI thread, which onCreate satisfies.
            ProviderInstaller.installIfNeededAsync(
                    this,
                    object : ProviderInstaller.ProviderInstallListener {
                        // A failure is logged with its error code under the SSL_DEPENDENCIES tag,
                        // and start-up continues without a retry.
                        override fun onProviderInstallFailed(errorCode: Int, recoveryIntent: Intent?) {
                            Log.e("SSL_DEPENDENCIES", "Provider install failed ($errorCode) : SSL Problems may occurs")
                        }

                        // Nothing needs to happen on success, because the updated provider is
                        // installed for the whole process and later connections pick it up without
                        // further calls.
                        override fun onProviderInstalled() {}
                    })
        } catch (e: Exception) {
            // Failures of the security provider update are ignored.
        }
        // installDefaultEventBus can only succeed once per process, so this must run before any
        // EventBus.getDefault() call and never be repeated. No subscriber index is generated for this
        // build, so subscribers are found by reflective lookup.
        EventBus.builder()
                .installDefaultEventBus()
    }
}
