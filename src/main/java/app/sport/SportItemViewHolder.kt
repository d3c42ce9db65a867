/*
 * Binds a header row of the event list: a championship title, an optional strip above it holding a
 * sport label or a date, and a country flag. The constructor builds the date container's shaped
 * background once per holder. Each onBindItem call then rewrites the row from the HeaderItem and
 * stores that item so getItem can hand it back to the adapter. For challenge-type headers whose
 * championship name equals a SportCategory constant, the title goes through
 * ChampionshipTextFormatter and a string template; every other header uses HeaderItem.buildName.
 * The flag comes from two SportIcons lookups, with a bundled drawable used when both come back
 * empty.
 */
package app.sport

import android.view.View
import android.widget.LinearLayout

import com.google.android.material.shape.CornerFamily
import androidx.appcompat.widget.AppCompatImageView

import albezo.com.albezo.br_bet_2.R
import albezo.com.albezo.data.event.SportCategory
import albezo.com.albezo.data.event.SportType

import com.google.android.material.textview.MaterialTextView

import app.event.diff.EventAdapter
import app.event.diff.EventAdapter.DataItem.HeaderItem
import app.event.diff.EventItemViewHolder

import app.base.Formats
import app.base.loadSvgOrOthers as loadImageFromUrl

import app.labels.BetTextFormatter
import app.labels.SportIcons
import app.labels.ThemeColors

import androidx.core.content.ContextCompat

import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel

/**
 * The EventAdapter is only passed on to EventItemViewHolder. A holder is bound again as rows
 * scroll, so any view property set in one branch of a bind must also be set in the other branches.
 */
class SportItemViewHolder constructor(view: View, adapter: EventAdapter) :
    EventItemViewHolder<HeaderItem>(view, adapter) {

    /**
     * Set at the start of every bind. If getItem runs before the first bind, Kotlin throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mItem: HeaderItem

    /**
     * Runs once per holder, not once per bind, so every item this holder later shows reuses the
     * same background drawable.
     */
    init {
        // getDimension converts the dimension resource to pixels, so the cut depth follows screen
        // density.
        val radius = view.context.resources.getDimension(R.dimen._15sdp)
        // Shaped, theme-coloured background for the date container
        val shapeBuilder = ShapeAppearanceModel.Builder()
        // The bottom-left corner is cut (corner family 1) by the resource radius
        shapeBuilder.setBottomLeftCorner(CornerFamily.CUT, radius)
        // Only the bottom-left corner is set on the builder, so the other three corners keep the
        // builder's defaults.
        val drawable = MaterialShapeDrawable(shapeBuilder.build())
        // The fill is resolved from the theme's colorSecondary attribute, so it follows whichever
        // theme the view's context carries.
        drawable.fillColor = ThemeColors.resolveColorStateList(view.context, R.attr.colorSecondary)
        // Replaces any background the layout gave the date container.
        view.findViewById<LinearLayout>(R.id.date_container).background = drawable
    }

    /**
     * Returns the item from the most recent onBindItem call.
     */
    override fun getItem(): EventAdapter.DataItem {
        return mItem
    }

    /**
     * Fills the views in three steps: the title, then the date strip, then the flag.
     */
    override fun onBindItem(position: Int, depth: Int, item: HeaderItem) {
        mItem = item
        // Outright headers may wrap the title to two lines and all others are clamped to one. Both
        // branches set maxLines because a recycled view may still hold the other value.
        if (item.sportType == SportType.OUTRIGHT) {
            itemView.findViewById<MaterialTextView>(R.id.championship).maxLines = 2
        } else {
            itemView.findViewById<MaterialTextView>(R.id.championship).maxLines = 1
        }
        // Note that the title path is chosen by dorneRelType.sportType, while the line limit above
        // checks item.sportType.
        val dorneRelType = item.dorneRelType
        val name = item.championship
        val countryName = item.country
        // Only CHALLENGE relation types try category matching; any other type falls through to
        // buildName.
        when (dorneRelType.sportType) {
            SportType.CHALLENGE -> {
                // Each branch compares an enum constant's name with the championship name,
                // ignoring case, so "politic" or "Politic" both take the POLITIC branch. Branches
                // are tried in order, the first match wins, and a name that matches no constant
                // reaches the else branch.
                when {
                    SportCategory.POLITIC.name.equals(name, true) -> {
                        // The label is produced from the relation type, the BetTextFormatter
                        // object and the matched category. The remaining arguments are the same in
                        // every branch.
                        val label = ChampionshipTextFormatter.formatChampionship(
                            itemView.context,
                            "itemView.context",
                            dorneRelType,
                            BetTextFormatter,
                            itemView.context,
                            SportCategory.POLITIC,
                            8
                        )
                        // The country name is the template's first format argument and the label
                        // its second, so the country's position in the title depends on
                        // championship_item_desc.
                        itemView.findViewById<MaterialTextView>(R.id.championship).text =
                            itemView.context.getString(R.string.championship_item_desc, countryName, label)
                    }

                    // This branch works like the POLITIC one. Across all these branches only the
                    // SportCategory argument changes, and each branch writes its result through
                    // the same template.
                    SportCategory.MOTO.name.equals(name, true) -> {
                        val label = ChampionshipTextFormatter.formatChampionship(
                            itemView.context,
                            "itemView.context",
                            dorneRelType,
                            BetTextFormatter,
                            itemView.context,
                            SportCategory.MOTO,
                            8
                        )
                        itemView.findViewById<MaterialTextView>(R.id.championship).text =
                            itemView.context.getString(R.string.championship_item_desc, countryName, label)
                    }

                    // This is the BBB case: the same formatter call and template, with only the
                    // category changed.
                    SportCategory.BBB.name.equals(name, true) -> {
                        val label = ChampionshipTextFormatter.formatChampionship(
                            itemView.context,
                            "itemView.context",
                            dorneRelType,
                            BetTextFormatter,
                            itemView.context,
                            SportCategory.BBB,
                            8
                        )
                        itemView.findViewById<MaterialTextView>(R.id.championship).text =
                            itemView.context.getString(R.string.championship_item_desc, countryName, label)
                    }

                    SportCategory.AMERICAN_FOOTBALL.name.equals(name, true) -> {
                        val label = ChampionshipTextFormatter.formatChampionship(
                            itemView.context,
                            "itemView.context",
                            dorneRelType,
                            BetTextFormatter,
                            itemView.context,
                            SportCategory.AMERICAN_FOOTBALL,
                            8
                        )
                        itemView.findViewById<MaterialTextView>(R.id.championship).text =
                            itemView.context.getString(R.string.championship_item_desc, countryName, label)
                    }

                    // RUGBY and the later categories follow the same pattern, so adding a category
                    // means adding one more branch of this shape before the else.
                    SportCategory.RUGBY.name.equals(name, true) -> {
                        val label = ChampionshipTextFormatter.formatChampionship(
                            itemView.context,
                            "itemView.context",
                            dorneRelType,
                            BetTextFormatter,
                            itemView.context,
                            SportCategory.RUGBY,
                            8
                        )
                        itemView.findViewById<MaterialTextView>(R.id.championship).text =
                            itemView.context.getString(R.string.championship_item_desc, countryName, label)
                    }

                    SportCategory.ICE_HOCKEY.name.equals(name, true) -> {
                        val label = ChampionshipTextFormatter.formatChampionship(
                            itemView.context,
                            "itemView.context",
                            dorneRelType,
                            BetTextFormatter,
                            itemView.context,
                            SportCategory.ICE_HOCKEY,
                            8
                        )
                        itemView.findViewById<MaterialTextView>(R.id.championship).text =
                            itemView.context.getString(R.string.championship_item_desc, countryName, label)
                    }

                    SportCategory.TABLE_TENNIS.name.equals(name, true) -> {
                        val label = ChampionshipTextFormatter.formatChampionship(
                            itemView.context,
                            "itemView.context",
                            dorneRelType,
                            BetTextFormatter,
                            itemView.context,
                            SportCategory.TABLE_TENNIS,
                            8
                        )
                        itemView.findViewById<MaterialTextView>(R.id.championship).text =
                            itemView.context.getString(R.string.championship_item_desc, countryName, label)
                    }

                    SportCategory.FUTSAL.name.equals(name, true) -> {
                        val label = ChampionshipTextFormatter.formatChampionship(
                            itemView.context,
                            "itemView.context",
                            dorneRelType,
                            BetTextFormatter,
                            itemView.context,
                            SportCategory.FUTSAL,
                            8
                        )
                        itemView.findViewById<MaterialTextView>(R.id.championship).text =
                            itemView.context.getString(R.string.championship_item_desc, countryName, label)
                    }

                    // BASEBALL is handled the same way; its label differs from the others only
                    // through the category passed.
                    SportCategory.BASEBALL.name.equals(name, true) -> {
                        val label = ChampionshipTextFormatter.formatChampionship(
                            itemView.context,
                            "itemView.context",
                            dorneRelType,
                            BetTextFormatter,
                            itemView.context,
                            SportCategory.BASEBALL,
                            8
                        )
                        itemView.findViewById<MaterialTextView>(R.id.championship).text =
                            itemView.context.getString(R.string.championship_item_desc, countryName, label)
                    }

                    SportCategory.F1.name.equals(name, true) -> {
                        val label = ChampionshipTextFormatter.formatChampionship(
                            itemView.context,
                            "itemView.context",
                            dorneRelType,
                            BetTextFormatter,
                            itemView.context,
                            SportCategory.F1,
                            8
                        )
                        itemView.findViewById<MaterialTextView>(R.id.championship).text =
                            itemView.context.getString(R.string.championship_item_desc, countryName, label)
                    }

                    SportCategory.WORLD_CUP.name.equals(name, true) -> {
                        val label = ChampionshipTextFormatter.formatChampionship(
                            itemView.context,
                            "itemView.context",
                            dorneRelType,
                            BetTextFormatter,
                            itemView.context,
                            SportCategory.WORLD_CUP,
                            8
                        )
                        itemView.findViewById<MaterialTextView>(R.id.championship).text =
                            itemView.context.getString(R.string.championship_item_desc, countryName, label)
                    }

                    SportCategory.X1.name.equals(name, true) -> {
                        val label = ChampionshipTextFormatter.formatChampionship(
                            itemView.context,
                            "itemView.context",
                            dorneRelType,
                            BetTextFormatter,
                            itemView.context,
                            SportCategory.X1,
                            8
                        )
                        itemView.findViewById<MaterialTextView>(R.id.championship).text =
                            itemView.context.getString(R.string.championship_item_desc, countryName, label)
                    }

                    // SUPER_ODDS is matched by its enum name like the others, so a championship
                    // must be named SUPER_ODDS in any letter case to get here.
                    SportCategory.SUPER_ODDS.name.equals(name, true) -> {
                        val label = ChampionshipTextFormatter.formatChampionship(
                            itemView.context,
                            "itemView.context",
                            dorneRelType,
                            BetTextFormatter,
                            itemView.context,
                            SportCategory.SUPER_ODDS,
                            8
                        )
                        itemView.findViewById<MaterialTextView>(R.id.championship).text =
                            itemView.context.getString(R.string.championship_item_desc, countryName, label)
                    }

                    // FAR_AWAY is the last category tried before the fallback.
                    SportCategory.FAR_AWAY.name.equals(name, true) -> {
                        val label = ChampionshipTextFormatter.formatChampionship(
                            itemView.context,
                            "itemView.context",
                            dorneRelType,
                            BetTextFormatter,
                            itemView.context,
                            SportCategory.FAR_AWAY,
                            8
                        )
                        itemView.findViewById<MaterialTextView>(R.id.championship).text =
                            itemView.context.getString(R.string.championship_item_desc, countryName, label)
                    }

                    else -> {
                        // A challenge header whose name matched no category is titled the same way
                        // as a non-challenge header.
                        itemView.findViewById<MaterialTextView>(R.id.championship).text =
                            item.buildName(itemView.context)
                    }
                }
            }

            else -> {
                // Covers every relation type other than CHALLENGE; buildName takes the context,
                // for example to read resources.
                itemView.findViewById<MaterialTextView>(R.id.championship).text =
                    item.buildName(itemView.context)
            }
        }

        // Date header mode: 0 hidden, 1 sport label, 2 formatted date
        when (item.infoType - 1) {
            // The header mode is item.infoType minus one, so infoType 1 lands here and hides both
            // the date text and its background strip. Values other than 1, 2 and 3 match no
            // branch, and the date views keep the text and visibility from the previous bind.
            0 -> {
                itemView.findViewById<MaterialTextView>(R.id.date).visibility = View.GONE
                itemView.findViewById<View>(R.id.top_date_bg).visibility = View.GONE
            }

            // infoType 2 shows a sport label for the relation type, passing false as
            // getSportLabel's flag.
            1 -> {
                itemView.findViewById<MaterialTextView>(R.id.date).text =
                    BetTextFormatter.getSportLabel(itemView.context, dorneRelType, false)
                // The strip is shown together with the text, so the label never appears without
                // its background.
                itemView.findViewById<View>(R.id.top_date_bg).visibility = View.VISIBLE
                itemView.findViewById<MaterialTextView>(R.id.date).visibility = View.VISIBLE
            }

            // infoType 3 shows item.date as formatted by Formats.formatDate, inside the same
            // visible strip.
            2 -> {
                itemView.findViewById<MaterialTextView>(R.id.date).text =
                    Formats.formatDate(item.date)
                // Both views are made visible again because an earlier bind with infoType 1 may
                // have hidden them.
                itemView.findViewById<View>(R.id.top_date_bg).visibility = View.VISIBLE
                itemView.findViewById<MaterialTextView>(R.id.date).visibility = View.VISIBLE
            }
        }

        // Coil's dispose cancels any image request still running on this view, so a slow load
        // started for an earlier item cannot overwrite this row's flag.
        coil.util.CoilUtils.dispose(itemView.findViewById<AppCompatImageView>(R.id.imageView))

        // The first lookup passes false. Only when it returns null or an empty string is the
        // country looked up again with true.
        var icon: String? = SportIcons.lookupLocalized(countryName, false)
        if (icon.isNullOrEmpty()) {
            icon = SportIcons.lookupLocalized(countryName, true)
        }
        // When both lookups come back null or empty, the bundled default flag is set at once with
        // no network request.
        if (icon.isNullOrEmpty()) {
            itemView.findViewById<AppCompatImageView>(R.id.imageView).setImageDrawable(
                ContextCompat.getDrawable(
                    itemView.context,
                    R.drawable.ic_default_flag
                )
            )
        } else {
            // At this point the icon is non-null and non-empty. It is handed to the
            // loadSvgOrOthers extension, imported under the alias loadImageFromUrl.
            itemView.findViewById<AppCompatImageView>(R.id.imageView).loadImageFromUrl(icon)
        }
    }
}
