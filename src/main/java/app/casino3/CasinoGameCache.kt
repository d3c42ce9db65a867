package app.casino3

import albezo.com.albezo.data.casino.CasinoGame
import albezo.com.albezo.data.casino.CasinoGameType
import java.util.Date
import app.storage.DataObjectCache

/**
 * Holds casino games fetched so far and the time of the last full update.
 */
class CasinoGameCache {
    val games: DataObjectCache<CasinoGame> = DataObjectCache<CasinoGame>()
    var lastUpdated: Date? = null

    /**
     * Typed game loads (live or any other type) do not touch lastUpdated, so only the full load
     * (gameType null) refreshes the timestamp.
     * Every game is added whatever its type.
     */
    fun addGames(casinoGames: Collection<CasinoGame>, gameType: CasinoGameType?) {
        if (gameType == null) {
            this.lastUpdated = Date()
        }
        val gameCollection: Collection<CasinoGame> = casinoGames
        val gameCollendtor: Iterator<CasinoGame> = gameCollection.iterator()
        while (gameCollendtor.hasNext()) {
            val game: CasinoGame = gameCollendtor.next();
            this.games.put(game)
        }
    }
}
