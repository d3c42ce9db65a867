/*
 * Declares the server's HTTP endpoints as suspend functions for Retrofit, which builds the
 * implementation. Each call returns a Retrofit Response, so a non-2xx status reaches the caller as
 * an unsuccessful response with a null body rather than as an exception, while network failures
 * still throw. Paths that start with a slash resolve from the host root, and the others resolve
 * under the base URL's path. The nested VersionCheckInterceptor is an OkHttp interceptor: it adds
 * the session's bearer token before a request leaves, then passes the Mobile-Versioning header to
 * AppVersionChecker and clears the session on a 401.
 */
package app.common

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import albezo.com.albezo.data.Rule
import albezo.com.albezo.data.accounting.Accountability
import albezo.com.albezo.data.app_version.AppVersionInfo
import albezo.com.albezo.data.bet.Bet
import albezo.com.albezo.data.bonus.Bonus
import albezo.com.albezo.data.bonus.RequestContext
import albezo.com.albezo.data.card.Card
import albezo.com.albezo.data.casino.CasinoGame
import albezo.com.albezo.data.casino.CasinoGameType
import albezo.com.albezo.data.company.CompanyInfo
import albezo.com.albezo.data.company.DorneRelType
import albezo.com.albezo.data.counting.Counting
import albezo.com.albezo.data.custom_bet.AvailableSelectionsFilterResponse
import albezo.com.albezo.data.custom_bet.AvailableSelectionsResponse
import albezo.com.albezo.data.custom_bet.CustomBetRequestBody
import albezo.com.albezo.data.deposit.AvailableProviders
import albezo.com.albezo.data.deposit.Deposit
import albezo.com.albezo.data.deposit.GuestDeposit
import albezo.com.albezo.data.deposit.TransactionType
import albezo.com.albezo.data.event.Event
import albezo.com.albezo.data.event.SportCategory
import albezo.com.albezo.data.event.SportStatus
import albezo.com.albezo.data.event.SportType
import albezo.com.albezo.data.fast_bet.FastBetConfirmation
import albezo.com.albezo.data.menu.CountEvents
import albezo.com.albezo.data.online_credit.QuareRio
import albezo.com.albezo.data.promotions.Promotion
import albezo.com.albezo.data.summary.LiveSummary
import albezo.com.albezo.data.transaction.Transaction
import albezo.com.albezo.data.user.QrCodeResponse
import albezo.com.albezo.data.user.User
import albezo.com.albezo.data.user.UserCpfInfo
import albezo.com.albezo.data.withdraw.Withdraw
import albezo.com.albezo.data.withdraw.WithdrawAvailability
import app.session.UserSession
import app.version.AppVersionChecker
import com.google.gson.Gson
import com.google.gson.JsonObject
import okhttp3.Interceptor
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface RemoteApi {

    /**
     * The call is form-encoded, so all three fields travel in the request body, not the URL. None
     * of them is nullable, so every field is always sent.
     */
    @FormUrlEncoded
    @POST("user/update-password")
    suspend fun updatePassword(
        @Field("email") email: String,
        @Field("code") code: String,
        @Field("password") password: String
    ): Response<SimpleResponse>

    /**
     * The User is serialized as the body. Retrofit leaves a header out entirely when its value is
     * null, so rec_type and rec_token are only sent when given.
     */
    @POST("user/register")
    suspend fun registerUser(
        @Body body: User,
        @Header("rec_type") recType: String?,
        @Header("rec_token") recToken: String?
    ): Response<User>

    @FormUrlEncoded
    @POST("user/forgot-password")
    suspend fun forgotPassword(@Field("email") email: String): Response<SimpleResponse>

    /**
     * This PUT has no leading slash, so it resolves under the base URL's path, while the GET calls
     * to /user/me resolve from the host root. Both reach the same resource only when the base URL
     * has no path of its own.
     */
    @PUT("user/me")
    suspend fun updateUser(@Body body: User): Response<User>

    /**
     * A null fields leaves the query parameter out, and the request is then the same as
     * getCurrentUser.
     */
    @GET("/user/me")
    suspend fun getUserFields(@Query("fields") fields: String?): Response<User>

    /**
     * Both dates are non-null, so the range is always sent. The strings go out as given, apart
     * from URL encoding, so they must already be in the format the server parses.
     */
    @GET("/card")
    suspend fun getCards(
        @Query("initial_date") initialDate: String,
        @Query("final_date") finalDate: String
    ): Response<Collection<Card>>

    @GET("/card/{id}")
    suspend fun getCardById(@Path("id") cardId: String): Response<Card>

    @POST("/card")
    suspend fun createCard(@Body newCard: Card): Response<Card>

    /**
     * The code and the pin are query parameters of a GET, so both are part of the request URL.
     */
    @GET("/card/code")
    suspend fun redeemCardCode(
        @Query("code") code: String,
        @Query("pin") pin: String
    ): Response<Card>

    /**
     * PUT needs a body and none is declared, so Retrofit sends an empty one.
     */
    @PUT("/card/{id}/cancel")
    suspend fun cancelCard(@Path("id") cardId: String): Response<Card>

    @GET("/card/code/{code}")
    suspend fun getCardByCode(@Path("code") cardCode: String): Response<Card>

    /**
     * The password and the period are always sent. A null start_date or end_date is left out of
     * the form instead of being sent empty.
     */
    @FormUrlEncoded
    @POST("/user/break-period")
    suspend fun setBreakPeriod(
        @Field("password") password: String,
        @Field("start_date") startDate: String?,
        @Field("end_date") endDate: String?,
        @Field("period") period: String
    ): Response<SimpleResponse>

    @GET("/user/me")
    suspend fun getCurrentUser(): Response<User>

    @GET("/counting")
    suspend fun getCounting(
        @Query("initial_date") initialDate: String,
        @Query("final_date") finalDate: String
    ): Response<Counting>

    /**
     * The user is non-null here, so this request is always filtered to one user, unlike
     * getBetsOfUser, which uses the same path.
     */
    @GET("/bet")
    suspend fun getBets(
        @Query("initial_date") initialDate: String,
        @Query("final_date") finalDate: String,
        @Query("user") userId: String
    ): Response<Collection<Bet>>

    @GET("/bet/{id}")
    suspend fun getBetById(@Path("id") betId: String): Response<Bet>

    /**
     * GET and PUT share /bet/{id}/end. This read takes the event as a query parameter, while
     * endBet sends a free-form JsonObject whose keys the caller builds.
     */
    @GET("/bet/{id}/end")
    suspend fun getBetEndInfo(
        @Path("id") betId: String,
        @Query("event") eventId: String
    ): Response<Bet>

    @GET("/bet/code/{code}")
    suspend fun getBetByCode(@Path("code") code: String): Response<Bet>

    /**
     * The PUT cancels the bet, and the GET on the same path beside it only reads cancel
     * information. As with cancelCard, the PUT goes out with an empty body.
     */
    @PUT("/bet/{id}/cancel")
    suspend fun cancelBet(@Path("id") betId: String): Response<Bet>

    @GET("/bet/{id}/cancel")
    suspend fun getBetCancelInfo(@Path("id") betId: String): Response<Bet>

    /**
     * Retrofit binds by annotation, not by position, so putting the body before the path id does
     * not change the request.
     */
    @PUT("/bet/{id}/cashout")
    suspend fun cashOutBet(
        @Body cashoutData: JsonObject,
        @Path("id") betId: String
    ): Response<Bet>

    @PUT("/bet/{id}/end")
    suspend fun endBet(
        @Path("id") betId: String,
        @Body finishBet: JsonObject
    ): Response<Bet>

    /**
     * Both segments are non-null path values, so a public bet is looked up only with the code and
     * the short code together.
     */
    @GET("/bet/public-code/{code}/{short_code}")
    suspend fun getBetByPublicCode(
        @Path("code") publicCode: String,
        @Path("short_code") shortCode: String
    ): Response<Bet>

    @POST("/bet")
    suspend fun createBet(@Body betToCreate: Bet): Response<Bet>

    @FormUrlEncoded
    @POST("/auth/deactivate-2fa")
    suspend fun deactivateTwoFactor(
        @Field("password") password: String,
        @Field("auth_code") authCode: String
    ): Response<SimpleResponse>

    @POST("/bet/card")
    suspend fun createBetCard(@Body body: Bet): Response<Bet>

    @GET("/config/rule")
    suspend fun getRules(): Response<Rule>

    /**
     * The prebet calls mix a rooted path (/prebet) with a relative one (prebet/fastbet), so they
     * agree only while the base URL has no path.
     */
    @GET("/prebet/code/{code}")
    suspend fun getPrebetByCode(@Path("code") prebetCode: String): Response<Bet>

    @GET("prebet/fastbet/check/{code}")
    suspend fun checkFastBet(@Path("code") bonusCode: String): Response<FastBetConfirmation>

    @POST("/prebet")
    suspend fun createPrebet(@Body prebetToCreate: Bet): Response<Bet>

    @GET("/company/info")
    suspend fun getCompanyInfo(): Response<CompanyInfo>

    @GET("event/live-summary")
    suspend fun getLiveSummary(): Response<LiveSummary>

    @GET("event/count")
    suspend fun getEventCount(): Response<CountEvents>

    /**
     * With a null type the query is left out, and the server receives a bare /event/highlights
     * request.
     */
    @GET("/event/highlights")
    suspend fun getHighlightEvents(@Query("type") type: SportType?): Response<Collection<Event>>

    @GET("/event/favorite-leagues")
    suspend fun getFavoriteLeagueEvents(): Response<Collection<Event>>

    /**
     * The championship id is always sent. A null identifier or menu leaves that parameter out, and
     * an enum value is turned into a string before it goes into the URL.
     */
    @GET("/event")
    suspend fun getEventsByMenu(
        @Query("type") type: String,
        @Query("external_championship_id") championshipId: String,
        @Query("identifier") identifier: String?,
        @Query("group_type") menu: DorneRelType?
    ): Response<Collection<Event>>

    /**
     * A caller that omits category still sends SportCategory.NONE as a query value. Only date
     * defaults to null and is then left out. Status is required.
     */
    @GET("/event")
    suspend fun getEventsByCategory(
        @Query("type") type: String,
        @Query("sub_type") subType: String?,
        @Query("category") category: SportCategory? = SportCategory.NONE,
        @Query("date") date: String? = null,
        @Query("status") status: SportStatus
    ): Response<Collection<Event>>

    /**
     * categoryIds is a single string, so several ids must already be joined by the caller in the
     * form the server accepts. including_category is a non-null Boolean, so it is always sent as
     * true or false.
     */
    @GET("/event")
    suspend fun getFilteredEvents(
        @Query("type") type: String?,
        @Query("sub_type") subType: String?,
        @Query("category") categoryIds: String?,
        @Query("including_category") isIncludingCategory: Boolean,
        @Query("date") date: String?,
        @Query("status") status: SportStatus?
    ): Response<Collection<Event>>

    /**
     * A null odd_group leaves the parameter out. The live variant below has the same parameters
     * under /event/live.
     */
    @GET("/event/{id}")
    suspend fun getEventById(@Path("id") id: String, @Query("odd_group") oddGroup: String?): Response<Event>

    @GET("/event/live/{id}")
    suspend fun getLiveEventById(@Path("id") id: String, @Query("odd_group") oddGroup: String?): Response<Event>

    /**
     * Both custom-bet calls post the same CustomBetRequestBody but decode different response
     * types, so each caller must pick the endpoint that matches the model it reads.
     */
    @POST("custom-bet/available-selections/filter")
    suspend fun filterCustomBetSelections(@Body payload: CustomBetRequestBody): Response<AvailableSelectionsFilterResponse>

    @POST("custom-bet/available-selections")
    suspend fun getAvailableCustomBetSelections(@Body payload: CustomBetRequestBody): Response<AvailableSelectionsResponse>

    /**
     * Each date that is null is left out of the query, so passing two nulls requests the list with
     * no date range.
     */
    @GET("/transaction")
    suspend fun getTransactions(
        @Query("initial_date") initialDate: String?,
        @Query("final_date") finalDate: String?
    ): Response<Collection<Transaction>>

    @GET("/deposit")
    suspend fun getDeposits(
        @Query("initial_date") initialDate: String?,
        @Query("final_date") finalDate: String?
    ): Response<Collection<Deposit>>

    @GET("/withdraw")
    suspend fun getWithdraws(
        @Query("initial_date") initialDate: String?,
        @Query("final_date") finalDate: String?
    ): Response<Collection<Withdraw>>

    /**
     * page is always sent, while a null size leaves that parameter out. The reply is decoded as a
     * Page, so the deposits are read from its items.
     */
    @GET("/deposit/manual")
    suspend fun getManualDeposits(
        @Query("initial_date") initialDate: String?,
        @Query("final_date") finalDate: String?,
        @Query("page") page: Int,
        @Query("size") size: Int?
    ): Response<Page<Deposit>>

    /**
     * This works the same way as getManualDeposits, but the Page holds Withdraw items.
     */
    @GET("/withdraw/manual")
    suspend fun getManualWithdraws(
        @Query("initial_date") initialDate: String?,
        @Query("final_date") finalDate: String?,
        @Query("page") page: Int,
        @Query("size") size: Int?
    ): Response<Page<Withdraw>>

    @GET("/accountability")
    suspend fun getAccountabilities(
        @Query("initial_date") initialDate: String,
        @Query("final_date") finalDate: String
    ): Response<Collection<Accountability>>

    @GET("/deposit/{id}")
    suspend fun getDepositById(@Path("id") id: String): Response<Deposit>

    @GET("/withdraw/{id}")
    suspend fun getWithdrawById(@Path("id") id: String): Response<Withdraw>

    @POST("/withdraw")
    suspend fun createWithdraw(@Body newWithdraw: Withdraw): Response<Withdraw>

    /**
     * Both conversion calls post a Withdraw body. The second one also puts an id in the path, and
     * because it has no leading slash it resolves under the base URL's path.
     */
    @POST("/withdraw/bonus-to-credits")
    suspend fun convertBonusToCredits(@Body convertBonus: Withdraw): Response<SimpleResponse>

    @POST("withdraw/bonus-to-credits/{id}")
    suspend fun convertBonusToCreditsById(@Path("id") id: String, @Body withdraw: Withdraw): Response<SimpleResponse>

    @GET("/withdraw/availability")
    suspend fun getWithdrawAvailability(): Response<WithdrawAvailability>

    /**
     * The token comes back as a raw JsonObject, so the caller reads its keys directly, with no
     * model class.
     */
    @GET("cassino-mobi/Token")
    suspend fun getCasinoToken(): Response<JsonObject>

    @POST("guest-player/login")
    suspend fun loginGuestPlayer(@Body loginRequest: JsonObject): Response<GuestDeposit>

    @FormUrlEncoded
    @POST("amz/new-game")
    suspend fun startAmzGame(@Field("gameId") gameId: String): Response<JsonObject>

    /**
     * The headers come before the body here, but Retrofit binds by annotation, so the order does
     * not matter. Null headers are dropped, just as in registerUser.
     */
    @POST("guest-player/deposit")
    suspend fun createGuestDeposit(
        @Header("rec_type") recType: String?,
        @Header("rec_token") recToken: String?,
        @Body depositRequest: JsonObject
    ): Response<Deposit>

    /**
     * The reply is kept as a raw ResponseBody, so any content is read by the caller without a
     * model class, and the call sends an empty body.
     */
    @POST("pixs/accept-terms")
    suspend fun acceptPixTerms(): Response<ResponseBody>

    /**
     * The demo and isMobile flags are always sent as true or false, and a null language is left
     * out. The cashier and lobby URLs are URL-encoded because they go inside a query string.
     */
    @GET("casino-gate/gameLaunch")
    suspend fun launchCasinoGame(
        @Query("gameId") gameId: String,
        @Query("language") language: String?,
        @Query("demo") demo: Boolean,
        @Query("cashierUrl") cashierUrl: String,
        @Query("lobbyUrl") lobbyUrl: String,
        @Query("isMobile") isMobile: Boolean
    ): Response<JsonObject>

    @GET("/casino/games/public")
    suspend fun getPublicCasinoGames(@Query("type") casinoGameType: CasinoGameType?): Response<Collection<CasinoGame>>

    /**
     * The name is always sent, and a null type searches without that filter.
     */
    @GET("/casino/games/public-search")
    suspend fun searchCasinoGames(
        @Query("name") term: String,
        @Query("type") casinoGameType: CasinoGameType?
    ): Response<Collection<CasinoGame>>

    /**
     * This POST has no declared body, so Retrofit sends an empty one.
     */
    @POST("/logout")
    suspend fun logout(): Response<SimpleResponse>

    /**
     * Form fields and headers are mixed in one call. A null auth_code, lat or lng is left out of
     * the form, and a Double is written in its decimal string form, for example -23.5.
     */
    @FormUrlEncoded
    @POST("/login")
    suspend fun login(
        @Field("username") username: String,
        @Field("password") password: String,
        @Field("auth_code") authCode: String?,
        @Header("rec_type") recType: String?,
        @Header("rec_token") recToken: String?,
        @Field("lat") lat: Double?,
        @Field("lng") lng: Double?
    ): Response<User>

    /**
     * Every parameter defaults to null, so getBonuses() with no arguments sends a bare GET /bonus
     * with no query string.
     */
    @GET("/bonus")
    suspend fun getBonuses(
        @Query("initial_date") initialDate: String? = null,
        @Query("final_date") finalDate: String? = null,
        @Query("context") context: RequestContext? = null,
        @Query("active_bonus") activeBonus: Boolean? = null
    ): Response<Collection<Bonus>>

    @GET("/bonus/{id}")
    suspend fun getBonusById(@Path("id") bonusId: String): Response<Bonus>

    /**
     * As with getBonuses, any filter left null is dropped, so the bonus id narrows the list only
     * when it is given.
     */
    @GET("/bonus-transaction")
    suspend fun getBonusTransactions(
        @Query("initial_date") initialDate: String? = null,
        @Query("final_date") finalDate: String? = null,
        @Query("bonus") bonusId: String? = null,
        @Query("context") context: RequestContext? = null
    ): Response<Collection<Transaction>>

    /**
     * The enum is required and goes out as the category query value. This path has no leading
     * slash, so it resolves under the base URL's path.
     */
    @GET("transfer/available")
    suspend fun getAvailableTransferProviders(@Query("category") type: TransactionType): Response<AvailableProviders>

    @GET("/promotions/available")
    suspend fun getAvailablePromotions(@Query("category") category: Promotion.Category): Response<Collection<Promotion>>

    @POST("/deposit")
    suspend fun createDeposit(@Body newDeposit: Deposit?): Response<Deposit>

    /**
     * The same rule as createDeposit applies here: a null QuareRio fails before the request is
     * sent.
     */
    @POST("/online-credit")
    suspend fun createQuareRio(@Body newQuareRio: QuareRio?): Response<QuareRio>

    @GET("/online-credit")
    suspend fun getOnlineCredits(
        @Query("initial_date") initialDate: String?,
        @Query("final_date") finalDate: String?
    ): Response<Collection<QuareRio>>

    @GET("/online-credit/{id}")
    suspend fun getQuareRioById(
        @Path("id") id: String
    ): Response<QuareRio>

    @PUT("/online-credit/{id}/cancel")
    suspend fun cancelQuareRio(@Path("id") id: String): Response<QuareRio>

    /**
     * The cpf is sent in the query string, and null headers are dropped as in registerUser.
     */
    @GET("/user/cpf")
    suspend fun getUserCpfInfo(
        @Query("cpf") cpf: String,
        @Header("rec_type") recType: String?,
        @Header("rec_token") recToken: String?
    ): Response<UserCpfInfo>

    /**
     * A null gameId or language is left out of the URL. The game URL call below takes the same
     * parameters on a different path.
     */
    @GET("pragmatic/game/url/demo")
    suspend fun getPragmaticDemoUrl(@Query("gameId") gameId: String?, @Query("language") language: String?): Response<JsonObject>

    @GET("pragmatic/game/url")
    suspend fun getPragmaticGameUrl(@Query("gameId") gameId: String?, @Query("language") language: String?): Response<JsonObject>

    /**
     * The shared code is a path segment, and the two optional headers follow the same rule as in
     * registerUser.
     */
    @GET("bet/share/{sharedBetCode}")
    suspend fun getSharedBet(
        @Path("sharedBetCode") sharedBetCode: String,
        @Header("rec_type") recType: String?,
        @Header("rec_token") recToken: String?
    ): Response<Bet>

    /**
     * This call shares its path with activateTwoFactorWithCode. Sent without auth_code, its reply
     * is decoded as a QrCodeResponse, while the call with the code decodes a SimpleResponse.
     */
    @FormUrlEncoded
    @POST("/auth/activate-2fa")
    suspend fun activateTwoFactor(@Field("password") password: String): Response<QrCodeResponse>

    /**
     * auth_code is the code as typed, so a code with leading zeros keeps them when it is encoded.
     */
    @FormUrlEncoded
    @POST("/auth/activate-2fa")
    suspend fun activateTwoFactorWithCode(@Field("password") password: String, @Field("auth_code") authCode: String): Response<SimpleResponse>

    /**
     * This is a form-encoded PUT, so both passwords travel in the body. Each value is non-null and
     * always sent.
     */
    @FormUrlEncoded
    @PUT("/user/change-password")
    suspend fun changePassword(@Field("current_password") currentPassword: String, @Field("new_password") newPassword: String): Response<SimpleResponse>

    /**
     * The continue flag is a non-null Boolean, so it is always sent as true or false next to the
     * password.
     */
    @FormUrlEncoded
    @POST("/user/self-exclusion")
    suspend fun setSelfExclusion(
        @Field("password") password: String,
        @Field("continue") cont: Boolean
    ): Response<SimpleResponse>

    @POST("salsa/launch")
    suspend fun launchSalsaGame(@Body gameRequest: JsonObject): Response<JsonObject>

    /**
     * The Kotlin name prime maps to the query key source. Each nullable query value is dropped
     * when null, and the JsonObject is sent as the body of the same POST.
     */
    @POST("kingmidas/authorize")
    suspend fun authorizeKingMidas(
        @Query("source") prime: String?,
        @Query("gameId") gameId: String?,
        @Query("category") category: String?,
        @Body params: JsonObject
    ): Response<JsonObject>

    /**
     * minVersion is compared with the current version read from each response. session supplies
     * the token and is cleared on a 401, and versionStore receives the parsed version info.
     */
    class VersionCheckInterceptor(
        private val minVersion: Long,
        private val session: UserSession,
        private val versionStore: AppVersionChecker
    ) : Interceptor {

        // Steps run in a fixed order: the token goes on before proceed, and the response is
        // inspected after it. Anything that goes wrong before proceed returns skips both the
        // version check and the 401 handling.
        override fun intercept(chain: Interceptor.Chain): okhttp3.Response {
            // The token is read once per request, so a token stored while a request is in flight
            // only applies to later calls.
            val token = session.token
            var request = chain.request()

            // Attach the bearer token only when a session token exists
            if (!TextUtils.isEmpty(token)) {
                // newBuilder makes a copy of the request. addHeader appends a header instead of
                // replacing one, so the request sent is the copy carrying the token.
                request = request.newBuilder()
                    .addHeader("Authorization", "Bearer $token")
                    .build()
            }

            // proceed throws on a network failure, and in that case nothing below runs for this
            // request.
            val response = chain.proceed(request)
            // OkHttp returns null when the header is absent, and that null is what reaches Gson.
            val versionStr = response.header("Mobile-Versioning")
            // A missing or malformed header falls back to an empty version
            val version: AppVersionInfo = try {
                Gson().fromJson(versionStr, AppVersionInfo::class.java)
            } catch (e: Exception) {
                // Long.MIN_VALUE is the smallest Long, so a field holding it can never be greater
                // than minVersion.
                AppVersionInfo("", Long.MIN_VALUE, Long.MIN_VALUE)
            }
            // For example, with minVersion 40 a header whose current is 42 passes the check below,
            // since 40 < 42. A current of 40 or less does not pass, and nothing is published.
            val oldVersion = version.current

            // Publish the server's version info when it is newer than this build
            if (minVersion < oldVersion) {
                // postValue reaches the main thread later and keeps only the last value posted
                // before it runs. Because of that, versionInfo.value can still show the older
                // value when the next response is checked.
                if (
                    versionStore.mutableVersionInfo.value == null ||
                    version != versionStore.versionInfo.value
                ) {
                    // This runs on the OkHttp thread, so the value is posted to the main thread.
                    versionStore.mutableVersionInfo.postValue(version)
                }
            }

            // Any 401 response, including one from the login call, forces the session to clear,
            // and the response is still passed back to the caller. The session's LiveData is set
            // on the main thread, so the clearing is posted there from this OkHttp thread.
            if (response.code == 401) {
                Handler(Looper.getMainLooper()).post { session.clear(invalidate = true) }
            }

            return response
        }
    }

    /** The coupons of a date range; a null user sends no user filter, so every bettor is listed. */
    @GET("/bet")
    suspend fun getBetsOfUser(
        @Query("initial_date") initialDate: String,
        @Query("final_date") finalDate: String,
        @Query("user") userId: String?
    ): Response<Collection<Bet>>
}
