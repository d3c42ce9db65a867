/*
 * Renders casino games grouped by category, where each row pairs a CasinoGameType with its games
 * and shows a header above a nested RecyclerView. Binding either hides the header for super
 * highlights or fills in its title, icon and see-all click listener. It then builds a fresh
 * CasinoGameSeeMoreAdapter for that category, attaches it to the inner recycler and submits the
 * row's games. The diff callback compares rows only by the game ids they contain.
 */
package casino.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import app.casino2.GridItemDecoration
import app.labels.BetTextFormatter
import app.labels.SportIcons
import app.session.UserSession
import casino.list.CasinoEmptyViewHolder
import casino.list.SeeAllClickListener

import albezo.com.albezo.br_bet_2.R
import albezo.com.albezo.data.casino.CasinoGame
import albezo.com.albezo.data.casino.CasinoGameType

internal class GroupedCasinoGameAdapter(
    val context: Context,
    val userStorage: UserSession
) :
    ListAdapter<Pair<CasinoGameType, List<CasinoGame>>, CasinoEmptyViewHolder>(
        GroupedCasinoGameDiffCallback()
    ) {

    override fun onBindViewHolder(holder: CasinoEmptyViewHolder, position: Int) {
        val pair = getItem(position)
        val casinoGameType = pair.first
        val itemView = holder.itemView

        // Super highlights are shown without the group header
        if (casinoGameType == CasinoGameType.SUPER_HIGHLIGHTS) {
            itemView.findViewById<AppCompatTextView>(R.id.grouped_casino_game_adapter_title).visibility = View.GONE
            itemView.findViewById<AppCompatImageView>(R.id.casino_type_image).visibility = View.GONE
            itemView.findViewById<View>(R.id.title_bottom_line).visibility = View.GONE
            itemView.findViewById<ConstraintLayout>(R.id.see_all_casino_games).visibility = View.GONE
        } else {
            // Every header view is set visible again explicitly, because a recycled holder may
            // last have shown a super highlights row with these views gone.
            itemView.findViewById<AppCompatTextView>(R.id.grouped_casino_game_adapter_title).visibility = View.VISIBLE
            itemView.findViewById<AppCompatImageView>(R.id.casino_type_image).visibility = View.VISIBLE
            itemView.findViewById<View>(R.id.title_bottom_line).visibility = View.VISIBLE
            itemView.findViewById<ConstraintLayout>(R.id.see_all_casino_games).visibility = View.VISIBLE
            itemView.findViewById<AppCompatTextView>(R.id.grouped_casino_game_adapter_title).text =
                BetTextFormatter.casinoGameTypeText(itemView.context, casinoGameType)
            itemView.findViewById<ConstraintLayout>(R.id.see_all_casino_games)
                .setOnClickListener(SeeAllClickListener(holder, 0, casinoGameType))
            itemView.findViewById<AppCompatImageView>(R.id.casino_type_image)
                .setImageDrawable(SportIcons.getCasinoGameIcon(itemView.context, casinoGameType))
        }

        // A new inner adapter is created on every bind, so the nested list is rebuilt from
        // pair.second, and its card layout follows casinoGameType.
        val innerAdapter = CasinoGameSeeMoreAdapter(itemView.context, userStorage, casinoGameType)

        itemView.findViewById<RecyclerView>(R.id.grouped_casino_game_adapter_see_more_recycler).adapter = innerAdapter
        val spacing = itemView.resources.getDimensionPixelSize(R.dimen.grid_layout_margin)

        // The decoration is added only when the recycler has none, so a recycled row keeps a
        // single spacing decoration.
        itemView.findViewById<RecyclerView>(R.id.grouped_casino_game_adapter_see_more_recycler)
            .takeIf { it.itemDecorationCount == 0 }
            ?.addItemDecoration(GridItemDecoration(spacing, 1, 0))
        // This is the first submission to a fresh adapter, so every game is inserted without
        // diffing against an earlier list.
        innerAdapter.submitList(pair.second)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CasinoEmptyViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.adapter_grouped_casino_game, parent, false)
        return CasinoEmptyViewHolder(view)
    }

    // Groups are compared by their sorted game ids
    class GroupedCasinoGameDiffCallback : DiffUtil.ItemCallback<Pair<CasinoGameType, List<CasinoGame>>>() {
        /**
         * Rows count as the same item when their sorted id lists are equal, so order within a
         * group is ignored and the category is not compared. For example, [b, a] and [a, b] both
         * sort to [a, b] and match, while [a] and [a, a] differ because duplicates are kept.
         */
        override fun areItemsTheSame(
            oldItem: Pair<CasinoGameType, List<CasinoGame>>,
            newItem: Pair<CasinoGameType, List<CasinoGame>>
        ): Boolean {

            return oldItem.second
                .map { it.id }
                .sortedWith(GameIdOrderC<String>()) ==
                newItem.second
                .map { it.id }.sortedWith(GameIdOrderD<String>())

        }

        /**
         * This repeats the id comparison, so a game whose name or demo flag changes under the same
         * id leaves the row unchanged and not rebound.
         */
        override fun areContentsTheSame(
            oldItem: Pair<CasinoGameType, List<CasinoGame>>,
            newItem: Pair<CasinoGameType, List<CasinoGame>>
        ): Boolean {

            return oldItem.second
                .map { it.id }
                .sortedWith(GameIdOrderA<String>()) ==
                newItem.second
                    .map { it.id }.sortedWith(GameIdOrderB<String>())
        }
    }
}
