/*
 * Builds the Retrofit implementation of [RemoteApi] from objects the Kodein container supplies.
 * The context gives the base URL and the app's version code. The user session and version checker
 * go with that code into the version-check interceptor. A Gson with the listed type adapters and
 * the @Expose rule becomes the body converter, and an OkHttp client carries the calls. Each invoke
 * builds a new Gson, client and Retrofit, so any reuse depends on how the binding is scoped.
 */
package albezo.com.albezo.app

import android.content.Context
import android.os.Build
import app.common.CompanyOriginInterceptor
import app.common.RemoteApi
import albezo.com.albezo.brbet.R
import albezo.com.albezo.data.bet.SelectedEvent
import albezo.com.albezo.data.menu.CountEvents
import albezo.com.albezo.data.user.User
import app.bet.parse.SelectedEventSerializer
import app.session.UserSession
import app.user.json.UserJsonSerializer
import app.version.AppVersionChecker
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import deserializers.CountEventsDeserializer
import albezo.com.albezo.data.event.Event
import app.fight.odds.QuaviRex
import app.odds.OddsStorage
import app.quotation2.PlayerQuotationSet
import deserializers.EventDeserializer
import odds.OddsSheet
import odds2.TimedOdds
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import org.kodein.di.DirectDI
import org.kodein.di.instance
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Kodein singleton that builds the HTTP client and returns the [RemoteApi] implementation.
 */
internal object AlbeZoApiFactory : (DirectDI) -> Any {
    override fun invoke(env: DirectDI): Any {
        // Each lookup needs a matching binding in the container, or Kodein throws before any
        // client is built.
        val context = env.instance<Context>()
        val userStorage = env.instance<UserSession>()
        val appVersionChecker = env.instance<AppVersionChecker>()
        val retrofitApiBuilder = Retrofit.Builder()
        val baseUrl = context.applicationContext.getString(R.string.url_api)

        // Retrofit throws here if the URL's path does not end in "/", and build() at the end would
        // fail without a base URL.
        retrofitApiBuilder.baseUrl(baseUrl)

        val gsonBuilder = GsonBuilder().also { gsonBuilder ->
            gsonBuilder.registerTypeAdapter(User::class.java, UserJsonSerializer())
            gsonBuilder.registerTypeAdapter(SelectedEvent::class.java, SelectedEventSerializer())
            gsonBuilder.registerTypeAdapter(SelectedEvent::class.java, app.bet.parse.SelectedEventDeserializer())
            gsonBuilder.registerTypeAdapter(CountEvents::class.java, CountEventsDeserializer())
            // Each event as its sport's class, and the odds of each sport by their deserializer.
            gsonBuilder.registerTypeAdapter(Event::class.java, EventDeserializer())
            gsonBuilder.registerTypeAdapter(PlayerQuotationSet::class.java, quotation.parse.QuotationDeserializer())
            gsonBuilder.registerTypeAdapter(OddsSheet::class.java, deserializer.QuotationDeserializer())
            gsonBuilder.registerTypeAdapter(OddsStorage::class.java, app.quotation5.QuotationDeserializer())
            gsonBuilder.registerTypeAdapter(TimedOdds::class.java, app.quotation4.QuotationsDeserializer())
            gsonBuilder.registerTypeAdapter(QuaviRex::class.java, app.quotation3.QuotationDeserializer())
            // The odds of the other sports' market pages.
            gsonBuilder.registerTypeAdapter(odds3.MarketSet::class.java, quotation.parser.QuotationDeserializer())
            gsonBuilder.registerTypeAdapter(data.odds.OddsGroups::class.java, quotation.json.QuotationDeserializer())
            gsonBuilder.registerTypeAdapter(challenge.ChallengeOdds::class.java, survey.answers.AnswersDeserializer())
            gsonBuilder.registerTypeAdapter(settings.SportSettings::class.java, market.json.MarketDeserializer())
            gsonBuilder.registerTypeAdapter(odds.model.MideLiaOdds::class.java, app.quotation.QuotationDeserializer())
            gsonBuilder.registerTypeAdapter(app.odds.store.OddsStore::class.java, app.quotation.json.QuotationParser())
            gsonBuilder.registerTypeAdapter(odds4.OddsBundle::class.java, quotation.parse2.QuotationParser())
        }

        // Only fields marked @Expose are read and written.
        gsonBuilder.excludeFieldsWithoutExposeAnnotation()
        // create() runs after the exclusion rule is set so that rule applies; later changes to the
        // builder would not reach this Gson.
        val gson = gsonBuilder.create()

        // Retrofit tries converter factories in the order they are added, so this configured Gson
        // is offered every body type first.
        retrofitApiBuilder.addConverterFactory(GsonConverterFactory.create(gson))
        retrofitApiBuilder.addConverterFactory(GsonConverterFactory.create(Gson()))

        // On API 28 and up the full long version code is read; older devices give the int
        // versionCode widened, for example 42 becomes 42L.
        val versionCode = run {
            val info = context.packageManager.getPackageInfo(context.packageName, 0)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                info.longVersionCode
            } else {
                info.versionCode.toLong()
            }
        }

        // Each of the four timeouts is 30 seconds; callTimeout caps the whole call, including
        // redirects and retries, not just one phase.
        val httpClient = OkHttpClient.Builder().also { clientBuilder ->
            clientBuilder.connectTimeout(30, TimeUnit.SECONDS)
            clientBuilder.writeTimeout(30, TimeUnit.SECONDS)
            clientBuilder.readTimeout(30, TimeUnit.SECONDS)
            clientBuilder.callTimeout(30, TimeUnit.SECONDS)
            // Application interceptors run in the order added, so CompanyOriginInterceptor sees
            // each request before the version-check one.
            clientBuilder.addInterceptor(CompanyOriginInterceptor(context))
            clientBuilder.addInterceptor(RemoteApi.VersionCheckInterceptor(
                versionCode,
                userStorage,
                appVersionChecker,
            ))
        }.build()

        retrofitApiBuilder.client(httpClient)

        // The client must be set before build(); create() needs RemoteApi to be an interface and
        // returns a proxy whose methods make the HTTP calls.
        return retrofitApiBuilder.build().create(RemoteApi::class.java)
    }
}
