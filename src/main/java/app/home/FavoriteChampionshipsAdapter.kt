/*
 * Shows favorite leagues as rows with a country flag and a name; lists arrive through submitList
 * and are diffed by league id and the displayed fields. Each row's flag is looked up with
 * SportIcons, first with false and then with true as second argument. When both lookups give
 * nothing, a bundled default flag is used. The row click listener is created on every bind, while
 * the holder carries the FavoriteLeagueClickListener given to the adapter.
 */
package app.home

import androidx.core.content.ContextCompat
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.base.loadSvgOrOthers as loadImageFromUrl
import app.labels.SportIcons
import albezo.com.albezo.br_bet_2.R
import albezo.com.albezo.data.company.FavoriteLeague
import com.google.android.material.imageview.ShapeableImageView

/**
 * Adapter for favorite leagues/championships section.
 * Displays favorite leagues with their country flags.
 */
class FavoriteChampionshipsAdapter(
    val context: Context,
    val listener: FavoriteLeagueClickListener
) : ListAdapter<FavoriteLeague, RecyclerView.ViewHolder>(FavoriteLeagueDiffCallback()) {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as FavoriteLeagueViewHolder
        val league = getItem(position)

        // The second lookup runs only when the first returns null or empty, since
        // TextUtils.isEmpty treats both alike.
        val countryImage = SportIcons.lookupLocalized(league.country, false).let {
            if (TextUtils.isEmpty(it)) {
                SportIcons.lookupLocalized(league.country, true)
            } else it
        }

        val itemView = viewHolder.itemView

        // With no flag source, the default drawable is set directly instead of starting a load,
        // which also replaces any flag left from the holder's previous binding.
        if (TextUtils.isEmpty(countryImage)) {
            itemView.findViewById<ShapeableImageView>(R.id.favorite_championships_country_img)
                .setImageDrawable(ContextCompat.getDrawable(itemView.context, R.drawable.ic_default_flag))
        } else {
            itemView.findViewById<ShapeableImageView>(R.id.favorite_championships_country_img)
                .loadImageFromUrl(countryImage)
        }

        itemView.findViewById<AppCompatTextView>(R.id.favorite_championships_name).apply {
            text = league.name
        }

        // The listener goes on the row view and is set again on every bind, so a recycled holder
        // always reports the league now bound to it.
        itemView.setOnClickListener(LeagueItemClickListener(viewHolder, 0, league))
    }

    /**
     * Inflates with the adapter's context and attachToRoot false, because RecyclerView attaches
     * the row itself.
     */
    override fun onCreateViewHolder(group: ViewGroup, i: Int): RecyclerView.ViewHolder {
        val inflate: View =
            LayoutInflater.from(context)
                .inflate(R.layout.adapter_favorite_championships_item, group, false)
        return FavoriteLeagueViewHolder(inflate, listener)
    }

    class FavoriteLeagueDiffCallback : DiffUtil.ItemCallback<FavoriteLeague>() {
        // Compares the displayed fields of both leagues
        override fun areContentsTheSame(oldItem: FavoriteLeague, newItem: FavoriteLeague): Boolean {
            // Only country, country code, name and sport type are compared, so changes in any
            // other field do not rebind the row.
            return oldItem.country == newItem.country
                    && oldItem.countryCode == newItem.countryCode
                    && oldItem.name == newItem.name
                    && oldItem.sportType == newItem.sportType
        }

        // Compares the league ids
        override fun areItemsTheSame(oldItem: FavoriteLeague, newItem: FavoriteLeague): Boolean {
            // Rows count as the same league when their ids match, which lets DiffUtil animate
            // moves and in-place updates instead of remove and insert.
            return oldItem.id == newItem.id
        }
    }
}
