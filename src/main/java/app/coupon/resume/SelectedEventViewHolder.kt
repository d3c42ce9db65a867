/*
 * Fills one row of a bet list for a single selected event, and how the row looks depends on the
 * display mode the holder was built with. bind takes the first event of the given list and stores
 * it in selectedEvent. It then sets which status views are shown and whether the content is
 * enabled or struck through, and fills in the teams or question text, the odds, the date, the
 * sport and country, the championship and the resolution time. setContentEnabled applies one
 * enabled flag and one strikethrough flag to the same six text views, and the mode branches call
 * it. Clicks go to the delegate: the remove button calls onAction and the end-game button calls
 * onEventEnd.
 */
package app.coupon.resume

import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.base.Formats
import app.base.setStrikeThrough
import app.labels.BetTextFormatter
import app.labels.SubTypeLabels
import app.sport2.EventTeams
import albezo.com.albezo.br_bet_2.R
import albezo.com.albezo.data.bet.BetStatus
import albezo.com.albezo.data.bet.SelectedEvent
import albezo.com.albezo.data.event.SportType
import albezo.com.albezo.data.event.challenge.Challenge
import albezo.com.albezo.data.event.race.Outright
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView

/**
 * View holder that shows a selected event of a bet.
 */
class SelectedEventViewHolder(
    itemView: View,
    private val mode: CustomBetAdapter.DisplayMode,
    private val betIdentifier: String,
    private val eventIdentifier: String,
    val delegate: CustomBetActionListener
) :
    BaseBindingHolder<List<SelectedEvent>>(itemView) {
    /**
     * Holds the event this holder last bound. The remove button's listener reads this field when
     * it is clicked, so a recycled holder always reports the event it shows at that moment.
     */
    var selectedEvent: SelectedEvent? = null

    /**
     * Only the first element of data is used, and first() throws NoSuchElementException on an
     * empty list. Each call sets every part of the row again, because a RecyclerView holder keeps
     * the visibility, colours and listeners from whatever it showed before.
     */
    override fun bind(index: Int, label: Int, data: List<SelectedEvent>) {

        val currentSelectedEvent = data
        this.selectedEvent = currentSelectedEvent.first()

        val buttonRemove = itemView.findViewById<MaterialButton>(R.id.remove_button)
        // The lambda captures the holder rather than the event, so the click goes to
        // delegate.onAction with the event's id and quotation as they are when the button is
        // pressed.
        buttonRemove.setOnClickListener {
            selectedEvent?.let { event ->
                delegate.onAction(event.event.id, event.quotation)
            }
        }

        // Every mode except RESUME paints the row with the theme's defaultBgSecondary colour.
        // resolveAttribute is called with resolveRefs set to true so that resourceId points at a
        // colour resource that ContextCompat.getColor can read.
        if (mode != CustomBetAdapter.DisplayMode.RESUME) {
            val constraintLayout =
                itemView.findViewById<ConstraintLayout>(R.id.constraintLayoutItem)
            val backgroundValue = TypedValue()
            itemView.context.theme.resolveAttribute(R.attr.defaultBgSecondary, backgroundValue, true)
            val colorBackground =
                ContextCompat.getColor(itemView.context, backgroundValue.resourceId)
            constraintLayout.setBackgroundColor(colorBackground)
        }

        // Each branch sets the visibility of status_view, remove_button, status_label and
        // button_end_game for its mode, so switching modes on a reused view leaves none of the old
        // state showing.
        when (this.mode) {
            CustomBetAdapter.DisplayMode.BASKET -> {

                itemView.findViewById<View>(R.id.status_view).visibility = View.VISIBLE
                itemView.findViewById<MaterialButton>(R.id.remove_button).visibility =
                    View.VISIBLE

                itemView.findViewById<AppCompatTextView>(R.id.status_label).visibility = View.GONE
                itemView.findViewById<MaterialButton>(R.id.button_end_game).visibility =
                    View.GONE

                // In the basket an UNAVAILABLE event is greyed out and struck through. Any other
                // status gets enabled content with no strikethrough.
                if (selectedEvent?.status == BetStatus.UNAVAILABLE) {
                    setContentEnabled(isContentEnabled = false, true)
                } else {
                    setContentEnabled(isContentEnabled = true, false)
                }

            }
            CustomBetAdapter.DisplayMode.STATUS -> {
                itemView.findViewById<View>(R.id.status_view).visibility = View.GONE
                itemView.findViewById<MaterialButton>(R.id.remove_button).visibility =
                    View.GONE
                itemView.findViewById<MaterialButton>(R.id.button_end_game).visibility =
                    View.GONE

                // In STATUS mode the label appears only for UNAVAILABLE or ODD_UPDATED.
                if ((selectedEvent?.status == BetStatus.UNAVAILABLE) || (selectedEvent?.status == BetStatus.ODD_UPDATED)) {

                    itemView.findViewById<AppCompatTextView>(R.id.status_label).visibility =
                        View.VISIBLE
                    itemView.findViewById<AppCompatTextView>(R.id.status_label)
                        .background = ContextCompat.getDrawable(
                        itemView.context,
                        R.drawable.status_bet_default_bg
                    )
                    itemView.findViewById<TextView>(R.id.status_label).text =
                        BetTextFormatter.betStatusLabel(
                            itemView.context,
                            selectedEvent?.status
                        )
                    // Within this branch the status is UNAVAILABLE or ODD_UPDATED, so none of the
                    // named arms match and the else arm makes the text orange.
                    itemView.findViewById<TextView>(R.id.status_label).setTextColor(
                        ContextCompat.getColor(
                            itemView.context,
                            when (selectedEvent?.status) {
                                BetStatus.LOST -> R.color.red
                                BetStatus.WON -> R.color.green
                                BetStatus.OPEN -> R.color.orange
                                BetStatus.CASHOUTED -> R.color.gray
                                BetStatus.VOID -> R.color.gray
                                BetStatus.PENDING_AT_COMPETITION -> R.color.gray
                                else -> R.color.orange
                            }
                        )
                    )
                    // Only UNAVAILABLE greys out and strikes through the content here. For
                    // ODD_UPDATED the label is shown but setContentEnabled is not called.
                    if (selectedEvent?.status == BetStatus.UNAVAILABLE) {
                        setContentEnabled(isContentEnabled = false, true)
                    }
                } else {
                    setContentEnabled(isContentEnabled = true, false)
                    itemView.findViewById<AppCompatTextView>(R.id.status_label).visibility =
                        View.GONE
                }
            }
            // ACTIVE mode always shows the status label and picks a background drawable and text
            // colour for each status. For example, WON gets status_bet_won_bg with white text,
            // OPEN gets status_bet_open_bg with black text, and any status not listed gets the
            // default background with white text.
            CustomBetAdapter.DisplayMode.ACTIVE -> {
                itemView.findViewById<View>(R.id.status_view).visibility = View.GONE
                itemView.findViewById<AppCompatTextView>(R.id.status_label).visibility =
                    View.VISIBLE
                itemView.findViewById<TextView>(R.id.status_label).text =
                    BetTextFormatter.betStatusLabel(itemView.context, selectedEvent?.status)
                when (selectedEvent?.status) {
                    BetStatus.WON -> {
                        itemView.findViewById<AppCompatTextView>(R.id.status_label)
                            .background = ContextCompat.getDrawable(
                            itemView.context,
                            R.drawable.status_bet_won_bg
                        )
                        itemView.findViewById<AppCompatTextView>(R.id.status_label)
                            .setTextColor(
                                ContextCompat.getColor(
                                    itemView.context,
                                    R.color.white
                                )
                            )
                    }
                    BetStatus.LOST -> {
                        itemView.findViewById<AppCompatTextView>(R.id.status_label)
                            .background = ContextCompat.getDrawable(
                            itemView.context,
                            R.drawable.status_bet_lost_bg
                        )
                        itemView.findViewById<AppCompatTextView>(R.id.status_label)
                            .setTextColor(
                                ContextCompat.getColor(
                                    itemView.context,
                                    R.color.white
                                )
                            )
                    }

                    BetStatus.OPEN -> {
                        itemView.findViewById<AppCompatTextView>(R.id.status_label)
                            .background = ContextCompat.getDrawable(
                            itemView.context,
                            R.drawable.status_bet_open_bg
                        )
                        itemView.findViewById<AppCompatTextView>(R.id.status_label)
                            .setTextColor(
                                ContextCompat.getColor(
                                    itemView.context,
                                    R.color.black
                                )
                            )
                    }
                    BetStatus.CASHOUTED -> {
                        itemView.findViewById<AppCompatTextView>(R.id.status_label)
                            .background = ContextCompat.getDrawable(
                            itemView.context,
                            R.drawable.status_bet_cashout_bg
                        )
                        itemView.findViewById<AppCompatTextView>(R.id.status_label)
                            .setTextColor(
                                ContextCompat.getColor(
                                    itemView.context,
                                    R.color.white
                                )
                            )
                    }
                    else -> {
                        itemView.findViewById<AppCompatTextView>(R.id.status_label)
                            .background = ContextCompat.getDrawable(
                            itemView.context,
                            R.drawable.status_bet_default_bg
                        )
                        itemView.findViewById<AppCompatTextView>(R.id.status_label)
                            .setTextColor(
                                ContextCompat.getColor(
                                    itemView.context,
                                    R.color.white
                                )
                            )
                    }
                }

                // The end-game button is shown only for events marked rejectable. rejectable is
                // nullable, and the !! throws if it is null.
                if (selectedEvent?.rejectable!!) {
                    itemView.findViewById<MaterialButton>(R.id.button_end_game).visibility =
                        View.VISIBLE
                } else {
                    itemView.findViewById<MaterialButton>(R.id.button_end_game).visibility =
                        View.GONE
                }
            }
            // In RESUME mode all content starts disabled without strikethrough, and the end-game
            // button is hidden and disabled.
            CustomBetAdapter.DisplayMode.RESUME -> {
                itemView.findViewById<View>(R.id.status_view).visibility = View.GONE
                itemView.findViewById<MaterialButton>(R.id.button_end_game).visibility =
                    View.GONE
                itemView.findViewById<AppCompatTextView>(R.id.status_label).visibility =
                    View.GONE

                setContentEnabled(isContentEnabled = false, false)
                itemView.findViewById<MaterialButton>(R.id.button_end_game).isEnabled = false


                // The row whose event id equals eventIdentifier is highlighted again. The end-game
                // description is shown and the six content views are re-enabled one by one,
                // matching what setContentEnabled(true, false) would set except for strikethrough.
                // All other rows stay greyed out.
                if (eventIdentifier == selectedEvent?.event?.id) {
                    itemView.findViewById<MaterialButton>(R.id.button_end_game).visibility =
                        View.GONE
                    itemView.findViewById<MaterialTextView>(R.id.end_game_description).visibility =
                        View.VISIBLE
                    itemView.findViewById<MaterialTextView>(R.id.odds).isEnabled = true
                    itemView.findViewById<AppCompatTextView>(R.id.date).isEnabled = true
                    itemView.findViewById<MaterialTextView>(R.id.sport_country).isEnabled =
                        true
                    itemView.findViewById<AppCompatTextView>(R.id.championship).isEnabled =
                        true
                    itemView.findViewById<AppCompatTextView>(R.id.status_label).isEnabled =
                        true
                    itemView.findViewById<AppCompatTextView>(R.id.event_teams).isEnabled =
                        true
                } else {
                    itemView.findViewById<MaterialTextView>(R.id.end_game_description).visibility =
                        View.GONE
                }
            }
            else -> {}
        }


        // Outside RESUME the card is flattened to zero elevation and square corners, so the rows
        // sit flush in the list.
        if (mode != CustomBetAdapter.DisplayMode.RESUME) {
            itemView.findViewById<MaterialCardView>(R.id.event_item).cardElevation = 0f
            itemView.findViewById<MaterialCardView>(R.id.event_item).shapeAppearanceModel =
                itemView.findViewById<MaterialCardView>(R.id.event_item).shapeAppearanceModel
                    .toBuilder()
                    .setAllCornerSizes(0f)
                    .build()
        }
        // event is nullable here. Below, the teams text handles null, but later steps unwrap it
        // with !!.
        val event = selectedEvent?.event

        // let is called without ?., so a null event reaches the when and falls into the else arm,
        // which shows the unknown string.
        itemView.findViewById<AppCompatTextView>(R.id.event_teams).text =
            event.let {
                when (it) {
                    is EventTeams -> itemView.context.getString(
                        R.string.event_item_desc,
                        it.homeCompetitor,
                        it.awayCompetitor
                    )
                    is Challenge -> {
                        it.question
                    }
                    is Outright -> {
                        // The parent name is added only when it is both non-null and non-empty.
                        // Otherwise the outright name alone is shown.
                        if (it.parentNameTranslation?.isNotEmpty() == true) {
                            itemView.context.getString(
                                R.string.outright_event_name_with_parent,
                                it.parentNameTranslation,
                                it.outrightName
                            )
                        } else {
                            it.outrightName
                        }

                    }
                    else -> itemView.context.getString(R.string.unknown)
                }
            }

        // Unlike the remove button, this listener captures the event bound now in
        // endedSelectedEvent and sends it with betIdentifier.
        if (event != null) {
            val endedSelectedEvent = selectedEvent!!
            itemView.findViewById<MaterialButton>(R.id.button_end_game).setOnClickListener {
                delegate.onEventEnd(betIdentifier, endedSelectedEvent)
            }
        }



        // The odds line is built by BetTextFormatter.describeSelectedEvent with false as its third
        // argument.
        itemView.findViewById<MaterialTextView>(R.id.odds).text =
            BetTextFormatter.describeSelectedEvent(
                itemView.context,
                selectedEvent!!,
                false
            )

        // The sport label is worked out once here and used below only for events that are not
        // outrights.
        val sportLabel = BetTextFormatter.getSportLabel(
            itemView.context,
            event?.type
        )

        // Float.MIN_VALUE is the smallest positive float, so this test passes for any minValue
        // above zero. When it passes, the previous odds are shown beside the current ones.
        if (selectedEvent!!.quotation.minValue > Float.MIN_VALUE) {
            itemView.findViewById<AppCompatTextView>(R.id.old_factor).visibility = View.VISIBLE

            // The current odds are always shown in square brackets in factor.
            val diffFactorLabel = "[" + Formats.formatOdds(selectedEvent!!.quotation.value) + "]"
            itemView.findViewById<TextView>(R.id.factor).text = diffFactorLabel

            // For example, if formatOdds gives 1.85, previousFactor is [1.85] and indexOf("]") is
            // 5. The strikethrough then covers indices 1 to 4, which are the digits only.
            val previousFactor = "[" + Formats.formatOdds(selectedEvent!!.quotation.minValue) + "]"
            val spannable = SpannableString(previousFactor)
            // Strike through the old odds value only, not its brackets
            spannable.setSpan(
                StrikethroughSpan(),
                1,
                previousFactor.indexOf("]"),
                0
            )
            // The disabled text colour covers index 0 up to but not including 6, which includes
            // both brackets, so the whole previous-odds label looks greyed out.
            val disabledColorValue = TypedValue()
            itemView.context.theme.resolveAttribute(R.attr.defaultTextColorDisable, disabledColorValue, true)
            spannable.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(itemView.context, disabledColorValue.resourceId)),
                0,
                previousFactor.indexOf("]") + 1,
                0
            )
            itemView.findViewById<TextView>(R.id.old_factor).text = spannable


        } else {
            // When there is no positive previous value, old_factor is hidden so that stale text
            // from an earlier bind does not show.
            itemView.findViewById<AppCompatTextView>(R.id.old_factor).visibility = View.GONE

            val diffFactorLabel = "[" + Formats.formatOdds(selectedEvent!!.quotation.value) + "]"
            itemView.findViewById<TextView>(R.id.factor).text = diffFactorLabel
        }

        // The date shown is the selected event's own eventDate, formatted with
        // Formats.formatDateTime.
        itemView.findViewById<TextView>(R.id.date).text = Formats.formatDateTime(
            selectedEvent!!.eventDate
        )
        // Both branches use the same description format and pass the country as its second
        // argument. For an OUTRIGHT event the first argument is the subtype name from
        // SubTypeLabels, and for any other event it is the sport label.
        itemView.findViewById<MaterialTextView>(R.id.sport_country).text =
            event!!.let {
                if (it.type == SportType.OUTRIGHT) {
                    itemView.context.getString(
                        R.string.championship_item_desc,
                        SubTypeLabels.subTypeName(itemView.context, it.subType),
                        it.countryTranslation
                    )
                } else {
                    itemView.context.getString(
                        R.string.championship_item_desc,
                        sportLabel,
                        it.countryTranslation
                    )
                }

            }

        // The championship text comes from BetTextFormatter.getChampionshipLabel, which receives
        // the possibly null event.
        itemView.findViewById<AppCompatTextView>(R.id.championship).text =
            BetTextFormatter.getChampionshipLabel(itemView.context, event)

        // Postfix .also binds tighter than ?:, so the hide step runs only when the chain on the
        // left gives null. If resolvedAt is set, the inner lambda ends in an assignment and
        // returns Unit, so the date is shown and the label stays visible. If resolvedAt or
        // selectedEvent is null, the chain gives null and resolved_at is hidden.
        val resolvedAt = selectedEvent?.resolvedAt
        selectedEvent?.let {
            resolvedAt?.let { resolvedAtDate ->
                itemView.findViewById<MaterialTextView>(R.id.resolved_at).text =
                    itemView.context.getString(
                        R.string.resolved_at_event_desc,
                        Formats.formatDateTime(resolvedAtDate)
                    )
                itemView.findViewById<MaterialTextView>(R.id.resolved_at).visibility =
                    View.VISIBLE
            }

        } ?: kotlin.run {
            null
        }.also {
            itemView.findViewById<MaterialTextView>(R.id.resolved_at).visibility = View.GONE
        }


    }

    /**
     * Applies one enabled flag and one strikethrough flag to the odds, date, sport and country,
     * championship, status label and teams views. The callers use three combinations: (false,
     * true) for unavailable events, (true, false) for normal ones and (false, false) for RESUME
     * rows.
     */
    fun setContentEnabled(isContentEnabled: Boolean, isStrikeThrough: Boolean) {
        itemView.findViewById<MaterialTextView>(R.id.odds).isEnabled = isContentEnabled
        itemView.findViewById<AppCompatTextView>(R.id.date).isEnabled = isContentEnabled
        itemView.findViewById<MaterialTextView>(R.id.sport_country).isEnabled =
            isContentEnabled
        itemView.findViewById<AppCompatTextView>(R.id.championship).isEnabled =
            isContentEnabled
        itemView.findViewById<AppCompatTextView>(R.id.status_label).isEnabled =
            isContentEnabled
        itemView.findViewById<AppCompatTextView>(R.id.event_teams).isEnabled =
            isContentEnabled

        // Strikethrough is set separately from the enabled flag, so a row can be greyed out
        // without being struck through.
        itemView.findViewById<MaterialTextView>(R.id.odds).setStrikeThrough(
            isStrikeThrough
        )
        itemView.findViewById<AppCompatTextView>(R.id.date).setStrikeThrough(
            isStrikeThrough
        )
        itemView.findViewById<MaterialTextView>(R.id.sport_country).setStrikeThrough(
            isStrikeThrough
        )
        itemView.findViewById<AppCompatTextView>(R.id.championship).setStrikeThrough(
            isStrikeThrough
        )
        itemView.findViewById<AppCompatTextView>(R.id.status_label).setStrikeThrough(
            isStrikeThrough
        )
        itemView.findViewById<AppCompatTextView>(R.id.event_teams).setStrikeThrough(
            isStrikeThrough
        )
    }

    companion object {
        const val INITIAL_INDEX = 0
    }
}
