/*
 * Shows a flat list of casino games as cards in a RecyclerView, inflating each card from the
 * grouped casino game item layout. The list comes in through ListAdapter's submitList, and the
 * nested diff callback decides which rows need rebinding. Each bound card gets the game name, its
 * image through the holder and a click listener built from the game, the user session and the
 * holder.
 */
package casino.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

import app.about.ActionClickListener
import app.session.UserSession
import casino.list.CasinoListViewHolder

import albezo.com.albezo.br_bet_2.R
import albezo.com.albezo.data.casino.CasinoGame

import com.google.android.material.card.MaterialCardView

internal class CasinoGameAdapter(
    val context: Context,
    val userStorage: UserSession
) :
    ListAdapter<CasinoGame, CasinoListViewHolder>(CasinoGameItemDiffCallback()) {

    override fun onBindViewHolder(holder: CasinoListViewHolder, position: Int) {
        val game = getItem(position)

        // The game is stored on the holder before bindImage and before the click listener is built
        // from holder.game, so both see the current item.
        holder.game = game
        holder.itemView.findViewById<AppCompatTextView>(R.id.casino_game_name).text = game.name
        holder.bindImage()
        holder.game?.let {
            holder.itemView.findViewById<MaterialCardView>(R.id.casino_item_checkable_view)
                .setOnClickListener(ActionClickListener(it, userStorage, holder, 1))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CasinoListViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.grouped_casino_game_item, parent, false)
        return CasinoListViewHolder(view)
    }

    class CasinoGameItemDiffCallback : DiffUtil.ItemCallback<CasinoGame>() {
        override fun areItemsTheSame(oldItem: CasinoGame, newItem: CasinoGame): Boolean {
            return oldItem.id == newItem.id
        }

        /**
         * A row with the same id is redrawn only when its game id, demo flag, name or type
         * differs; changes to any other field cause no rebind.
         */
        override fun areContentsTheSame(oldItem: CasinoGame, newItem: CasinoGame): Boolean {
            return oldItem.gameId == newItem.gameId
                    && oldItem.demo == newItem.demo
                    && oldItem.name == newItem.name
                    && oldItem.type == newItem.type
        }
    }
}
