/*
 * Binds a championship header row in the event list. It decides how many lines the description may
 * use, whether the draw column and odds indicators show, and where the guideline splits the row.
 * It also sets the description text, an optional calendar date and a country flag image. All work
 * happens in onBindItem, which first stores the item so getItem can hand it back to the adapter,
 * then looks up each view by id on every bind. The holder's day, together with the item's
 * sportType, dorneRelType, championship, infoType and country, decides which branches run; each
 * toggled view is set on every bind, so a recycled row keeps nothing visible from its previous
 * item.
 */
package app.sport

import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import coil.util.CoilUtils
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import app.base.Formats
import app.base.loadSvgOrOthers as loadImageFromUrl
import albezo.com.albezo.br_bet_2.R
import albezo.com.albezo.data.event.EventDay
import albezo.com.albezo.data.event.SportCategory
import albezo.com.albezo.data.event.SportType
import com.google.android.material.imageview.ShapeableImageView
import app.event.diff.EventAdapter
import app.event.diff.EventItemViewHolder
import app.labels.BetTextFormatter
import app.labels.SportIcons

/**
 * day is fixed for the holder's lifetime, so every item bound by one holder shares the same
 * OUTRIGHT day check.
 */
class ChampionshipHeaderViewHolder(view: View, adapter: EventAdapter, val day: EventDay) : EventItemViewHolder<EventAdapter.DataItem.HeaderItem>(view, adapter) {

    /**
     * Holds the item from the latest bind; calling getItem before the first onBindItem throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mItem: EventAdapter.DataItem.HeaderItem

    override fun getItem(): EventAdapter.DataItem {
        return this.mItem
    }

    override fun onBindItem(position: Int, offset: Int, item: EventAdapter.DataItem.HeaderItem) {
        mItem = item

        // Outright lists allow two lines of description and other days one; both branches assign
        // it because the same TextView is reused across items.
        if (day == EventDay.OUTRIGHT) {
            itemView.findViewById<AppCompatTextView>(R.id.header_championship_desc).maxLines = 2
        } else {
            itemView.findViewById<AppCompatTextView>(R.id.header_championship_desc).maxLines = 1
        }

        // Only SOCCER and FUTSAL get the draw column; for example a FUTSAL item gives showDraw
        // true, and any other sportType gives false.
        val showDraw = item.sportType in listOf(SportType.SOCCER, SportType.FUTSAL)

        itemView.findViewById<AppCompatTextView>(R.id.header_draw_indicator).isVisible = showDraw

        // Filled by Resources.getValue with references resolved; its float value becomes the
        // guideline percent set below.
        val guidePercent = TypedValue()

        if (showDraw) {
            itemView.context.resources.getValue(R.integer.odds_with_draw_item_guideline_percent, guidePercent, true)
        } else {
            itemView.context.resources.getValue(R.integer.odds_without_draw_item_guideline_percent, guidePercent, true)
        }

        // The percent chosen by showDraw is applied here first and may be replaced by 1f in the
        // next block.
        itemView.findViewById<Guideline>(R.id.header_guide_line).setGuidelinePercent(guidePercent.float)

        // OUTRIGHT or CHALLENGE sports, or any item shown on the OUTRIGHT day, hide the indicators
        // and move the guideline to the parent's end edge (100%); otherwise the indicators show
        // and the showDraw percent stays.
        if (item.sportType in listOf(SportType.OUTRIGHT, SportType.CHALLENGE) || day == EventDay.OUTRIGHT){
            itemView.findViewById<ConstraintLayout>(R.id.header_indicators_container).isVisible = false

            itemView.findViewById<Guideline>(R.id.header_guide_line).setGuidelinePercent(1f)
        } else {
            itemView.findViewById<ConstraintLayout>(R.id.header_indicators_container).isVisible = true
        }

        itemView.findViewById<AppCompatTextView>(R.id.header_draw_indicator).isVisible = showDraw

        // This checks item.dorneRelType.sportType, not item.sportType, so it can disagree with
        // the checks above; when it matches, the indicators container is hidden again.
        if (item.dorneRelType.sportType == SportType.CHALLENGE) {
            /*
             * Campeonato - Desafios
             */
            when {
                // Each branch compares the championship name to a SportCategory name ignoring
                // case, so "politic" and "POLITIC" both match POLITIC; the first match wins. Every
                // branch fills the same championship_item_desc template with the country and the
                // formatter result, differing only in the category passed.
                SportCategory.POLITIC.name.equals(item.championship, true) -> {
                    itemView.findViewById<AppCompatTextView>(R.id.header_championship_desc).text = itemView.context.getString(R.string.championship_item_desc, item.country, ChampionshipTextFormatter.format(itemView.context, "itemView.context", item.dorneRelType, BetTextFormatter, itemView.context, SportCategory.POLITIC, 8))
                }
                SportCategory.MOTO.name.equals(item.championship, true) -> {
                    itemView.findViewById<AppCompatTextView>(R.id.header_championship_desc).text = itemView.context.getString(R.string.championship_item_desc, item.country, ChampionshipTextFormatter.format(itemView.context, "itemView.context", item.dorneRelType, BetTextFormatter, itemView.context, SportCategory.MOTO, 8))
                }
                SportCategory.BBB.name.equals(item.championship, true) -> {
                    itemView.findViewById<AppCompatTextView>(R.id.header_championship_desc).text = itemView.context.getString(R.string.championship_item_desc, item.country, ChampionshipTextFormatter.format(itemView.context, "itemView.context", item.dorneRelType, BetTextFormatter, itemView.context, SportCategory.BBB, 8))
                }
                SportCategory.AMERICAN_FOOTBALL.name.equals(item.championship, true) -> {
                    itemView.findViewById<AppCompatTextView>(R.id.header_championship_desc).text = itemView.context.getString(R.string.championship_item_desc, item.country, ChampionshipTextFormatter.format(itemView.context, "itemView.context", item.dorneRelType, BetTextFormatter, itemView.context, SportCategory.AMERICAN_FOOTBALL, 8))
                }
                SportCategory.RUGBY.name.equals(item.championship, true) -> {
                    itemView.findViewById<AppCompatTextView>(R.id.header_championship_desc).text = itemView.context.getString(R.string.championship_item_desc, item.country, ChampionshipTextFormatter.format(itemView.context, "itemView.context", item.dorneRelType, BetTextFormatter, itemView.context, SportCategory.RUGBY, 8))
                }
                SportCategory.ICE_HOCKEY.name.equals(item.championship, true) -> {
                    itemView.findViewById<AppCompatTextView>(R.id.header_championship_desc).text = itemView.context.getString(R.string.championship_item_desc, item.country, ChampionshipTextFormatter.format(itemView.context, "itemView.context", item.dorneRelType, BetTextFormatter, itemView.context, SportCategory.ICE_HOCKEY, 8))
                }
                SportCategory.TABLE_TENNIS.name.equals(item.championship, true) -> {
                    itemView.findViewById<AppCompatTextView>(R.id.header_championship_desc).text = itemView.context.getString(R.string.championship_item_desc, item.country, ChampionshipTextFormatter.format(itemView.context, "itemView.context", item.dorneRelType, BetTextFormatter, itemView.context, SportCategory.TABLE_TENNIS, 8))
                }
                SportCategory.FUTSAL.name.equals(item.championship, true) -> {
                    itemView.findViewById<AppCompatTextView>(R.id.header_championship_desc).text = itemView.context.getString(R.string.championship_item_desc, item.country, ChampionshipTextFormatter.format(itemView.context, "itemView.context", item.dorneRelType, BetTextFormatter, itemView.context, SportCategory.FUTSAL, 8))
                }
                SportCategory.BASEBALL.name.equals(item.championship, true) -> {
                    itemView.findViewById<AppCompatTextView>(R.id.header_championship_desc).text = itemView.context.getString(R.string.championship_item_desc, item.country, ChampionshipTextFormatter.format(itemView.context, "itemView.context", item.dorneRelType, BetTextFormatter, itemView.context, SportCategory.BASEBALL, 8))
                }
                SportCategory.F1.name.equals(item.championship, true) -> {
                    itemView.findViewById<AppCompatTextView>(R.id.header_championship_desc).text = itemView.context.getString(R.string.championship_item_desc, item.country, ChampionshipTextFormatter.format(itemView.context, "itemView.context", item.dorneRelType, BetTextFormatter, itemView.context, SportCategory.F1, 8))
                }
                SportCategory.WORLD_CUP.name.equals(item.championship, true) -> {
                    itemView.findViewById<AppCompatTextView>(R.id.header_championship_desc).text = itemView.context.getString(R.string.championship_item_desc, item.country, ChampionshipTextFormatter.format(itemView.context, "itemView.context", item.dorneRelType, BetTextFormatter, itemView.context, SportCategory.WORLD_CUP, 8))
                }
                SportCategory.X1.name.equals(item.championship, true) -> {
                    itemView.findViewById<AppCompatTextView>(R.id.header_championship_desc).text = itemView.context.getString(R.string.championship_item_desc, item.country, ChampionshipTextFormatter.format(itemView.context, "itemView.context", item.dorneRelType, BetTextFormatter, itemView.context, SportCategory.X1, 8))
                }
                SportCategory.SUPER_ODDS.name.equals(item.championship, true) -> {
                    itemView.findViewById<AppCompatTextView>(R.id.header_championship_desc).text = itemView.context.getString(R.string.championship_item_desc, item.country, ChampionshipTextFormatter.format(itemView.context, "itemView.context", item.dorneRelType, BetTextFormatter, itemView.context, SportCategory.SUPER_ODDS, 8))
                }
                SportCategory.FAR_AWAY.name.equals(item.championship, true) -> {
                    itemView.findViewById<AppCompatTextView>(R.id.header_championship_desc).text = itemView.context.getString(R.string.championship_item_desc, item.country, ChampionshipTextFormatter.format(itemView.context, "itemView.context", item.dorneRelType, BetTextFormatter, itemView.context, SportCategory.FAR_AWAY, 8))
                }
                else -> {
                    // A CHALLENGE championship that matches none of the listed categories falls
                    // back to the same buildName text used for other items.
                    itemView.findViewById<AppCompatTextView>(R.id.header_championship_desc).text = item.buildName(itemView.context)
                }
            }

            // Runs after whichever when branch was taken, so every item whose dorneRelType is
            // CHALLENGE ends with the indicators hidden, even if item.sportType made the earlier
            // block show them.
            itemView.findViewById<ConstraintLayout>(R.id.header_indicators_container).isVisible = false

        } else {
            itemView.findViewById<AppCompatTextView>(R.id.header_championship_desc).text = item.buildName(itemView.context)
        }

        // Only EVENT_CALENDAR_DATE shows the date container with a formatted date; any other
        // infoType hides it and leaves event_date's old text unchanged but unseen.
        when (item.infoType) {
            InfoType.EVENT_CALENDAR_DATE -> {
                itemView.findViewById<ConstraintLayout>(R.id.event_date_container).isVisible = true

                itemView.findViewById<AppCompatTextView>(R.id.event_date).text = Formats.formatDate(item.date)
            }
            else -> {
                itemView.findViewById<ConstraintLayout>(R.id.event_date_container).isVisible = false
            }
        }

        // Cancels any Coil request still pending on this recycled ImageView, so the previous
        // item's flag cannot finish loading after the new image is set.
        CoilUtils.dispose(itemView.findViewById<ShapeableImageView>(R.id.header_country_flag))

        // Tries the lookup with false first and repeats it with true only when that result is null
        // or zero length, as TextUtils.isEmpty treats both the same.
        var iconUrl = SportIcons.lookupLocalized(item.country, false)

        if (TextUtils.isEmpty(iconUrl)) iconUrl = SportIcons.lookupLocalized(item.country, true)

        // When both lookups yield nothing, the bundled default flag drawable is shown and no URL
        // load starts.
        if (TextUtils.isEmpty(iconUrl)) {
            itemView.findViewById<ShapeableImageView>(R.id.header_country_flag).setImageDrawable(ContextCompat.getDrawable(itemView.context, R.drawable.ic_default_flag))
        } else {
            // The !! cannot throw here because the isEmpty check above has already ruled out null
            // on this branch.
            itemView.findViewById<ShapeableImageView>(R.id.header_country_flag).loadImageFromUrl(iconUrl!!)
        }
    }

}
