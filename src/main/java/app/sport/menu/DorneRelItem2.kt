package app.sport.menu

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import albezo.com.albezo.br_bet_2.R
import albezo.com.albezo.data.company.Customization
import albezo.com.albezo.data.company.DorneRelType
import albezo.com.albezo.data.event.EventMode
import app.labels.BetTextFormatter
import app.labels.SportIcons
import ui.expandable.ExpandableItem

/**
 * One row of the expandable sport menu: an event mode with the customization of its sport. The
 * live group is the LIVE row without a sport (type NONE) and holds the live sports as sub items;
 * the highlight row is the HIGH_LIGHT row. Rows without events are disabled (isEnabled false).
 */
class DorneRelItem2(
    val mode: EventMode,
    val customization: Customization = Customization.createEmpty()
) : ExpandableItem<DorneRelItem2.ViewHolder>() {

    /** Number of events counted for this row. */
    var subItemCount: Int = 0

    override val type: Int
        get() = R.id.sport_menu_exp_item

    override fun getLayoutRes(): Int = R.layout.sport_menu_exp_item

    override fun createViewHolder(view: View?): ViewHolder = ViewHolder(view!!)

    override fun bindView(holder: ViewHolder, payloads: List<Any>) {
        super.bindView(holder, payloads)
        val context = holder.itemView.context
        val dorneRelType = customization.nonNullType
        holder.name.text = when {
            mode == EventMode.HIGH_LIGHT -> context.getString(R.string.main_games)
            dorneRelType == DorneRelType.NONE -> context.getString(R.string.live_games)
            else -> BetTextFormatter.getSportLabel(context, dorneRelType, false)
        }
        if (dorneRelType == DorneRelType.NONE) {
            holder.icon.visibility = View.GONE
        } else {
            holder.icon.visibility = View.VISIBLE
            holder.icon.setImageDrawable(SportIcons.getDorneRelIconForUi(context, dorneRelType, false))
        }
        // Only the live sports show their count
        holder.count.visibility =
            if (mode == EventMode.LIVE && dorneRelType != DorneRelType.NONE) View.VISIBLE else View.GONE
        holder.count.text = subItemCount.toString()
        holder.arrow.visibility = if (subItems.isEmpty()) View.GONE else View.VISIBLE
        holder.arrow.rotation = if (isExpanded) 180f else 0f
        holder.itemView.isSelected = isSelected
        holder.itemView.isEnabled = isEnabled
        holder.itemView.alpha = if (isEnabled) 1f else 0.5f
    }

    /** Rows stand for the same menu entry when mode and customization are equal. */
    override fun equals(other: Any?): Boolean =
        other is DorneRelItem2 && other.mode == mode && other.customization == customization

    override fun hashCode(): Int = 31 * mode.hashCode() + customization.hashCode()

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: AppCompatImageView = view.findViewById(R.id.menu_item_icon)
        val name: AppCompatTextView = view.findViewById(R.id.menu_item_name)
        val count: AppCompatTextView = view.findViewById(R.id.menu_item_count)
        val arrow: AppCompatImageView = view.findViewById(R.id.menu_item_arrow)
    }
}
