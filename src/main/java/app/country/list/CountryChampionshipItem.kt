/*
 * Defines an expandable list row for a country or championship filter entry, together with its
 * view holder. The item keeps name, countryCode and filterType, counts as selectable only when it
 * has no sub items, and always uses a click listener that rotates the arrow of rows that have
 * children. When FastAdapter binds a row, CountryViewHolder picks the background from the
 * selection and expansion state of the row and its parent, sets the text color, then shows the
 * flag, count and arrow according to filterType. Colors come from theme attributes resolved by the
 * private resolveAttributeId helper.
 */
package app.country.list

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.StateListDrawable
import android.os.Build
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.flags.CountryFlagUrls
import app.soccer.markets.BetOddsUtil
import albezo.com.albezo.br_bet_2.R
import albezo.com.albezo.data.ChampionshipFilter
import app.base.loadSvgOrOthers as loadImageFromUrl
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.IAdapter
import com.mikepenz.fastadapter.IClickable
import com.mikepenz.fastadapter.ISubItem
import ui.expandable.ExpandableItem

class CountryChampionshipItem : ExpandableItem<CountryChampionshipItem.CountryViewHolder>(),
    IClickable<CountryChampionshipItem>, ISubItem<CountryChampionshipItem.CountryViewHolder> {
    var name: String? = null
    var countryCode: String? = null
    /**
     * filterType ALL and FAVORITE each give a fixed layout in bindView; any other value, null
     * included, shows the name, flag, arrow and child count.
     */
    var filterType: ChampionshipFilter.FilterType? = null


    override val type: Int get() = R.id.country_item
    override fun getLayoutRes() = R.layout.country_item_adapter

    // Turns the arrow of a row that has sub items; rows without sub items are not handled here
    val arrowAnimator = { viewHolder: View?,
                          parent: IAdapter<CountryChampionshipItem>,
                          child: CountryChampionshipItem,
                          index: Int ->
        if (child.subItems.isEmpty()) false
        else true.apply {
            // For rows with children the listener returns true. It turns the arrow toward 180
            // degrees if isExpanded is set when the click arrives and back to 0 otherwise. A null
            // view skips the rotation but still returns true.
            viewHolder?.findViewById<AppCompatImageView>(
                R.id.arrow_icon
            )
                ?.let { ImageView ->
                    if (child.isExpanded)
                        ViewCompat.animate(ImageView).run { rotation(180f); start() }
                    else
                        ViewCompat.animate(ImageView).run { rotation(0f); start() }
                }
        }
    }

    /**
     * The getter always yields arrowAnimator and the setter discards its value, so a listener
     * assigned from outside has no effect.
     */
    override var onItemClickListener: ((View?, IAdapter<CountryChampionshipItem>, CountryChampionshipItem, Int) -> Boolean)?
        get() = arrowAnimator
        set(value) {}
    override var onPreItemClickListener: ((View?, IAdapter<CountryChampionshipItem>, CountryChampionshipItem, Int) -> Boolean)? = null

    /**
     * Rows with children are never selectable and leaf rows always are; the setter ignores
     * assignments, so selectability follows the sub item list.
     */
    override var isSelectable: Boolean
        get() = subItems.isEmpty()
        set(value) {}

    /**
     * Calls hasSelectedChild, so building the string walks the sub items.
     */
    override fun toString() =
        "CountryChampionshipExpandableItem(name=$name, nameEn=${null}" +
                ", isSelectable=${isSelectable}, isExpanded=${isExpanded}" +
                ", isSelected=${isSelected}, childSelected=${hasSelectedChild()}))"


    /**
     * Throws NullPointerException if a null view is passed in.
     */
    override fun createViewHolder(view: View?) = CountryViewHolder(view!!)

    /**
     * Stops at the first selected sub item. An empty list gives false, and a sub item that is not
     * an ISubItem makes the cast throw ClassCastException.
     */
    fun hasSelectedChild(): Boolean {
        for (subItem in subItems) {
            if ((subItem as ISubItem<*>).isSelected) {
                return true
            }
        }
        return false
    }

    /**
     * Looks up its four child views once, when the holder is created, and reuses them on every
     * bind.
     */
    class CountryViewHolder(val view: View) : FastAdapter.ViewHolder<CountryChampionshipItem>(view) {
        val nameView =
            view.findViewById<AppCompatTextView>(R.id.item_name)

        val countView =
            view.findViewById<AppCompatTextView>(R.id.sub_items_qtt)

        val arrowView =
            view.findViewById<AppCompatImageView>(R.id.arrow_icon)

        val flagView =
            view.findViewById<AppCompatImageView>(R.id.country_icon)

        override fun bindView(countryItem: CountryChampionshipItem, payloads: List<Any>): Unit =
            view.run {

                clearAnimation()

                // A selected leaf row gets colorMenuSelected. An unselected leaf under an expanded
                // country that has a selected child gets colorMenuExpanded, so the whole open
                // group is tinted. A row with children and a selected child gets colorMenuExpanded
                // while open and colorMenuSelected while collapsed; for example, a collapsed
                // country with one selected championship is drawn in the selected color. Every
                // other case is transparent. The attributes must point to color resources, because
                // getColor receives the resolved id.
                val bgColor = ContextCompat.getColor(
                    context,
                    if (countryItem.isSelectable) {
                        when (val parent = countryItem.parent) {
                            null -> {
                                if (!countryItem.isSelected) R.color.transparent
                                else context.resolveAttributeId(R.attr.colorMenuSelected)
                            }
                            !is CountryChampionshipItem -> {
                                if (!countryItem.isSelected) R.color.transparent
                                else context.resolveAttributeId(R.attr.colorMenuSelected)
                            }
                            else -> {
                                when {
                                    countryItem.isSelected ->
                                        context.resolveAttributeId(R.attr.colorMenuSelected)
                                    parent.isExpanded
                                            && parent.hasSelectedChild() ->
                                        context.resolveAttributeId(R.attr.colorMenuExpanded)
                                    else -> R.color.transparent
                                }
                            }
                        }
                    } else {
                        if (countryItem.hasSelectedChild()) {
                            if (countryItem.isExpanded)
                                context.resolveAttributeId(R.attr.colorMenuExpanded)
                            else context.resolveAttributeId(R.attr.colorMenuSelected)
                        } else R.color.transparent
                    }
                )
                // View.setForeground exists from API 23, so newer devices keep the plain color as
                // background and take press feedback from the theme's selectableItemBackground.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    setBackgroundColor(bgColor)

                    foreground = ContextCompat.getDrawable(
                        context,
                        context.run {
                            TypedValue().run {
                                theme.resolveAttribute(
                                    R.attr.selectableItemBackground,
                                    this,
                                    true
                                )
                                resourceId
                            }
                        }
                    )

                } else {
                    // Below API 23 the press feedback is built into the background drawable
                    // instead.
                    val stateList = StateListDrawable()
                    val normal = ColorDrawable(bgColor)
                    val pressed = BetOddsUtil.createRippleDrawable(
                        bgColor, ContextCompat.getColor(
                            context, R.color.defaultRippleColor
                        )
                    )
                    // The pressed entry must come before the empty state set, because
                    // StateListDrawable uses the first entry that matches and an empty set matches
                    // every state.
                    stateList.addState(intArrayOf(android.R.attr.state_pressed), pressed)
                    stateList.addState(intArrayOf(), normal)
                    ViewCompat.setBackground(this, stateList)
                }

                nameView.run {

                    setTextColor(
                        ContextCompat.getColor(
                            view.context,
                            if (countryItem.isSelected) view.context.resolveAttributeId(
                                R.attr.textColorMenuSelected
                            )
                            else view.context.resolveAttributeId(
                                R.attr.textColorMenu
                            )
                        )
                    )
                }

                countView.run {
                    val flag = flagView
                    val arrow = arrowView
                    when (countryItem.filterType) {
                        ChampionshipFilter.FilterType.ALL -> {
                            // INVISIBLE keeps the flag's space, while GONE removes the space of
                            // the count and the arrow.
                            flag.visibility = View.INVISIBLE
                            visibility = View.GONE
                            arrow.visibility = View.GONE
                            nameView.text = countryItem.name
                        }
                        ChampionshipFilter.FilterType.FAVORITE -> {
                            flag.visibility = View.VISIBLE
                            // Cancels any Coil request still pending for this recycled ImageView,
                            // so a late image from an earlier row cannot replace the default flag.
                            coil.util.CoilUtils.dispose(flag)
                            flag.setImageDrawable(
                                ContextCompat.getDrawable(
                                    view.context,
                                    R.drawable.ic_default_flag
                                )
                            )
                            visibility = View.GONE
                            arrow.visibility = View.GONE
                            // This row shows a fixed label from resources and ignores name.
                            nameView.text = view.context.getString(R.string.all_championships)
                        }
                        else -> {
                            flag.visibility = View.VISIBLE
                            arrow.visibility = View.VISIBLE
                            visibility = View.VISIBLE
                            coil.util.CoilUtils.dispose(flag)
                            val flagUrl = when {
                                !TextUtils.isEmpty(null) -> {
                                    if (!TextUtils.isEmpty(null)) {
                                        CountryFlagUrls.englishFlagUrls[null as String?]
                                    } else null
                                }
                                // The flag url is looked up by the lowercased country code; for
                                // example, a code of "AR" reads key "ar". A null or empty code, or
                                // a missing key, leaves flagUrl null.
                                !TextUtils.isEmpty(countryItem.countryCode) -> {
                                    CountryFlagUrls.portugueseFlagUrls[countryItem.countryCode?.lowercase()]
                                }
                                else -> null
                            }
                            // A null or empty url falls back to the bundled default flag instead
                            // of loading an image.
                            if (TextUtils.isEmpty(flagUrl)) {
                                flag.setImageDrawable(
                                    ContextCompat.getDrawable(
                                        view.context,
                                        R.drawable.ic_default_flag
                                    )
                                )
                            } else {
                                flag.loadImageFromUrl(flagUrl)
                            }
                            nameView.text = countryItem.name
                            // Shows the count of direct sub items only.
                            text = countryItem.subItems.size.toString()
                        }
                    }

                    // Sets the angle without animation, so a recycled or rebound row matches its
                    // current expansion state at once.
                    if (!countryItem.isExpanded) arrow.rotation = 0F
                    else arrow.rotation = 180F
                }
            }

        /**
         * Only the texts and the arrow animation are reset here. The flag image stays in place,
         * and the next bind sets all three visibilities again.
         */
        override fun unbindView(item: CountryChampionshipItem) {
            nameView.text = null
            countView.text = null
            arrowView.clearAnimation()
        }

    }

}

// Resolves a theme attribute of this context to the resource id it points to
private fun Context.resolveAttributeId(attr: Int): Int {
    val value = TypedValue()
    // With resolveRefs true, references are followed to the final resource; resourceId is 0 if the
    // theme lacks the attribute or holds a literal value.
    theme.resolveAttribute(attr, value, true)
    return value.resourceId
}
