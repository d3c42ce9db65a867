/*
 * Loads casino game lists from RemoteApi, keeps them in a shared CasinoGameCache, and turns
 * provider calls into game launch URLs. Every remote call runs through apiRequest from
 * SafeApiRequest, whose ApiResult is either Success or Failure. On success the URL getters read
 * one string field of the JSON. They fall back to "" (or null for the token) on failure or when
 * the field is absent or not a string, and they log each outcome. getGameUrl picks the getter by
 * provider name; for King Midas it reads the category from the cache, so a category is found only
 * after a game list has been loaded into it.
 */
package app.casino3

import android.util.Log
import app.common.ApiResult
import app.common.RemoteApi
import app.common.SafeApiRequest
import albezo.com.albezo.data.casino.CasinoGame
import albezo.com.albezo.data.casino.CasinoGameType
import albezo.com.albezo.data.casino.CasinoProviderType
import app.casino.ChargeMode
import com.google.gson.JsonObject
import java.util.Date
import java.util.concurrent.TimeUnit

class CasinoRepository(
    val api: RemoteApi
) : SafeApiRequest() {

    /**
     * Shared by getCasinoGames, getCasinoGamesByType and getGameUrl; getCasinoGames replaces its
     * contents, while getCasinoGamesByType adds to them.
     */
    val cache = CasinoGameCache()

    suspend fun getCasinoGames() : ApiResult<Collection<CasinoGame>> {

        // Cached games are served while they are less than 10 minutes old
        val diff = TimeUnit.MINUTES.convert(Date().time - (cache.lastUpdated?.time ?: 0), TimeUnit.MILLISECONDS)
        if (diff<10 && cache.lastUpdated!=null)  return ApiResult.Success(cache.games.values(), null)

        return apiRequest { api.getPublicCasinoGames(null)}.also {
            if (it is ApiResult.Success) {
                 // Clearing first keeps games that are absent from the new full list from staying
                 // in the cache; the new games are added with a null type.
                 cache.games.clear()
                cache.addGames(it.data, null)
            }
        }
    }

    /** Searches games by name, of the given type or of any type when it is null. */
    suspend fun searchCasinoGames(query: String, gameType: CasinoGameType?) =
        apiRequest { GetCasinoGamesByNameSuspend(this, query, gameType)() }

    suspend fun getCasinoGamesByType(type: CasinoGameType) : ApiResult<Collection<CasinoGame>> {
        return apiRequest { api.getPublicCasinoGames(type) }.also {
            // Games are added without clearing, so lists of several types accumulate; a Failure
            // leaves the cache untouched.
            if (it is ApiResult.Success) cache.addGames(it.data,type)
        }
    }

    suspend fun getCasinoGateUrl(loginID: String, password: String,
                                 isDemo: Boolean, language: String, currency: String
    ) : String {

        return apiRequest {
            api.launchCasinoGame(
                
                loginID,password, isDemo, language, currency, false
            )
        }.let {
            when (it) {
                is ApiResult.Success -> {
                    // A missing "url" makes the lookup null and asString throw; like a non-string
                    // value, this is caught and gives "". Example: {"url":"u"} gives "u", and {}
                    // gives "".
                    try {
                        Log.d("CASINO_GATE", " Suc: ${it.data}")
                        it.data["url"].asString
                    } catch (e: Exception) {
                        ""
                    }
                }
                is ApiResult.Failure -> {
                    Log.d("CASINO_GATE", " Err: ${it.error}")
                    ""
                }
            }
        }
    }

    /**
     * Returns the "token" field of the response; it is null on failure or when the field is
     * missing, and getGameUrl turns that null into "".
     */
    suspend fun getCasinoMobiUrl() : String? {
        return apiRequest { api.getCasinoToken() }.let {
            when (it) {
                is ApiResult.Success -> {
                    try {
                        Log.d("MOBI_CASINO", " Suc")
                        it.data["token"].asString
                    } catch (e: Exception) {
                        null
                    }
                }
                is ApiResult.Failure -> {
                    Log.d("MOBI_CASINO", " Err: ${it.error}")
                    null
                }
            }
        }
    }

    suspend fun getCasinoPragmaticUrl(playerId: String, gameId: String, live: Boolean
    ) : String {

        // live selects the real-game endpoint, otherwise the demo endpoint; both answers are read
        // from the "gameURL" field.
        return (if(live) {
            apiRequest {
                api.getPragmaticGameUrl(playerId, gameId)
            }
        } else {
            apiRequest {
                api.getPragmaticDemoUrl(playerId,gameId)
            }
        }).let {
            when (it) {
                is ApiResult.Success -> {
                    try {
                        Log.d("PRAGMATIC_CASINO", " Suc: ${it.data}")
                        it.data["gameURL"].asString
                    } catch (e: Exception) {
                        ""
                    }
                }
                is ApiResult.Failure -> {
                    Log.d("PRAGMATIC_CASINO", " Err: ${it.error}")
                    ""
                }
            }
        }
    }

    suspend fun getCasinoKingMidasUrl(
        gameId: String, category: String
    ) : String {

        // The body repeats gameId and category, which are also passed as separate arguments
        // together with the "MOBILE" source.
        val body = JsonObject()
        body.addProperty("gameId", gameId)
        body.addProperty("source", "MOBILE")
        body.addProperty("category", category)

        return apiRequest {
            api.authorizeKingMidas(
                "MOBILE",gameId,category,body
            )
        }.let {
            when (it) {
                is ApiResult.Success -> {
                    try {
                        Log.d("KING_MIDAS_CASINO", " Suc: ${it.data}")
                        it.data["game_url"].asString
                    } catch (e: Exception) {
                        ""
                    }
                }
                is ApiResult.Failure -> {
                    Log.d("KING_MIDAS_CASINO", " Err: ${it.error}")
                    ""
                }
            }
        }
    }

    suspend fun getCasinoAmzUrl(gameId: String) : String {

        return apiRequest {
            api.startAmzGame(gameId)
        }.let {
            when (it) {
                is ApiResult.Success -> {
                    try {
                        Log.d("AMZ_CASINO", " Suc: ${it.data}")
                        it.data["game_url"].asString
                    } catch (e: Exception) {
                        ""
                    }
                }
                is ApiResult.Failure -> {
                    Log.d("AMZ_CASINO", " Err: ${it.error}")
                    ""
                }
            }
        }
    }

    suspend fun retrieveSalsaGameUrl(gameId: String, language: String, playMode: String
    ) : String {

        // playMode is sent as given; getGameUrl passes "FUN" or "REAL".
        val body = JsonObject()
        body.addProperty("gameId", gameId)
        body.addProperty("language", language)
        body.addProperty("playMode", playMode)

        return apiRequest {
            api.launchSalsaGame(body)
        }.let {
            when (it) {
                is ApiResult.Success -> {
                    try {
                        Log.d("SALSA_FLAG", " Success: ${it.data}")
                        it.data["game_url"].asString
                    } catch (e: Exception) {
                        ""
                    }
                }
                is ApiResult.Failure -> {
                    Log.d("SALSA_FLAG", " Error: ${it.error}")
                    ""
                }
            }

        }
    }




    /**
     * Launch URL of game [id] from the provider named [type] (a [CasinoProviderType] name), through
     * that provider's URL getter; King Midas takes the category of the cached game. Providers
     * launched with the player session go through [loadGame] instead. [demo] asks the gate (its
     * demo flag) and Salsa (FUN mode) for the free game. Any other provider, or a null id, gives
     * "", as a failed call does.
     */
    suspend fun getGameUrl(type: String, id: String?, demo: Boolean = false): String {
        // Returns before the language lookup and before any network call.
        if (id == null) return ""
        // Only the language code of the default locale, such as "en", is used, not the country.
        val language = java.util.Locale.getDefault().language
        return when (type) {
            CasinoProviderType.CASINO_GATE.name -> getCasinoGateUrl(id, language, demo, "", "")
            CasinoProviderType.SALSA.name -> retrieveSalsaGameUrl(id, language, if (demo) "FUN" else "REAL")
            CasinoProviderType.CASSINO_MOBI.name -> getCasinoMobiUrl() ?: ""
            CasinoProviderType.AMZ.name -> getCasinoAmzUrl(id)
            // The category comes from the first cached game with a matching gameId; with no match,
            // or an empty cache, "" is sent.
            CasinoProviderType.KING_MIDAS.name ->
                getCasinoKingMidasUrl(id, cache.games.values().firstOrNull { it.gameId == id }?.category ?: "")
            else -> ""
        }
    }

    /**
     * Launch URL of Pragmatic game [id] for the player of session [token] (sent as the Bearer header,
     * the API takes the game id and language); [mode] is a [ChargeMode] name, where FREE opens the
     * demo game. Null when no URL came back.
     */
    suspend fun loadGame(token: String, id: String, mode: String): String? =
        getCasinoPragmaticUrl(id, java.util.Locale.getDefault().language, mode == ChargeMode.CHARGED.toString()).ifEmpty { null }
}
