/*
 * Builds a printable card ticket as a self-contained layout. It inflates its own XML into itself,
 * looks up the child views, and then sets its background and padding. setCard fills the text and
 * visibility from a Card. refreshLayout then measures and lays the view out by hand, which lets it
 * size itself without a parent. setCard should run before refreshLayout so that the measured
 * height reflects the filled text.
 */
package app.ticket

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.base.FormatUtils
import albezo.com.albezo.br_bet_2.R
import albezo.com.albezo.data.card.Card

class CardTicketView(
    context: Context
) : ConstraintLayout(context, null, 0) {

    /**
     * This init block must stay above the findViewById fields, because Kotlin runs initializers in
     * declaration order and the lookups need the inflated children to exist.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.card_ticket_view, this, true)
    }

    private val bettorView = this.findViewById<AppCompatTextView>(R.id.bettor)
    private val usernameView = this.findViewById<AppCompatTextView>(R.id.username)
    private val cardCodeView = this.findViewById<AppCompatTextView>(R.id.card_code)
    private val creationDateView = this.findViewById<AppCompatTextView>(R.id.card_creation_date)
    private val createdAtView = this.findViewById<AppCompatTextView>(R.id.created_at)
    private val startValueView = this.findViewById<AppCompatTextView>(R.id.start_value)
    private val currentValueView = this.findViewById<AppCompatTextView>(R.id.current_value_tk)
    private val messageView = this.findViewById<AppCompatTextView>(R.id.message)
    private val contactView = findViewById<AppCompatTextView>(R.id.contact)
    private val contactLabelView = findViewById<AppCompatTextView>(R.id.contact_label)

    private val brandImage = this.findViewById<AppCompatImageView>(R.id.brand_img)

    init {
        this.setBackgroundColor(ContextCompat.getColor(context, R.color.ticket_bg))

        // The padding is converted to whole pixels by truncation and applied equally on all four
        // sides.
        val padding = resources.getDimension(R.dimen._16sdp).toInt()
        this.setPadding(padding, padding, padding, padding)
    }

    fun setCard(card: Card) {
        bettorView.text = card.bettor
        cardCodeView.text = context.getString(R.string.card_code_info, FormatUtils.formatMaskedDocument(card.code, false))
        // The same card date fills both createdAtView and creationDateView.
        createdAtView.text = FormatUtils.formatDateTime(card.date)
        creationDateView.text = FormatUtils.formatDateTime(card.date)
        startValueView.text = FormatUtils.formatCurrency(card.initialValue)
        currentValueView.text = FormatUtils.formatCurrency(card.value)

        // The message view is shown only when the zone has a non-empty printing note; otherwise
        // its visibility is left as it was.
        if(!TextUtils.isEmpty(card.zone?.printingNote)) {
            messageView.text = card.zone?.printingNote
            messageView.visibility = VISIBLE
        }

        // Requires card.user to be non-null; the !! throws otherwise.
        usernameView.text = card.user!!.name

        if(card.user!!.contact.isNullOrEmpty()) {
            contactView.visibility = GONE
            contactLabelView.visibility = GONE
        } else {
            contactLabelView.visibility = VISIBLE
            contactView.visibility = VISIBLE
            contactView.text = card.user!!.contact
        }
    }

    /**
     * Forces a width of at least 800 px, so a 720 px screen measures at 800 and a 1080 px screen
     * at 1080. The height is left UNSPECIFIED so the content decides it, and the view is then laid
     * out at the origin with its measured size.
     */
    fun refreshLayout() {
        val width = context.resources.displayMetrics.widthPixels
        val finalWidth = if(800 >= width) 800 else width
        measure(
            MeasureSpec.makeMeasureSpec(finalWidth, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        )
        layout(
            0,
            0,
            measuredWidth,
            measuredHeight,
        )
        invalidate()
        requestLayout()
    }
}
