/*
 * Builds a ticket view of an online credit in code so it can be drawn to an image without being
 * shown. The layout is inflated first, the field views are looked up next, and render copies the
 * credit's code, date, value, zone note and user contact into them. Because no parent measures or
 * lays out this view, render does that itself, and it must run before the view is drawn.
 */
package app.ticket

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.base.FormatUtils
import albezo.com.albezo.br_bet_2.R
import albezo.com.albezo.data.online_credit.QuareRio

/**
 * Ticket image of an online credit (QuareRio), built in code and drawn off screen for sharing, in
 * the same way as CardTicketView: set [quareRio], then call [render].
 */
class OnlineCreditTicketView(
    context: Context
) : ConstraintLayout(context, null, 0) {

    /**
     * Kotlin runs init blocks and property initializers in declaration order, so this inflate must
     * stay above the lookups below, or findViewById would find nothing.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.online_credit_ticket_view, this, true)
    }

    private val usernameView = findViewById<AppCompatTextView>(R.id.username)
    private val codeView = findViewById<AppCompatTextView>(R.id.credit_code)
    private val createdAtView = findViewById<AppCompatTextView>(R.id.created_at)
    private val valueView = findViewById<AppCompatTextView>(R.id.credit_value)
    private val messageView = findViewById<AppCompatTextView>(R.id.message)
    private val contactView = findViewById<AppCompatTextView>(R.id.contact)
    private val contactLabelView = findViewById<AppCompatTextView>(R.id.contact_label)

    /** The credit shown by the next [render]; left null, the ticket is drawn empty. */
    var quareRio: QuareRio? = null

    /**
     * Background and equal padding on all sides, applied once at construction.
     */
    init {
        setBackgroundColor(ContextCompat.getColor(context, R.color.ticket_bg))
        val padding = resources.getDimension(R.dimen._16sdp).toInt()
        setPadding(padding, padding, padding, padding)
    }

    /** Fills the fields from [quareRio] and lays the view out at least 800 pixels wide. */
    fun render() {
        // With no credit the fields are left as inflated, but the view is still measured and laid
        // out.
        quareRio?.let { credit ->
            codeView.text = context.getString(R.string.online_credit_code_info,
                FormatUtils.formatMaskedDocument(credit.code, false))
            createdAtView.text = FormatUtils.formatDateTime(credit.date)
            valueView.text = FormatUtils.formatCurrency(credit.value)

            // The note is only ever made visible here; when it is empty the message keeps the
            // visibility it already had.
            if (!TextUtils.isEmpty(credit.zone?.printingNote)) {
                messageView.text = credit.zone?.printingNote
                messageView.visibility = VISIBLE
            }

            usernameView.text = credit.user?.name
            // isNullOrEmpty is also true when there is no user, so a missing user hides both the
            // contact label and its value.
            if (credit.user?.contact.isNullOrEmpty()) {
                contactView.visibility = GONE
                contactLabelView.visibility = GONE
            } else {
                contactLabelView.visibility = VISIBLE
                contactView.visibility = VISIBLE
                contactView.text = credit.user?.contact
            }
        }

        val width = context.resources.displayMetrics.widthPixels
        // A 720 px wide screen gives 800, while a 1080 px screen gives 1080.
        val finalWidth = if (800 >= width) 800 else width
        // The width is fixed exactly, and the unspecified height lets the content decide how tall
        // the ticket is.
        measure(
            MeasureSpec.makeMeasureSpec(finalWidth, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        )
        // Places the view at the origin at its measured size, which a parent would do if it had
        // one.
        layout(0, 0, measuredWidth, measuredHeight)
        invalidate()
        requestLayout()
    }
}
