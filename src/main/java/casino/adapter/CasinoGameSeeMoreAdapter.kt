/*
 * Displays the games of one casino category as cards and serves as the inner list of a grouped
 * row. The category given at construction picks the card layout for every row: the highlights
 * layout for super highlights and the standard game card for all others. Binding sets the name,
 * attaches a game click listener built from the game, session and holder, and then loads the
 * image.
 */
package casino.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

import app.session.UserSession
import casino.list.CasinoGameClickListener
import casino.list.CasinoGridViewHolder

import albezo.com.albezo.br_bet_2.R
import albezo.com.albezo.data.casino.CasinoGame
import albezo.com.albezo.data.casino.CasinoGameType

import com.google.android.material.card.MaterialCardView

class CasinoGameSeeMoreAdapter(
    val context: Context,
    val userStorage: UserSession,
    val gameType: CasinoGameType
) : ListAdapter<CasinoGame, CasinoGridViewHolder>(CasinoGameSeeMoreDiffCallback()) {
    override fun onBindViewHolder(holder: CasinoGridViewHolder, position: Int) {
        val game = getItem(position)
        holder.game = game
        holder.itemView.findViewById<AppCompatTextView>(R.id.casino_game_name).text = game.name
        holder.game?.let {
            holder.itemView.findViewById<MaterialCardView>(R.id.casino_item_checkable_view)
                .setOnClickListener(CasinoGameClickListener(it, userStorage, holder))
        }
        holder.bindImage()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CasinoGridViewHolder {
        // gridHolder is assigned inside whichever branch runs, so it is always initialised by the
        // time it is returned.
        lateinit var gridHolder: CasinoGridViewHolder
        // viewType is not consulted here, and gameType is fixed for the adapter, so every holder
        // it creates uses the same layout.
        val view = when (gameType) {
            CasinoGameType.SUPER_HIGHLIGHTS -> {
                LayoutInflater.from(context).inflate(R.layout.grouped_casino_game_highlights_item, parent, false)
                    .also { gridHolder = CasinoGridViewHolder(it) }
            }
            else -> {
                LayoutInflater.from(context).inflate(R.layout.grouped_casino_game_item, parent, false)
                    .also { gridHolder = CasinoGridViewHolder(it) }
            }
        }

        return gridHolder
    }

    class CasinoGameSeeMoreDiffCallback : DiffUtil.ItemCallback<CasinoGame>() {
        override fun areItemsTheSame(oldItem: CasinoGame, newItem: CasinoGame): Boolean {
            return oldItem.id == newItem.id
        }

        /**
         * Two entries with equal ids count as unchanged unless their game id, demo flag, name or
         * type differs.
         */
        override fun areContentsTheSame(oldItem: CasinoGame, newItem: CasinoGame): Boolean {
            return oldItem.gameId == newItem.gameId
                    && oldItem.demo == newItem.demo
                    && oldItem.name == newItem.name
                    && oldItem.type == newItem.type
        }
    }
}
