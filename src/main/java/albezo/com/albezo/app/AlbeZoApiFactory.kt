package albezo.com.albezo.app

import android.content.Context
import android.os.Build
import api.BetPlusApi
import app.common.CompanyOriginInterceptor
import banner.Banner
import bannerjson.BannerAdapter
import albezo.com.albezo.brbet.R
import albezo.com.albezo.data.bet.SelectedEvent
import albezo.com.albezo.data.event.Event
import albezo.com.albezo.data.menu.CountEvents
import albezo.com.albezo.data.user.User
import bonus.Bonus
import bonusjson.BonusAdapter
import counteventsjson.CountEventsAdapter
import country.Country
import countryjson.CountryAdapter
import java.util.Collection
import java.util.concurrent.TimeUnit
import json.CollectionTypeAdapter
import json.EventTypeAdapter
import json.ListTypeAdapter
import league.League
import leaguejson.LeagueAdapter
import limit.Limit
import limitjson.LimitAdapter
import market.Market
import marketjson.MarketAdapter
import message.Message
import messagejson.MessageAdapter
import odd.Odd
import oddjson.OddAdapter
import payment.Payment
import paymentjson.PaymentAdapter
import app.bet.parse.SelectedEventDeserializer
import app.bet.parse.SelectedEventSerializer
import app.session.UserSession
import team.Team
import teamjson.TeamAdapter
import tokens.ApiContextToken
import tokens.ApiUserSessionToken
import tokens.ApiVersionCheckerToken
import transaction.Transaction
import transactionjson.TransactionAdapter
import userjson.UserAdapter
import app.version.AppVersionChecker
import wallet.Wallet
import walletjson.WalletAdapter

/**
 * Kodein singleton that builds the HTTP client and returns the [BetPlusApi] implementation.
 */
internal object AlbeZoApiFactory : (pj.l_2) -> Any {
    override fun invoke(env: pj.l_2): Any {
        val context = env.c().b(mj.l0_2.a(ApiContextToken().a)) as Context
        val userStorage = env.c().b(mj.l0_2.a(ApiUserSessionToken().a)) as UserSession
        val appVersionChecker = env.c().b(mj.l0_2.a(ApiVersionCheckerToken().a)) as AppVersionChecker
        val retrofitApiBuilder = sj.l0_2.b_2()
        val baseUrl = context.applicationContext.getString(R.string.url_api)

        // The base URL comes from a string resource, so each build flavour can point at its own
        // server without code changes.
        retrofitApiBuilder.b(baseUrl)

        val gsonBuilder = com.google.gson.GsonBuilder().also { gsonBuilder ->
            gsonBuilder.b(ListTypeAdapter<Any>(), List::class.java)
            gsonBuilder.b(CollectionTypeAdapter<Any>(), Collection::class.java)
            gsonBuilder.b(CollectionTypeAdapter<Any>(), List::class.java)
            gsonBuilder.b(UserAdapter(), User::class.java)
            // SelectedEvent gets a serializer here and a deserializer below, so writing and
            // reading that type follow separate rules.
            gsonBuilder.b(SelectedEventSerializer(), SelectedEvent::class.java)
            gsonBuilder.b(EventTypeAdapter(), Event::class.java)
            gsonBuilder.b(SelectedEventDeserializer(), SelectedEvent::class.java)
            gsonBuilder.b(LeagueAdapter(), League::class.java)
            gsonBuilder.b(MarketAdapter(), Market::class.java)
            gsonBuilder.b(OddAdapter(), Odd::class.java)
            gsonBuilder.b(BonusAdapter(), Bonus::class.java)
            gsonBuilder.b(BannerAdapter(), Banner::class.java)
            gsonBuilder.b(WalletAdapter(), Wallet::class.java)
            gsonBuilder.b(CountryAdapter(), Country::class.java)
            gsonBuilder.b(TeamAdapter(), Team::class.java)
            gsonBuilder.b(TransactionAdapter(), Transaction::class.java)
            gsonBuilder.b(MessageAdapter(), Message::class.java)
            gsonBuilder.b(PaymentAdapter(), Payment::class.java)
            gsonBuilder.b(LimitAdapter(), Limit::class.java)
            gsonBuilder.b(CountEventsAdapter(), CountEvents::class.java)
        }

        // The builder gets a copy of its excluder with flag i switched on
        val excluder = gsonBuilder.a.clone()
        excluder.i = true
        gsonBuilder.a = excluder
        // The Gson instance is built only after every adapter and the excluder change, so later
        // builder edits would not reach it.
        val gson = gsonBuilder.a()

        // Converter factories are tried in the order they are added, so this Gson converter comes
        // before the second factory.
        retrofitApiBuilder.a(tj.a_2(gson))
        retrofitApiBuilder.a(tj.a_2.c(com.google.gson.Gson()))

        // On API 28 and above the long version code is read; older devices only have the int
        // field, widened to Long here.
        val versionCode = run {
            val info = context.packageManager.getPackageInfo(context.packageName, 0)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                info.longVersionCode
            } else {
                info.versionCode.toLong()
            }
        }

        val httpClient = wi.x_2(wi.x_2.b_2().also { clientBuilder ->
            clientBuilder.y = xi.e_2.c(30, TimeUnit.SECONDS)
            clientBuilder.A = xi.e_2.c(30, TimeUnit.SECONDS)
            clientBuilder.z = xi.e_2.c(30, TimeUnit.SECONDS)
            clientBuilder.x = xi.e_2.c(30, TimeUnit.SECONDS)
            // Interceptors run in the order they are added, so the origin interceptor sees each
            // request before the version check does.
            clientBuilder.a(CompanyOriginInterceptor(context))
            clientBuilder.a(BetPlusApi.VersionCheckInterceptor(
                versionCode,
                userStorage,
                appVersionChecker,
            ))
        })

        retrofitApiBuilder.b = httpClient

        // The client is assigned before the builder is finished, so every API call uses these
        // timeouts and interceptors.
        return retrofitApiBuilder.c().b(BetPlusApi::class.java)
    }
}
