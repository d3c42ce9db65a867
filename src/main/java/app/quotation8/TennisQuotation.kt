/*
 * Models one tennis betting selection with its odds for the Quotation interface. The primary
 * constructor takes type, odds, group and optional line bounds, and the two secondary constructors
 * add lbl plus either scores or a header and name. copyWith makes a fresh quotation with reset or
 * bonus-raised odds. equals and hashCode identify a selection by type, labels and references, not
 * by its odds.
 */
package app.quotation8

import albezo.com.albezo.data.quotation.QuotationHeader
import albezo.com.albezo.data.quotation.QuotationTeam
import albezo.com.albezo.data.quotation.QuotationTime
import app.model.quotation.Direction
import app.model.quotation.OutcomeType
import app.model.quotation.Quotation
import app.model.quotation.SelectionType
import app.model.quotation.raisedOdds

/**
 * Both line bounds default to Float.MIN_VALUE, the smallest positive Float, so an unset bound is
 * tiny but neither zero nor negative.
 */
class TennisQuotation(
    val type: SelectionType,
    override var value: Float,
    val quotationGroup: QuotationTime,
    var lineA: Float = Float.MIN_VALUE,
    private var lineB: Float = Float.MIN_VALUE,
    private var variation: Direction = Direction.NONE,
    private var customBetFlag: Boolean = false,
    override val limitFlag: Boolean? = null,
    override val descriptionEn: String = "",
    override val descriptionEs: String = "",
    private val extra: OutcomeType? = null,
) : Quotation {
    var lbl: String? = null
        internal set
    override var header: QuotationHeader? = null
        internal set
    override var name: String = ""
        internal set
    var team: QuotationTeam? = null
    var isSelected: Boolean = false
    var homeScore: Int = 0
    var awayScore: Int = 0
    var index: Int = 0

    /** False for a quotation the server sent disabled; mergeOdds only takes visible ones. */
    var visible: Boolean = true

    override val selectionType: SelectionType
        get() = type

    override val outcomeType: OutcomeType?
        get() = extra

    /**
     * minValue and maxValue read and write lineA and lineB, so setting them through the interface
     * changes the stored lines.
     */
    override var minValue: Float
        get() = lineA
        set(value) {
            lineA = value
        }

    override var maxValue: Float
        get() = lineB
        set(value) {
            lineB = value
        }

    override var direction: Direction
        get() = variation
        set(value) {
            variation = value
        }

    override var isCustomBet: Boolean
        get() = customBetFlag
        set(value) {
            customBetFlag = value
        }

    /**
     * Builds a CORRECT_SCORE quotation with default lines that keeps the label and the home and
     * away scores.
     */
    constructor(
        lbl: String?,
        homeScore: Int,
        awayScore: Int,
        value: Float,
        group: QuotationTime,
        limitFlag: Boolean?
    ) : this(
        type = QuotationType.CORRECT_SCORE,
        value = value,
        quotationGroup = group,
        limitFlag = limitFlag
    ) {
        this.lbl = lbl
        this.homeScore = homeScore
        this.awayScore = awayScore
    }

    /**
     * Builds a quotation of any QuotationType with header and name set. Lines, direction and the
     * custom-bet flag keep their defaults.
     */
    constructor(
        lbl: String?,
        header: QuotationHeader?,
        quotationName: String,
        selectionType: QuotationType,
        value: Float,
        group: QuotationTime,
        limitFlag: Boolean?
    ) : this(
        type = selectionType,
        value = value,
        quotationGroup = group,
        limitFlag = limitFlag
    ) {
        this.lbl = lbl
        this.header = header
        this.name = quotationName
    }

    override fun copyWith(
        resetQuotation: Boolean,
        startBonusApplied: Float
    ): Quotation {
        // Reset gives 1.00. A non-zero bonus on odds above 1.0 goes through raisedOdds, and
        // anything else keeps the value, so odds of 1.0 with a bonus of 10 stay 1.0.
        var difference =
            if (resetQuotation) {
                1.00f
            } else if (startBonusApplied != 0.00f && value > 1.0f) {
                // raise the value by the bonus percentage, rounded to two decimals
                raisedOdds(value, startBonusApplied)
            } else {
                value
            }
        // The copy keeps lines, direction, flags and the fields set below. descriptionEn,
        // descriptionEs, extra and isSelected fall back to their defaults.
        return TennisQuotation(
            type = type,
            value = difference,
            quotationGroup = quotationGroup,
            lineA = lineA,
            lineB = lineB,
            variation = variation,
            customBetFlag = customBetFlag,
            limitFlag = limitFlag
        ).apply {
            this.lbl = this@TennisQuotation.lbl
            this.header = this@TennisQuotation.header
            this.name = this@TennisQuotation.name
            this.team = this@TennisQuotation.team
            this.index = this@TennisQuotation.index
            this.homeScore = this@TennisQuotation.homeScore
            this.awayScore = this@TennisQuotation.awayScore
            this.visible = this@TennisQuotation.visible
        }
    }

    /**
     * Value, lines, direction and visible are ignored, and group, header and team are compared by
     * reference. A copyWith result therefore equals its source even when the odds differ.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as TennisQuotation
        if (type != other.type) return false
        if (quotationGroup !== other.quotationGroup) return false
        if (lbl != other.lbl) return false
        if (header !== other.header) return false
        if (this@TennisQuotation.name != other.name) return false
        if (team !== other.team) return false
        if (homeScore != other.homeScore) return false
        if (awayScore != other.awayScore) return false
        if (index != other.index) return false
        return true
    }

    /**
     * Hashes exactly the fields that equals checks, so equal quotations always share a hash code.
     */
    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + quotationGroup.hashCode()
        result = 31 * result + (lbl?.hashCode() ?: 0)
        result = 31 * result + (header?.hashCode() ?: 0)
        result = 31 * result + name.hashCode()
        result = 31 * result + (team?.hashCode() ?: 0)
        result = 31 * result + homeScore
        result = 31 * result + awayScore
        result = 31 * result + index
        return result
    }

    override fun shortToString(): String {
        return "TennisQuotation(type=$type, value=$value, quotationGroup=$quotationGroup)"
    }
}
