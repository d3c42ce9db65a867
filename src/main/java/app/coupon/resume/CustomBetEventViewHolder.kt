/*
 * Draws one custom-bet row for a group of selections that share an event. bind stores the group
 * and hands it to a nested CombinationAdapter for the per-selection lines. It then derives one
 * status for the whole group with Bet.resolveStatus and styles the row for the display mode, which
 * is fixed at construction. The other text (title, factor, odds, date, sport and country,
 * championship, resolution time) comes from the first selection and its event. Remove and end-game
 * clicks go through delegate, which is the owning CustomBetAdapter when that adapter creates the
 * holder.
 */
package app.coupon.resume

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.BackgroundColorSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.util.TypedValue
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.base.FormatUtils
import app.base.setStrikeThrough
import jalvatix.CombinationAdapter
import app.labels.BetTextFormatter
import app.labels.SubTypeLabels
import app.sport2.EventTeams
import albezo.com.albezo.br_bet_2.R
import albezo.com.albezo.data.bet.Bet
import albezo.com.albezo.data.bet.BetStatus
import albezo.com.albezo.data.bet.SelectedEvent
import albezo.com.albezo.data.event.SportType
import albezo.com.albezo.data.event.challenge.Challenge
import albezo.com.albezo.data.event.race.Outright
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView

class CustomBetEventViewHolder(
    view: View,
    private val mode: CustomBetAdapter.DisplayMode,
    val betIdentifier: String,
    eventIdentifier: String,
    val delegate: CustomBetActionListener,
    private val customFactor: Float?,
) : BaseBindingHolder<List<SelectedEvent>>(view) {

    /**
     * There is one nested adapter per holder, reused on every bind, and each bind resubmits the
     * current group to it.
     */
    private val oddsAdapter = CombinationAdapter(view.context)
    companion object {
        const val NO_FLAGS = 0
    }

    /**
     * Sets the same enabled flag and strike-through on all five event text views. UNAVAILABLE rows
     * in RESUME and CONFIRMATION pass (false, true); CANCEL passes (false, false).
     */
    private fun setEventFieldsState(enabled: Boolean, strikeThrough: Boolean) {
        itemView.findViewById<MaterialTextView>(R.id.odds).isEnabled = enabled
        itemView.findViewById<AppCompatTextView>(R.id.date).isEnabled = enabled
        itemView.findViewById<MaterialTextView>(R.id.sport_country).isEnabled = enabled
        itemView.findViewById<AppCompatTextView>(R.id.championship).isEnabled = enabled
        itemView.findViewById<AppCompatTextView>(R.id.event_teams).isEnabled = enabled

        itemView.findViewById<MaterialTextView>(R.id.odds).setStrikeThrough(strikeThrough)
        itemView.findViewById<AppCompatTextView>(R.id.date).setStrikeThrough(strikeThrough)
        itemView.findViewById<MaterialTextView>(R.id.sport_country).setStrikeThrough(strikeThrough)
        itemView.findViewById<AppCompatTextView>(R.id.championship).setStrikeThrough(strikeThrough)
        itemView.findViewById<AppCompatTextView>(R.id.event_teams).setStrikeThrough(strikeThrough)
    }

    /**
     * Kept as a property so the remove click reads the group of the latest bind at click time, not
     * the group present when the listener was set.
     */
    lateinit var selectedEvents: List<SelectedEvent>

    override fun bind(position: Int, viewType: Int, data: List<SelectedEvent>) {
        val selectedEvents = data

        // Sends the bet identifier as the action string, with the first selection's quotation.
        // this.selectedEvents is assigned just below, before any click can arrive.
        itemView.findViewById<MaterialButton>(R.id.remove_button)
            .setOnClickListener { delegate.onAction(betIdentifier, this.selectedEvents.first().quotation) }

        this.selectedEvents = selectedEvents
        itemView.findViewById<RecyclerView>(R.id.recycler_custom_bet_combinations)
            .apply {
            adapter = oddsAdapter
            oddsAdapter.submitList(this@CustomBetEventViewHolder.selectedEvents)
        }
        // selectedEvent and selectedEventChild both name the group's first selection, so bind
        // needs a non-empty group.
        val selectedEvent = selectedEvents.first()
        val event = selectedEvent.event
        val selectedEventChild = selectedEvents.first()
        // Status covers the whole group, while most of the text below comes from the first
        // selection alone.
        val status = Bet.resolveStatus(selectedEvents)

        val context = itemView.context

        // Outside RESUME, the row takes the theme's defaultBgSecondary colour, looked up through
        // the attribute's resource id.
        if(mode != CustomBetAdapter.DisplayMode.RESUME) {
            itemView.findViewById<ConstraintLayout>(R.id.constraintLayoutItem).let {
                val typedValue = TypedValue()
                context.theme.resolveAttribute(R.attr.defaultBgSecondary, typedValue, true)
                it.setBackgroundColor(ContextCompat.getColor(context, typedValue.resourceId))
            }
        }

        // Because mode is fixed per holder, a recycled holder always rebinds through the same
        // branch, and views a branch does not touch keep their layout state. BASKET, STATUS and
        // ACTIVE change nothing here.
        when (mode) {
            CustomBetAdapter.DisplayMode.RESUME -> {
                itemView.findViewById<View>(R.id.status_view).visibility = View.VISIBLE
                itemView.findViewById<MaterialButton>(R.id.remove_button).visibility = View.VISIBLE
                itemView.findViewById<AppCompatTextView>(R.id.status_label).visibility = View.GONE
                itemView.findViewById<MaterialButton>(R.id.button_end_game).visibility = View.GONE

                when (status) {
                    BetStatus.UNAVAILABLE -> setEventFieldsState(false, true)
                    else -> setEventFieldsState(true, false)
                }
            }

            CustomBetAdapter.DisplayMode.CONFIRMATION -> {
                itemView.findViewById<View>(R.id.status_view).visibility = View.GONE
                itemView.findViewById<MaterialButton>(R.id.remove_button).visibility = View.GONE
                itemView.findViewById<MaterialButton>(R.id.button_end_game).visibility = View.GONE

                itemView.findViewById<AppCompatTextView>(R.id.status_label).visibility = View.GONE

                // The status label is shown, with text, only for UNAVAILABLE and ODD_UPDATED. Only
                // UNAVAILABLE also disables and strikes the fields.
                when (status) {
                    BetStatus.UNAVAILABLE, BetStatus.ODD_UPDATED -> {
                        itemView.findViewById<AppCompatTextView>(R.id.status_label).visibility = View.VISIBLE
                        itemView.findViewById<AppCompatTextView>(R.id.status_label).text =
                            BetTextFormatter.betStatusLabel(context, status)

                        when (status) {
                            BetStatus.UNAVAILABLE -> setEventFieldsState(false, true)
                            else -> {}
                        }
                    }

                    else -> {
                        itemView.findViewById<AppCompatTextView>(R.id.status_label).visibility = View.GONE
                        setEventFieldsState(true, false)
                    }
                }
            }

            CustomBetAdapter.DisplayMode.DETAIL -> {
                // The end-game button appears only when the first selection is rejectable.
                itemView.findViewById<MaterialButton>(R.id.button_end_game).visibility = if(selectedEventChild.rejectable) View.VISIBLE else View.GONE

                itemView.findViewById<View>(R.id.status_view).visibility = View.GONE
                val statusLabel = itemView.findViewById<AppCompatTextView>(R.id.status_label)
                statusLabel.text = BetTextFormatter.betStatusLabel(context, status)

                // OPEN gets black text on its own background. LOST, WON and CASHOUTED get white
                // text on their own backgrounds, and any other status gets white text on the
                // default background.
                when (status) {
                    BetStatus.OPEN -> {
                        statusLabel.background = ContextCompat.getDrawable(itemView.context, R.drawable.status_bet_open_bg)
                        statusLabel.setTextColor(ContextCompat.getColor(itemView.context, R.color.black))
                    }

                    BetStatus.LOST -> {
                        statusLabel.background = ContextCompat.getDrawable(itemView.context, R.drawable.status_bet_lost_bg)
                        statusLabel.setTextColor(ContextCompat.getColor(itemView.context, R.color.white))
                    }

                    BetStatus.WON -> {
                        statusLabel.background = ContextCompat.getDrawable(itemView.context, R.drawable.status_bet_won_bg)
                        statusLabel.setTextColor(ContextCompat.getColor(itemView.context, R.color.white))
                    }

                    BetStatus.CASHOUTED -> {
                        statusLabel.background = ContextCompat.getDrawable(itemView.context, R.drawable.status_bet_cashout_bg)
                        statusLabel.setTextColor(ContextCompat.getColor(itemView.context, R.color.white))
                    }

                    else -> {
                        statusLabel.background = ContextCompat.getDrawable(itemView.context, R.drawable.status_bet_default_bg)
                        statusLabel.setTextColor(ContextCompat.getColor(itemView.context, R.color.white))
                    }
                }
            }

            CustomBetAdapter.DisplayMode.CANCEL -> {
                itemView.findViewById<View>(R.id.status_view).visibility = View.GONE
                itemView.findViewById<MaterialButton>(R.id.button_end_game).visibility = View.GONE
                itemView.findViewById<AppCompatTextView>(R.id.status_label).visibility = View.GONE

                // Cancel mode greys the fields without striking them and also disables the
                // end-game button, which is already hidden.
                setEventFieldsState(false, false)

                itemView.findViewById<MaterialButton>(R.id.button_end_game).isEnabled = false
            }
            else -> {}
        }

        // Outside RESUME, the card loses its elevation and rounded corners so it sits flat.
        if(mode != CustomBetAdapter.DisplayMode.RESUME) {
            itemView.findViewById<MaterialCardView>(R.id.event_item).cardElevation = 0f
            itemView.findViewById<MaterialCardView>(R.id.event_item).let {
                it.shapeAppearanceModel = it.shapeAppearanceModel.toBuilder().setAllCornerSizes(0F)
                    .build()
            }
        }

        // The title depends on the event kind: teams on two lines, home then away; an outright
        // prefixed by its parent name when that name is non-empty; a challenge's question;
        // otherwise the unknown label.
        itemView.findViewById<AppCompatTextView>(R.id.event_teams).text = when (event) {
            is EventTeams -> "${event.homeCompetitor}\n${event.awayCompetitor}"
            is Outright -> {
                if(!event.parentNameTranslation.isNullOrEmpty()) {
                    itemView.context.getString(
                        R.string.outright_event_name_with_parent,
                        event.parentNameTranslation,
                        event.outrightName
                    )
                } else {
                    event.outrightName
                }
            }
            is Challenge -> event.question
            else -> itemView.context.getString(R.string.unknown)
        }

        itemView.findViewById<MaterialTextView>(R.id.odds).text =
            itemView.context.getString(R.string.custom_bet_odds_group)

        // With a null isCustomBet, the adapter-wide customFactor is shown, and the factor text is
        // left untouched when that is null too. Otherwise the selection's extractedOdd is shown,
        // falling back to its quotation value. Every written factor is wrapped in brackets.
        if(selectedEvent.isCustomBet == null) {
            customFactor?.let {
                itemView.findViewById<AppCompatTextView>(R.id.factor).text = "[${FormatUtils.formatOdds(it)}]"
            }
        } else {
            selectedEvent.extractedOdd?.let {
                itemView.findViewById<AppCompatTextView>(R.id.factor).text = "[${FormatUtils.formatOdds(it)}]"
            } ?: run {
                itemView.findViewById<AppCompatTextView>(R.id.factor).text = "[${FormatUtils.formatOdds(selectedEvent.quotation.value)}]"
            }
        }

        itemView.findViewById<MaterialButton>(R.id.button_end_game).setOnClickListener(
            EndGameListener(
                selectedEvent,
                this@CustomBetEventViewHolder,
            )
        )

        val sportTypeLabel = BetTextFormatter.getSportLabel(context, event.type)

        // Float.MIN_VALUE is the smallest positive float, so this branch runs for any positive
        // minimum odd, while zero or a negative value gets the plain group label. Both branches
        // replace the odds text set above.
        if (selectedEvent.quotation.minValue > Float.MIN_VALUE) {
            val oddsView = itemView.findViewById<MaterialTextView>(R.id.odds)
            val ctx = itemView.context

            // The spans split fullText at the bracketed minimum odd, so the description must
            // contain exactly that label.
            val fullText = BetTextFormatter.describeSelectedEvent(ctx, selectedEvent, true)
            val oddsLabel = "[${FormatUtils.formatOdds(selectedEvent.quotation.minValue)}]"

            val spannable = SpannableString(fullText)

            // The previous odds label is struck through, the text after it is highlighted
            val showIdx = fullText.indexOf(oddsLabel)
            // Example: a 20-character text with a 6-character label at index 8 gives showIdx 8 and
            // endIdx 14. Characters 14 to 20 become bold, orange-backed and recoloured, while 8 to
            // 14 are greyed and struck through.
            val endIdx = showIdx + oddsLabel.length

            spannable.setSpan(
                StyleSpan(Typeface.BOLD),
                endIdx,
                fullText.length,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )

            val bgColor = ContextCompat.getColor(ctx, R.color.orange)
            spannable.setSpan(
                BackgroundColorSpan(bgColor),
                endIdx,
                fullText.length,
                0
            )

            val primaryValue = TypedValue()
            // Text over the orange highlight takes the theme's defaultBgPrimary colour.
            ctx.theme.resolveAttribute(R.attr.defaultBgPrimary, primaryValue, true)
            val textColor = ContextCompat.getColor(ctx, primaryValue.resourceId)
            spannable.setSpan(
                ForegroundColorSpan(textColor),
                endIdx,
                fullText.length,
                0
            )

            val disabledValue = TypedValue()
            ctx.theme.resolveAttribute(R.attr.defaultTextColorDisable, disabledValue, true)
            val disabledTextColor = ContextCompat.getColor(ctx, disabledValue.resourceId)
            spannable.setSpan(
                ForegroundColorSpan(disabledTextColor),
                showIdx,
                endIdx,
                0
            )
            spannable.setSpan(
                StrikethroughSpan(),
                showIdx,
                endIdx,
                0
            )

            oddsView.text = spannable

        } else {
            val odds = itemView.context.getString(R.string.custom_bet_odds_group)
            itemView.findViewById<MaterialTextView>(R.id.odds).text = odds
        }

        itemView.findViewById<AppCompatTextView>(R.id.date).text =
            FormatUtils.formatDateTime(selectedEvent.eventDate)

        // Outrights show their subtype name where other events show the sport label; both are
        // followed by the country in the same string template.
        itemView.findViewById<MaterialTextView>(R.id.sport_country).text = if(event.type == SportType.OUTRIGHT) {
            itemView.context.getString(
                R.string.championship_item_desc,
                SubTypeLabels.subTypeName(
                    itemView.context,
                    event.subType
                ),
                event.countryTranslation
            )
        } else {
            itemView.context.getString(
                R.string.championship_item_desc,
                sportTypeLabel,
                event.countryTranslation
            )
        }

        itemView.findViewById<AppCompatTextView>(R.id.championship).text =
            BetTextFormatter.getChampionshipLabel(itemView.context, event)

        // The resolution time is shown only when resolvedAt is set and is hidden otherwise, so a
        // recycled row never keeps an earlier event's time.
        selectedEvent.resolvedAt?.let {
            itemView.findViewById<MaterialTextView>(R.id.resolved_at).text = itemView.context.getString(
                R.string.resolved_at_event_desc,
                FormatUtils.formatDateTime(it)
            )
            itemView.findViewById<MaterialTextView>(R.id.resolved_at).visibility = View.VISIBLE
        } ?: run {
            itemView.findViewById<MaterialTextView>(R.id.resolved_at).visibility = View.GONE
        }

        // The end-game click gets the first selection and this holder, whose betIdentifier and
        // delegate are public.
        itemView.findViewById<MaterialButton>(R.id.button_end_game).setOnClickListener(
            EndGameListener(
                selectedEvent,
                this@CustomBetEventViewHolder,
            )
        )
    }
}
