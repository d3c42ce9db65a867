/*
 * Binds one challenge event into a list row and turns toggles of its answer buttons into select
 * and deselect calls on the listener. onBindItem stores the item and its event in fields, gives
 * the answers view the challenge and its quotations, and then restores the item's stored quotation
 * as the checked answer or clears the selection. The answers view calls back into
 * onCheckedChanged, which wraps the stored challenge and the toggled quotation in a SelectedEvent
 * for the listener. A toggle that arrives while no challenge is bound finds the field null and is
 * ignored.
 */
package app.bet.challenge

import app.futsal.RowUpdateTask
import android.util.TypedValue
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import albezo.com.albezo.br_bet_2.R
import albezo.com.albezo.data.bet.SelectedEvent
import albezo.com.albezo.data.event.Event
import albezo.com.albezo.data.event.SportCategory
import albezo.com.albezo.data.event.challenge.Challenge
import albezo.com.albezo.view.shared.custom.quotation.QuotationToggleButton
import albezo.com.albezo.view.shared.custom.quotation.groups.challenge_answers.ChallengeAnswersOddView
import app.base.Formats
import app.base.isInNewMainActivity
import app.event.diff.EventAdapter
import app.event.diff.EventItemViewHolder
import app.flags.SelectedEventListener
import app.model.quotation.Quotation
import albezo.com.albezo.view.shared.custom.quotation.QuotationButton
import albezo.com.albezo.view.shared.custom.quotation.groups.QuotationRadioGroup2
import challenge.ChallengeQuotation
import com.google.android.material.textview.MaterialTextView

class ChallengeViewHolder(
    view: View,
    private val listener: SelectedEventListener,
    adapter: EventAdapter
) : EventItemViewHolder<EventAdapter.DataItem.EventItem>(view, adapter),
    View.OnClickListener,
    QuotationRadioGroup2.OnCheckedChangeListener {

    /**
     * Replaced on each bind; while it is null, onCheckedChanged does nothing.
     */
    private var challenge: Challenge? = null
    /**
     * Backs getItem, and at bind time supplies the quotation that is restored as the checked
     * answer.
     */
    private var item: EventAdapter.DataItem.EventItem? = null

    init {
        // Registered once per holder, so the same callback serves every item later rebound into
        // this row.
        view.findViewById<ChallengeAnswersOddView>(R.id.answers_odd_view).setOnCheckedChangeListener(this)
    }

    override fun getItem(): EventAdapter.DataItem? = item

    override fun onClick(view: View) {

    }

    override fun onCheckedChanged(
        quotationRadioGroup: QuotationRadioGroup2,
        button: QuotationButton,
        isChecked: Boolean
    ) {
        if (challenge != null) {
            val quotation = button.quotation
            if (quotation is ChallengeQuotation) {
                // The cast works because a Challenge is an Event; only ChallengeQuotation buttons
                // reach this point.
                val selectedEvent: Event = this.challenge as Event
                // The quotation goes through copyWithDefaults with 0.0f and 3, and the same
                // SelectedEvent is built for both the check and the uncheck.
                val selected = SelectedEvent(
                    selectedEvent,
                    Quotation.QuotationDefaults.copyWithDefaults(quotation, 0.0f, 3)
                )
                // Checking marks this quotation in the item status and reports a selection;
                // unchecking clears the status and reports a deselection that carries the same
                // quotation.
                if (isChecked) {
                    setItemStatus(quotation)
                    listener.onEventSelected(selected)
                } else {
                    setItemStatus(null)
                    listener.onEventDeselected(selected)
                }
            }
        }
    }

    override fun onBindItem(position: Int, viewType: Int, item: EventAdapter.DataItem.EventItem) {
        this.item = item
        // A null event leaves challenge null, which skips all the binding below and turns off
        // toggle handling for this row.
        challenge = item.event as Challenge?
        val challenge = challenge
        val answersOddView: ChallengeAnswersOddView =
            itemView.findViewById<ChallengeAnswersOddView>(R.id.answers_odd_view)

        if (challenge != null) {
            with(answersOddView) {
                event = challenge
            }

            // Only inside the new main activity does the row take the color resolved from the
            // theme attribute defaultBgPrimary.
            if (itemView.isInNewMainActivity()) {
                val container = itemView.findViewById<ConstraintLayout>(R.id.challenge_item)
                // resolveAttribute with resolveRefs true fills resourceId, which getColor then
                // turns into a color value.
                val typedValue = TypedValue().also { ta ->
                    itemView.context.theme.resolveAttribute(
                        R.attr.defaultBgPrimary,
                        ta,
                        true
                    )
                }

                container.setBackgroundColor(
                    ContextCompat.getColor(itemView.context, typedValue.resourceId)
                )


            }

            // The time text comes from Formats.formatTime applied to the challenge date.
            itemView.findViewById<MaterialTextView>(R.id.time).text =
                challenge.date?.let { Formats.formatTime(it) }.toString()

            itemView.findViewById<AppCompatTextView>(R.id.question).text = challenge.question

            // The second argument is true when championshipTranslation equals the SUPER_ODDS name
            // with case ignored, so "super_odds" also matches.
            challenge.odds.quotations.let {
                answersOddView.setQuotations(
                    it.toMutableList(),
                    SportCategory.SUPER_ODDS.name.equals(challenge.championshipTranslation, ignoreCase = true)
                )
            }

            // Only super-odds rows that end up with exactly two buttons get the row task.
            if (SportCategory.SUPER_ODDS.name.equals(
                    challenge.championshipTranslation, ignoreCase = true
                ) && answersOddView.mButtons.size == 2
            ) {
                val button1 = answersOddView.mButtons[0] as QuotationToggleButton
                val button2 = answersOddView.mButtons[1] as QuotationToggleButton
                // Posting on the first button runs RowUpdateTask on the UI thread after this bind
                // returns, with both buttons passed to it.
                button1.post(RowUpdateTask(answersOddView, 1, listOf(button1, button2)))
            }
        }

        // Restores the stored selection, or clears it when there is none
        this.item?.quotation?.let {
            // This runs for every item, including one without a challenge, so no checked state is
            // left over from an earlier binding.
            answersOddView.setSelectedQuotations(arrayListOf(it), false)
        } ?: answersOddView.setSelectedQuotations(arrayListOf(), false)

    }
}
