/*
 * Keeps three game lists (the full catalogue, games of one type and search results) and publishes
 * each one through its LiveData. Each load either reads the repository's cache on the caller's
 * thread or fetches from the repository on an IO coroutine. It then switches to Main to clear the
 * backing ArrayList, refill it, publish it and set loading to false. A failure empties that list
 * and sets error, which requestError exposes read-only. searchQuery must be set before
 * searchForCasinoGames is called.
 */
package app.casino2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.casino3.CasinoRepository
import app.common.ApiResult
import app.flags.CoroutineLauncher
import app.session.UserSession
import albezo.com.albezo.data.casino.CasinoGame
import albezo.com.albezo.data.casino.CasinoGameType
import albezo.com.albezo.http.RequestError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CasinoGamesViewModel(private val repository: CasinoRepository,
                           val userStorage: UserSession
) : ViewModel() {

    /**
     * Any server load sets this to true, except a by-type load of LIVE, and so does every search
     * call; nothing shown sets it back to false.
     */
    var loadedFromServer = false
    /**
     * This backing list is reused across loads and is only cleared and refilled, never replaced.
     */
    val allGames = ArrayList<CasinoGame>()
    val allGamesLive = MutableLiveData<Collection<CasinoGame>>()
    private val typeGames = ArrayList<CasinoGame>()
    private val searchResults = ArrayList<CasinoGame>()
    val typeGamesLive = MutableLiveData<Collection<CasinoGame>>()
    val searchResultsLive = MutableLiveData<Collection<CasinoGame>>()
    val loading = MutableLiveData<Boolean>()
    val error = MutableLiveData<RequestError>()
    @JvmField
    var searchQuery: String? = null
    val gameComparator = GameSequenceComparator()

    /**
     * The cache branch writes LiveData.value directly, and setValue requires the main thread, so
     * callers must be on the main thread.
     */
    fun loadGames(fromServer: Boolean) {
        if (fromServer) {
            loadedFromServer = true
            // This is set before the launch, so observers see loading as true before any result
            // can be published.
            loading.value = true
            CoroutineScope(Dispatchers.IO).launch {
                when (val apiResult = repository.getCasinoGames()) {
                    is ApiResult.Success -> {
                        // The list is refilled and published on Main, so observers receive the
                        // same ArrayList instance each time rather than a copy.
                        CoroutineScope(Dispatchers.Default).launch {
                            withContext(Dispatchers.Main) {
                                allGames.clear()
                                allGames.addAll(apiResult.data)
                                allGamesLive.value = allGames
                                loading.value = false
                            }
                        }
                    }
                    is ApiResult.Failure -> {
                        // A failure still publishes the emptied list, so observers drop the
                        // earlier games instead of keeping them on screen.
                        withContext(Dispatchers.Main) {
                            allGames.clear()
                            allGamesLive.value = allGames
                            loading.value = false
                            error.value =
                                apiResult.error
                        }
                    }
                }
            }
        }
        else {
            allGames.clear()
            // Unlike the server branch, this branch sorts the cached values with gameComparator
            // before publishing them.
            allGames.addAll(repository.cache.games.values().sortedWith(gameComparator))
            allGamesLive.value = allGames
        }
    }

    fun loadGamesByType(fromServer: Boolean, casinoGameType: CasinoGameType) {
        if (fromServer) {
            // A LIVE-type fetch still shows loading but leaves loadedFromServer unchanged.
            if (casinoGameType != CasinoGameType.LIVE) {
                loadedFromServer = true
            }
            loading.value = true
            CoroutineScope(Dispatchers.IO).launch {
                when (val apiResult = repository.getCasinoGamesByType(casinoGameType)) {
                    is ApiResult.Success -> {
                        CoroutineScope(Dispatchers.Default).launch {
                            // Sorting runs on the Default dispatcher, so Main only handles the
                            // list swap and the LiveData writes.
                            val sorted = apiResult.data.sortedWith(gameComparator)
                            withContext(Dispatchers.Main) {
                                typeGames.clear()
                                typeGames.addAll(sorted)
                                typeGamesLive.value = typeGames
                                loading.value = false
                            }
                        }
                    }
                    is ApiResult.Failure -> {
                        withContext(Dispatchers.Main) {
                            typeGames.clear()
                            typeGamesLive.value = typeGames
                            loading.value = false
                            error.value =
                                apiResult.error
                        }
                    }
                }
            }
        }
        else {
            typeGames.clear()
            // The cache is filtered by exact type match and then sorted; when no game matches, an
            // empty list is published.
            typeGames.addAll(repository.cache.games.values().filter { it.type == casinoGameType }.sortedWith(gameComparator))
            typeGamesLive.value = typeGames
        }
    }

    fun searchForCasinoGames(gameType: CasinoGameType?) {
        loadedFromServer = true
        loading.value = true
        // The query is copied to a local so it can be smart-cast to non-null and so a later change
        // to searchQuery does not alter this request.
        val query = searchQuery
        if (query != null) {
            CoroutineLauncher.io {
                when (val apiResult = repository.searchCasinoGames(query, gameType)) {
                    is ApiResult.Success -> {
                        CoroutineScope(Dispatchers.Default).launch {
                            val sorted = apiResult.data.sortedWith(gameComparator)
                            withContext(Dispatchers.Main) {
                                searchResults.clear()
                                searchResults.addAll(sorted)
                                searchResultsLive.value = searchResults
                                loading.value = false
                            }
                        }
                    }
                    is ApiResult.Failure -> {
                        withContext(Dispatchers.Main) {
                            searchResults.clear()
                            searchResultsLive.value = searchResults
                            loading.value = false
                            error.value =
                                apiResult.error
                        }
                    }
                }
            }
        }
    }

    /**
     * Orders games by ascending sequence and puts games with a null sequence after all others.
     * When sequences are equal, including when both are null, it orders by name. Example:
     * sequences 3, null, 1, null with names D, B, C, A sort as C(1), D(3), A(null), B(null).
     */
    class GameSequenceComparator : Comparator<CasinoGame> {
        override fun compare(casino1: CasinoGame, casino2: CasinoGame): Int {
            return if (casino1.sequence == casino2.sequence) { //If both have the same sequence sort by name
                compareValues(casino1.name, casino2.name)
            }
            else if (casino1.sequence == null) { //If casino1 sequence null, go later
                +1
            }
            else if (casino2.sequence == null) { //If casino2 sequence null, go later
                -1
            } else { //Neither null, and both different, compare to sort
                compareValues(casino1.sequence, casino2.sequence)
            }
        }
    }

    /**
     * Returns a CasinoGamesViewModel whatever class is requested; the unchecked cast to T assumes
     * modelClass is CasinoGamesViewModel.
     */
    class ViewModelFactory(private val repository: CasinoRepository, private val userStorage: UserSession) :
        ViewModelProvider.NewInstanceFactory() {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return CasinoGamesViewModel(repository, userStorage) as T
        }
    }

    /** The game picked to be played; CasinoGamesFragment opens it. */
    val selectedGame = MutableLiveData<CasinoGame>()

    /** The failure of the last request, for the retry dialog of CasinoGamesFragment. */
    val requestError: LiveData<RequestError> get() = error
}
