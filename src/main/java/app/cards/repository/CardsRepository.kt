/*
 * Wraps each remote card call in apiRequest and returns its ApiResult, storing successful cards in
 * one shared cache. getCard reads that cache first unless forceRefresh is set. getCards replaces
 * the whole cache with the fetched list, or empties it on failure. Cancelling never touches the
 * cache.
 */
package app.cards.repository

import app.common.ApiResult
import app.common.RemoteApi
import app.common.SafeApiRequest
import app.storage.DataObjectCache
import albezo.com.albezo.data.card.Card

class CardsRepository(val api: RemoteApi) : SafeApiRequest() {
    /**
     * Shared by every lookup, so a getCards call discards whatever single lookups cached.
     */
    val cache = DataObjectCache<Card>()

    /** Cancels the card on the server; the cache is left to the caller. */
    suspend fun cancelCard(cardId: String) = apiRequest { CancelCardContinuation(this, cardId)() }

    suspend fun create(card: Card): ApiResult<Card>{
        val result = apiRequest { api.createCard(card) }
        if(result is ApiResult.Success){
            cache.put(result.data)
        }
        return result
    }

    suspend fun findCard(cardCode : String): ApiResult<Card> {
        val result = apiRequest { api.getCardByCode(cardCode) }
        if(result is ApiResult.Success){
            cache.put(result.data)
        }
        return result
    }

    suspend fun findCard(cardPin : String, creator : String): ApiResult<Card> {
        val result = apiRequest { api.redeemCardCode(cardPin, creator) }
        if(result is ApiResult.Success){
            cache.put(result.data)
        }
        return result
    }


    suspend fun getCard(cardId: String  , forceRefresh: Boolean): ApiResult<Card>{
        if(!forceRefresh) {
            // A present key can still give null, which falls through to the server.
            if (cache.containsKey(cardId)) {
                val card = cache.get(cardId)
                if (card != null) {
                    return ApiResult.Success(card, null)
                }
            }
        }
        // Reached on forceRefresh or a cache miss.
        val result = apiRequest { api.getCardById(cardId) }
        if(result is ApiResult.Success){
            cache.put(result.data)
        }
        return result
    }

    suspend fun getCards(creator: String,  type:String): ApiResult<Collection<Card>> {
        val result = apiRequest { api.getCards(creator, type) }
        when (result) {
            is ApiResult.Success -> {
                // Clearing first drops every card missing from this creator and type listing,
                // including cards cached by other lookups.
                cache.clear()
                cache.putAll(result.data)
            }
            is ApiResult.Failure -> cache.clear()
            else -> {}
        }
        return result
    }

}
