/*
 * Binds one DorneRelItem to a sport menu row: its icon, its name and an optional event count, with
 * disabled and checked styling. The click listener is attached once in init and reads mSportItem
 * only when the click happens, so the adapter must assign mSportItem and mMode before binding or
 * before any click. bindSportItem reads both lateinit fields and throws if either is unset. It
 * sets the enabled state, the count visibility and the text style on every call rather than
 * relying on the row's earlier state. Custom menu names are shortened by formatCustomMenuName,
 * which relies on wrapAtSpaces.
 */
package app.home

import android.graphics.Typeface
import android.view.View
import android.webkit.URLUtil
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.base.isInNewMainActivity
import app.labels.BetTextFormatter
import app.labels.getDorneRelIconForUi
import app.theme.attrColor
import albezo.com.albezo.br_bet_2.R
import albezo.com.albezo.data.company.DorneRelType
import albezo.com.albezo.data.event.EventMode
import albezo.com.albezo.data.menu.DorneRelItem
import com.bumptech.glide.Glide
import com.google.android.material.textview.MaterialTextView
import java.util.regex.Pattern

class DorneRelViewHolder(
        itemView: View,
        listener: SportItemClickListener
) : RecyclerView.ViewHolder(itemView) {

    companion object {
        /**
         * Event counts at or below this value are treated as having no events.
         */
        const val DEFAULT_VALUE = 0
    }

    lateinit var mSportItem: DorneRelItem
    lateinit var mMode: EventMode

    /**
     * When true, the event count stays hidden even in live mode.
     */
    var hideQtt = false

    /** Whether the row may be selected; the adapter sets it on every bind. */
    var selectable = true

    interface SportItemClickListener {
        fun onSportItemClick(sportItem: DorneRelItem)
    }

    init {
        itemView.setOnClickListener { listener.onSportItemClick(mSportItem) }
    }

    /**
     * With loadIcon false the icon view keeps whatever it showed before, so only the styling and
     * text are refreshed.
     */
    fun bindSportItem(loadIcon: Boolean) {
        with(itemView) {
            if (loadIcon) {
                // A non-empty, valid URL is loaded remotely. Otherwise, including when the icon is
                // null, the local drawable for the item's type is shown.
                mSportItem.customization.icon
                        ?.takeIf { it.isNotEmpty() && URLUtil.isValidUrl(it) }
                        ?.let {
                            Glide.with(context)
                                    .load(mSportItem.customization.icon)
                                    .into(findViewById<AppCompatImageView>(R.id.sport_icon))
                        } ?: run {
                    findViewById<AppCompatImageView>(R.id.sport_icon).setImageDrawable(
                            context.getDorneRelIconForUi(
                                    mSportItem.customization.nonNullType,
                                    isNewDesign = true,
                            )
                    )
                }
            }

            // The row is re-enabled first because a recycled row may still be disabled from a
            // previous item; the disabled branch below turns it off again.
            findViewById<ConstraintLayout>(R.id.root_item).isEnabled = true

            // Disable sports with no events, except for these types
            val shouldDisable = mSportItem.qtt <= DEFAULT_VALUE &&
                    !arrayOf(
                            DorneRelType.CASINO,
                            DorneRelType.LIVE_CASINO,
                            DorneRelType.VIRTUAL_SPORTS,
                    ).contains(mSportItem.customization.type)
            // Example: qtt 0 with type CASINO stays enabled, while qtt 0 with any other type, or
            // with a null type, is disabled.
            if (shouldDisable) {
                // Rows in the new main activity are dimmed to 40% opacity; elsewhere the icon is
                // tinted with the disabled text color instead.
                if (isInNewMainActivity()) {
                    findViewById<AppCompatImageView>(R.id.sport_icon).alpha = 0.4f
                    findViewById<MaterialTextView>(R.id.sport_name).alpha = 0.4f
                } else {
                    findViewById<AppCompatImageView>(R.id.sport_icon).setColorFilter(context.attrColor(R.attr.defaultTextColorDisable))
                }

                findViewById<AppCompatTextView>(R.id.qtt_event).visibility = View.GONE

                findViewById<ConstraintLayout>(R.id.root_item).isEnabled = false
            } else {
                // The count is shown only in LIVE mode and only when hideQtt is false; for
                // example, qtt 7 in LIVE shows "7".
                if (mMode == EventMode.LIVE && !hideQtt) {
                    findViewById<AppCompatTextView>(R.id.qtt_event).visibility = View.VISIBLE

                    findViewById<AppCompatTextView>(R.id.qtt_event).text = mSportItem.qtt.toString()
                } else {
                    findViewById<AppCompatTextView>(R.id.qtt_event).visibility = View.GONE
                }

                // Both the tint and the opacity are reset here, since the row may have been
                // disabled in either style on an earlier bind.
                findViewById<AppCompatImageView>(R.id.sport_icon).colorFilter = null
                findViewById<AppCompatImageView>(R.id.sport_icon).alpha = 1.0f
                findViewById<MaterialTextView>(R.id.sport_name).alpha = 1.0f
            }


            findViewById<MaterialTextView>(R.id.sport_name).let { sportName ->
                sportName.visibility = View.VISIBLE

                // Checked rows get a faint accent-colored shadow with radius 0.5 and bold text;
                // unchecked rows set the radius to 0, which removes the shadow.
                if (mSportItem.isChecked) {
                    sportName.setShadowLayer(
                            0.5f, 0f, 0f,
                            sportName.context.attrColor(R.attr.colorAccent),
                    )
                    sportName.setTextColor(sportName.context.attrColor(R.attr.colorSportItemMenuText))

                    sportName.setTypeface(null, Typeface.BOLD)
                } else {
                    sportName.setTextColor(sportName.context.attrColor(R.attr.defaultTextColor))

                    sportName.setTypeface(null, Typeface.NORMAL)
                    sportName.setShadowLayer(
                            0f, 0f, 0f,
                            sportName.context.attrColor(R.attr.defaultTextColor),
                    )
                }

                // Custom menu types show their own name, wrapped to at most two lines. A null name
                // falls back to the sport label, but an empty name yields empty text.
                sportName.text = if (mSportItem.customization.type?.isCustomMenu() == true) {
                    mSportItem
                            .customization
                            .name
                            ?.let { formatCustomMenuName(it) }
                            ?: BetTextFormatter.getSportLabel(
                                    context,
                                    mSportItem.customization.nonNullType,
                                    true,
                            )
                } else {
                    BetTextFormatter.getSportLabel(
                            context,
                            mSportItem.customization.nonNullType,
                            true,
                    )
                }
            }

        }
    }

    // Wraps the name into lines of up to 14 characters, keeps the first two lines
    // and appends "..." when more lines were cut off
    private fun formatCustomMenuName(name: String): String {
        // Example: "Super Odds Special Weekend" wraps to "Super Odds", "Special" and "Weekend";
        // with three lines the result is "Super Odds", a line break, then "Special...".
        val newString = wrapAtSpaces(name, 14, System.lineSeparator())
        val lines = newString.split(System.lineSeparator())
        return when (lines.size) {
            0 -> ""
            1 -> newString
            else -> {
                val finalOutput = StringBuilder()
                for (i in 0 until 2) {
                    finalOutput.append(lines[i] + System.lineSeparator())
                }
                // trim drops the separator appended after the second line, so "..." follows the
                // last kept word directly.
                val result = StringBuilder(finalOutput.toString().trim())
                if (lines.size > 2) {
                    result.append("...")
                }
                result.toString()
            }
        }
    }

    // Breaks the text at spaces into lines of at most wrapLength characters; longer words stay whole
    private fun wrapAtSpaces(text: String, wrapLength: Int, newLine: String): String {
        val pattern = Pattern.compile(" ")
        val length = text.length
        val builder = StringBuilder(length + 32)
        var offset = 0
        while (offset < length) {
            val limit = offset + wrapLength
            // The window holds wrapLength + 1 characters, so a space right after a full-length
            // line still counts as a break point.
            val matcher = pattern.matcher(text.substring(offset, minOf(limit + 1, length)))
            var wrapAt: Int
            if (matcher.find()) {
                // A space at the start of the window is skipped rather than producing an empty
                // line.
                if (matcher.start() == 0) {
                    offset += matcher.end()
                    continue
                }
                wrapAt = matcher.start() + offset
            } else {
                wrapAt = -1
            }
            // When the rest fits on one line the loop stops, and the final append after the loop
            // adds the remainder unchanged.
            if (length - offset <= wrapLength) {
                break
            }
            // The search keeps going so the break falls at the last space in the window, which
            // gives the longest line that fits.
            while (matcher.find()) {
                wrapAt = matcher.start() + offset
            }
            if (wrapAt >= offset) {
                builder.append(text.substring(offset, wrapAt))
                builder.append(newLine)
            } else {
                // No space in the window means one word is longer than wrapLength, so the break
                // moves to the first space after limit and the word stays whole. limit lies inside
                // the text here because the remainder is longer than wrapLength. Example:
                // "Supercalifragilistic Cup" becomes "Supercalifragilistic" and "Cup".
                val longWordMatcher = pattern.matcher(text.substring(limit))
                if (longWordMatcher.find()) {
                    wrapAt = longWordMatcher.start() + limit
                }
                // With no later space the whole remainder is appended and offset jumps to the end,
                // so the final append adds nothing more.
                if (wrapAt < 0) {
                    builder.append(text.substring(offset))
                    offset = length
                    continue
                }
                builder.append(text.substring(offset, wrapAt))
                builder.append(newLine)
            }
            // Starting one past wrapAt drops the space the line was broken at.
            offset = wrapAt + 1
        }
        return builder.append(text.substring(offset)).toString()
    }

}
