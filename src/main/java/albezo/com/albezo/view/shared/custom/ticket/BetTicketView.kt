/*
 * Fills a ticket-style layout from a Bet, showing or hiding rows according to the bet type, tax
 * data, zone settings and caller flags. The constructor inflates the layout once and caches every
 * child view. bindTicket stores its arguments in the public fields and then fills the rows;
 * pre-bets drop the event list, returns and tax rows, while other types list the bet's events
 * grouped by event id. remeasure reads the stored gridLayout, betType and bet, so it must run
 * after bindTicket, and it lays the view out at a fixed pixel width so it can be drawn without
 * being on screen.
 */
package albezo.com.albezo.view.shared.custom.ticket

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import albezo.com.albezo.br_bet.R
import albezo.com.albezo.data.bet.Bet
import albezo.com.albezo.data.bet.BetType
import albezo.com.albezo.data.company.Zone
import app.labels.BetTextFormatter
import app.ticket.EventDateComparator
import app.ticket.TicketAdapter
import app.base.FormatUtils

/**
 * Passes 0 as the default style attribute, so only attrs and the theme style this view.
 */
class BetTicketView(context: Context, attrs: AttributeSet? = null) :
    ConstraintLayout(context, attrs, 0) {

    /**
     * When bindTicket receives null it falls back to bet.zone; this value decides whether the max
     * return row is shown.
     */
    var zone: Zone? = null
    var bet: Bet? = null
    private var showStatus = false
    /**
     * remeasure does nothing unless this is true, and with six or more events it also switches the
     * event list to two columns.
     */
    var gridLayout = false
    /**
     * A null or 0f value leaves the return percentage row untouched.
     */
    var returnPercentage: Float? = null
    /**
     * Stays NORMAL until bound; remeasure reads it to choose the render width.
     */
    var betType: BetType = BetType.NORMAL

    private val betCodeText: AppCompatTextView
    private val couponTypeLabel: AppCompatTextView

    private val couponDateText: AppCompatTextView
    private val bettorText: AppCompatTextView
    private val usernameText: AppCompatTextView
    private val userLabel: AppCompatTextView
    private val sportsText: AppCompatTextView
    private val valueText: AppCompatTextView
    private val returnValueText: AppCompatTextView
    private val maxReturnValueText: AppCompatTextView
    private val maxReturnLabel: AppCompatTextView
    private val betRecycler: RecyclerView
    private val messageText: AppCompatTextView
    private val betStatusText: AppCompatTextView
    private val returnLabel: AppCompatTextView
    /**
     * A Group, so one visibility change applies to every view it references.
     */
    private val eventsDividerGroup: Group
    private val contactText: AppCompatTextView
    private val contactLabel: AppCompatTextView
    private val pinLabel: AppCompatTextView
    private val pinValue: AppCompatTextView

    private val prebetCodeLabel: AppCompatTextView
    private val prebetCodeValue: AppCompatTextView

    private val returnPercentageLabel: AppCompatTextView
    private val returnPercentageValue: AppCompatTextView

    private val usingBonusLabel: AppCompatTextView
    private val usingBonusValue: AppCompatTextView

    private val taxValue: AppCompatTextView
    private val taxLabel: AppCompatTextView
    private val netValueLabel: AppCompatTextView
    private val netValueText: AppCompatTextView

    init {
        // Attaching to this view makes the inflated children its own, which every findViewById
        // below depends on.
        LayoutInflater.from(context).inflate(R.layout.bet_ticket_view, this, true)
        betCodeText = findViewById(R.id.bet_code)
        couponTypeLabel = findViewById(R.id.coupon_type)
        couponDateText = findViewById(R.id.coupon_date)
        bettorText = findViewById(R.id.bettor)
        usernameText = findViewById(R.id.username)
        userLabel = findViewById(R.id.user_label)
        sportsText = findViewById(R.id.sports)
        val brandImg = findViewById<AppCompatImageView>(R.id.brand_img)
        valueText = findViewById(R.id.value)
        returnValueText = findViewById(R.id.return_value)
        maxReturnValueText = findViewById(R.id.max_return_value)
        maxReturnLabel = findViewById(R.id.max_return_label)
        betRecycler = findViewById(R.id.bet_recycler)
        messageText = findViewById(R.id.message)
        betStatusText = findViewById(R.id.bet_status_text)
        returnLabel = findViewById(R.id.return_label)
        eventsDividerGroup = findViewById(R.id.dotted_line_bottom_events)
        contactText = findViewById(R.id.contact)
        contactLabel = findViewById(R.id.contact_label)
        pinLabel = findViewById(R.id.pin_label)
        pinValue = findViewById(R.id.pin_value)
        prebetCodeLabel = findViewById(R.id.prebet_code_label)
        prebetCodeValue = findViewById(R.id.prebet_code_value)
        returnPercentageLabel = findViewById(R.id.return_percentage_label)
        returnPercentageValue = findViewById(R.id.return_percentage_value)
        usingBonusLabel = findViewById(R.id.using_bonus_label)
        usingBonusValue = findViewById(R.id.using_bonus_value)

        taxValue = findViewById(R.id.tax_value)
        taxLabel = findViewById(R.id.tax_label)

        netValueLabel = findViewById(R.id.net_value_label)
        netValueText = findViewById(R.id.net_value)

        setBackgroundColor(ContextCompat.getColor(context, R.color.ticket_bg))

        // getDimension returns pixels as a Float; toInt truncates, so 42.7 px becomes 42.
        val padding = resources.getDimension(R.dimen._16sdp).toInt()
        setPadding(padding, padding, padding, padding)
    }

    @SuppressLint("SetTextI18n")
    fun bindTicket(
        betType: BetType,
        bet: Bet,
        showStatus: Boolean,
        gridLayout: Boolean,
        zone: Zone?,
        returnPercentage: Float?
    ) {
        // Stored before any branching because remeasure later reads gridLayout, betType and bet
        // from these fields.
        this.gridLayout = gridLayout
        this.bet = bet
        this.betType = betType
        this.showStatus = showStatus
        this.zone = zone
        this.returnPercentage = returnPercentage

        if (this.zone == null) {
            this.zone = bet.zone
        }

        if (this.betType == BetType.PRE_BET) {
            betCodeText.text = bet.code
            couponTypeLabel.setText(R.string.prebet_coupon_code)

            userLabel.visibility = View.GONE
            usernameText.visibility = View.GONE
            betRecycler.visibility = View.GONE

            returnValueText.visibility = View.GONE
            returnLabel.visibility = View.GONE

            // INVISIBLE rather than GONE keeps the status row's space in the layout.
            betStatusText.visibility = View.INVISIBLE
            eventsDividerGroup.visibility = View.GONE
            maxReturnValueText.visibility = View.GONE
            maxReturnLabel.visibility = View.GONE

            taxValue.visibility = View.GONE
            taxLabel.visibility = View.GONE

        } else {

            // Fast bets show no code; the label text changes so the row still reads correctly.
            if (this.betType == BetType.FAST_BET) {
                betCodeText.visibility = View.GONE
                couponTypeLabel.setText(R.string.betting_request_field)
            } else {
                betCodeText.text = bet.code
                betCodeText.visibility = View.VISIBLE
                couponTypeLabel.setText(R.string.coupon_code)
            }

            // A card code takes priority and is shown masked; otherwise the user's name is shown,
            // plus contact and PIN rows only when those values are non-empty.
            if (!TextUtils.isEmpty(bet.cardCode)) {
                userLabel.setText(R.string.card_label)
                usernameText.text = FormatUtils.formatMaskedDocument(bet.cardCode, false)
            } else {
                usernameText.text = bet.user.name
                if (!bet.user.contact.isNullOrEmpty()) {
                    contactLabel.visibility = View.VISIBLE
                    contactText.visibility = View.VISIBLE
                    contactText.text = bet.user.contact
                }
                if (!bet.shortCode.isNullOrEmpty()) {
                    pinLabel.visibility = View.VISIBLE
                    pinValue.visibility = View.VISIBLE
                    pinValue.text = bet.shortCode
                }
            }
            // The max return row appears only when the zone, its bet settings and
            // showTicketMaxValue are all present and true; every other case hides both views.
            this.zone?.let {
                if (it.bet != null) {
                    if (it.bet!!.showTicketMaxValue) {
                        maxReturnValueText.text =
                            FormatUtils.formatCurrency(it.bet!!.maxReturnValue)
                        maxReturnValueText.visibility = View.VISIBLE
                        maxReturnLabel.visibility = View.VISIBLE
                    } else {
                        maxReturnValueText.visibility = View.GONE
                        maxReturnLabel.visibility = View.GONE
                    }
                } else {
                    maxReturnValueText.visibility = View.GONE
                    maxReturnLabel.visibility = View.GONE
                }
            } ?: run {
                maxReturnValueText.visibility = View.GONE
                maxReturnLabel.visibility = View.GONE
            }

            // Six events in grid mode give two columns and showBets true; five events keep the
            // recycler's existing layout manager and showBets false.
            var showBets = false
            if (gridLayout && bet.events.size >= 6) {
                betRecycler.layoutManager = GridLayoutManager(context, 2)
                showBets = true
            }

            // Sorts bet.events in place, so the caller's list is reordered. groupBy keeps
            // first-seen order, so events A (event 1, 10:00), B (event 2, 11:00) and C (event 1,
            // 12:00) become groups [[A, C], [B]].
            bet.events.sortWith(EventDateComparator())

            val groupedByEventId = bet.events.groupBy { it.event.id }
            val mergedEvents = groupedByEventId.values.toList()

            bet.isCustomBet
            // Each adapter item is a list of selections that share one event id, not a single
            // selection.
            betRecycler.adapter = TicketAdapter(context, mergedEvents, showStatus, showBets)
            betRecycler.visibility = View.VISIBLE

            // With no tax object, or hasTax not true, the return row shows bet.returnValue and the
            // tax and net rows stay hidden.
            val tax = bet.tax
            if (tax == null) {
                taxValue.visibility = View.GONE
                taxLabel.visibility = View.GONE
                netValueLabel.visibility = View.GONE
                netValueText.visibility = View.GONE
                returnValueText.text = FormatUtils.formatCurrency(bet.returnValue)
            } else {
                val hasTax = tax.hasTax
                // Compared with true because hasTax may be null, and null is treated as no tax.
                if (hasTax == true) {
                    taxValue.visibility = View.VISIBLE
                    taxLabel.visibility = View.VISIBLE
                    netValueLabel.visibility = View.VISIBLE
                    netValueText.visibility = View.VISIBLE
                    // The return row shows the gross amount, the net row shows returnValue and the
                    // tax row shows the difference; for example, a gross of 100 and a returnValue
                    // of 85 show tax 15. Without a gross value it falls back to the untaxed
                    // display.
                    bet.grossReturnValue?.let {
                        returnValueText.text = FormatUtils.formatCurrency(it.toFloat())
                        netValueText.text = FormatUtils.formatCurrency(bet.returnValue)
                        val taxed_results = it.toFloat() - bet.returnValue
                        taxValue.text = FormatUtils.formatCurrency(taxed_results)

                    } ?: run {
                        taxValue.visibility = View.GONE
                        taxLabel.visibility = View.GONE
                        netValueLabel.visibility = View.GONE
                        netValueText.visibility = View.GONE
                        returnValueText.text = FormatUtils.formatCurrency(bet.returnValue)
                    }
                } else {
                    taxValue.visibility = View.GONE
                    taxLabel.visibility = View.GONE
                    netValueLabel.visibility = View.GONE
                    netValueText.visibility = View.GONE
                    returnValueText.text = FormatUtils.formatCurrency(bet.returnValue)
                }
            }

            // The value from getReturnPercentage is formatted with the currency formatter, not as
            // a percent.
            returnPercentage?.let {
                if (it != 0f) {
                    returnPercentageValue.text =
                        FormatUtils.formatCurrency(bet.getReturnPercentage(it))
                    returnPercentageValue.visibility = View.VISIBLE
                    returnPercentageLabel.visibility = View.VISIBLE
                }
            }


            // The status text is built from a format string plus the formatted status; when the
            // flag is off the row is hidden but keeps its space.
            if (showStatus) {
                betStatusText.text = context.getString(
                    R.string.ticket_bet_status,
                    BetTextFormatter.betStatusText(context, bet.status)
                )
            } else {
                betStatusText.visibility = View.INVISIBLE
            }

            // Unlike the other optional rows, this one is shown whenever prebetCode is non-null,
            // even if it is empty.
            if (bet.prebetCode != null) {
                prebetCodeValue.text = bet.prebetCode
                prebetCodeLabel.visibility = View.VISIBLE
                prebetCodeValue.visibility = View.VISIBLE
            }
        }

        // These rows are filled for every bet type, including pre-bets.
        bettorText.text = bet.bettor
        valueText.text = FormatUtils.formatCurrency(bet.value)
        sportsText.text = bet.eventsQty.toString()
        couponDateText.text = FormatUtils.formatDateTime(bet.date)


        // The bonus rows are only ever made visible here, never hidden.
        if (bet.usingBonus) {
            usingBonusLabel.visibility = View.VISIBLE
            usingBonusValue.visibility = View.VISIBLE
        }

        // The printing note comes from bet.zone, not from the zone passed to bindTicket.
        if (!TextUtils.isEmpty(bet.zone?.printingNote)) {
            messageText.text = bet.zone?.printingNote
            messageText.visibility = View.VISIBLE
        }
    }

    // Lays the ticket out at a fixed width so it can be rendered off screen.
    fun remeasure() {
        if (gridLayout) {
            val displayMetrics = context.resources.displayMetrics
            // Pre-bets use 800 px; other tickets use 1280 px with six or more events and 960 px
            // otherwise, matching the two-column switch in bindTicket.
            val width = if (this.betType == BetType.PRE_BET) 800 else {
                if (bet!!.events.size >= 6) 1280 else 960
            }
            // Non-pre-bet tickets take the wider of the chosen width and the screen; on a 1080 px
            // screen a four-event ticket uses 1080, and a six-event ticket uses 1280. Pre-bets
            // always use 800.
            val screenWidth =
                if (this.betType == BetType.PRE_BET || width >= displayMetrics.widthPixels) width
                else displayMetrics.widthPixels
            // An exact width with an unspecified height lets the content decide how tall the
            // ticket is.
            measure(
                MeasureSpec.makeMeasureSpec(screenWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
            )
            // Laying out at the origin with the measured size gives every child a position, which
            // drawing onto a canvas needs.
            layout(0, 0, measuredWidth, measuredHeight)
            invalidate()
            requestLayout()
        }
    }
}
