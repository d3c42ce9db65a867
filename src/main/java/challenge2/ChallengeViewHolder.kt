/*
 * Fills a challenge card from an EventItem whose event is a Challenge: championship title,
 * question, and the first quotation on the quotation button. Answers appear either as a list
 * through ChallengeAnswersAdapter or as one scrolling text. The checked quotation is restored from
 * item.quotation. When the odds group reports a check change, the holder builds a SelectedEvent
 * and tells the listener whether it was selected or deselected. That handler reads the challenge
 * stored by the last onBindItem, so changes arriving before a bind, or after binding a null event,
 * are ignored.
 */
package challenge2

import android.text.method.ScrollingMovementMethod
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import albezo.com.albezo.br_bet_2.R
import albezo.com.albezo.data.bet.SelectedEvent
import albezo.com.albezo.data.event.SportStatus
import albezo.com.albezo.data.event.challenge.Challenge
import albezo.com.albezo.view.shared.custom.quotation.QuotationWidgetButton
import albezo.com.albezo.view.shared.custom.quotation.groups.QuotationRadioGroup
import albezo.com.albezo.view.shared.custom.quotation.QuotationButton
import challenge.ChallengeQuotation
import com.google.android.material.textview.MaterialTextView
import app.event.diff.EventAdapter
import app.event.diff.EventAdapter.DataItem
import app.event.diff.EventAdapter.DataItem.EventItem
import app.event.diff.EventItemViewHolder
import app.model.quotation.Quotation
import albezo.com.albezo.view.shared.custom.quotation.groups.QuotationRadioGroup2
import app.labels.ThemeColors
import app.flags.SelectedEventListener

class ChallengeViewHolder(view: View, private val challengeListener: SelectedEventListener, adapter: EventAdapter) :
    EventItemViewHolder<EventItem>(view, adapter), QuotationRadioGroup2.OnCheckedChangeListener {

    /**
     * Written only by onBindItem; stays null until the first bind and after binding an item whose
     * event is null.
     */
    private var challenge: Challenge? = null
    private val quotationButton: QuotationWidgetButton = view.findViewById(R.id.quotation_widget_button)

    init {
        val oddsGroup: QuotationRadioGroup = view.findViewById(R.id.odds_group)
        // Registered once in init because the holder is rebound many times; the handler reads the
        // current challenge field rather than capturing one.
        oddsGroup.setOnCheckedChangeListener(this)
    }

    override fun onCheckedChanged(
        quotationRadioGroup: QuotationRadioGroup2,
        button: QuotationButton,
        isChecked: Boolean
    ) {

        /* Se o challenge for null saimos do método sem fazer nada */
        val currentChallenge = challenge ?: return
        val quotation = button.quotation
        // Only ChallengeQuotation buttons are handled; any other quotation type is dropped
        // silently.
        if (quotation !is ChallengeQuotation) return
        // The listener receives this copy with defaults applied, while setItemStatus below gets
        // the original quotation.
        val quotationWithDefaultValues = Quotation.QuotationDefaults.copyWithDefaults(quotation, 0.0F, 3)

        // isLive is true only when the challenge status is SportStatus.LIVE.
        val selectedEvent = SelectedEvent(
            event = currentChallenge,
            quotation = quotationWithDefaultValues,
            isLive = currentChallenge.status == SportStatus.LIVE
        )

        // A check marks the item and selects; an uncheck clears the status with null and deselects
        // the same event and quotation.
        if (isChecked) {
            setItemStatus(quotation)
            challengeListener.onEventSelected(selectedEvent)
        } else {
            setItemStatus(null)
            challengeListener.onEventDeselected(selectedEvent)
        }

    }

    /**
     * Returns the item stored by the last onBindItem, or null before the first bind.
     */
    override fun getItem(): DataItem? = item

    private var item: EventItem? = null

    /**
     * Position and item are stored before the challenge check, so getItem works even when the
     * event is null.
     */
    override fun onBindItem(position: Int, id: Int, item: EventItem) {
        this.boundPosition = position
        this.item = item

        // A null event returns before any view is touched; a non-null event that is not a
        // Challenge makes this cast throw.
        val challenge = item.event as Challenge?
        this.challenge = challenge
        challenge ?: return

        /* Set championships */
        itemView.findViewById<MaterialTextView>(R.id.challenge_championship_title).apply {
            setTextColor(ThemeColors.resolveColorStateList(itemView.context, R.attr.widgetEventTitle))
            text = challenge.championship
        }

        /* Set question */
        itemView.findViewById<MaterialTextView>(R.id.challenge_question).text = challenge.question

        // Only the first quotation is shown; if it is not a ChallengeQuotation, the cast on the
        // next line throws.
        val odds = challenge.odds.quotations
        if (odds.isNotEmpty()) {
            val challengeQuotation = odds.getOrNull(0) as ChallengeQuotation?
            challengeQuotation?.let {
                quotationButton.quotation = it

                val recyclerView = itemView.findViewById<RecyclerView>(R.id.challenge_questions_recycler)
                val answerTextView: MaterialTextView = itemView.findViewById(R.id.answer_textview)
                val answers = it.answers
                // A null or empty answers list falls back to the single answer string in a
                // scrollable text view. The recycler becomes INVISIBLE and keeps its space, while
                // in the list case the text view becomes GONE and collapses.
                if (answers.isNullOrEmpty()) {
                    recyclerView.visibility = View.INVISIBLE
                    answerTextView.visibility = View.VISIBLE
                    answerTextView.movementMethod = ScrollingMovementMethod()
                    answerTextView.text = it.answer

                } else {
                    recyclerView.visibility = View.VISIBLE
                    answerTextView.visibility = View.GONE
                    // A new adapter is created on every bind, so no answer rows carry over from
                    // the previous item.
                    recyclerView.adapter = ChallengeAnswersAdapter(itemView.context, answers)
                }
                quotationButton.setOddOldValue(it.extraValue)
            }
        }

        // A stored quotation becomes the only selected one; without one, an empty list clears any
        // selection left from the previous item.
        item.quotation?.let {
            itemView.findViewById<QuotationRadioGroup>(R.id.odds_group).setSelectedQuotations(arrayListOf(it), false)
        } ?: itemView.findViewById<QuotationRadioGroup>(R.id.odds_group).setSelectedQuotations(arrayListOf(), false)
    }


}
