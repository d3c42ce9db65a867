/*
 * A baseball betting quotation: odds, group and outcome data that satisfy the Quotation contract.
 * Callers build it with the primary constructor or with the code-and-name constructor, then fill
 * the mutable fields such as header, team, state and scores after construction. copyWith is the
 * path to derived odds: it builds a fresh instance with recalculated odds and carries the mutable
 * fields across. equals and hashCode identify a quotation by its selection, group, code and
 * descriptive fields, not by its odds, so two quotations that differ only in price compare equal.
 */
package app.quotation.baseball

import app.model.quotation.Direction
import app.model.quotation.OutcomeType
import app.model.quotation.Quotation
import app.model.quotation.SelectionType
import app.model.quotation.raisedOdds
import albezo.com.albezo.data.quotation.QuotationHeader
import albezo.com.albezo.data.quotation.QuotationTeam
import albezo.com.albezo.data.quotation.QuotationTime
import albezo.com.albezo.data.quotation.soccer.PlayerInfo

class BaseballQuotation(
    override val selectionType: SelectionType,
    override var value: Float,
    val quotationGroup: QuotationTime,
    override var minValue: Float = Float.MIN_VALUE,
    override var maxValue: Float = Float.MIN_VALUE,
    override var direction: Direction = Direction.NONE,
    override var isCustomBet: Boolean,
    override var customBet: Boolean? = null,
    override var label: String? = "",
    override var description: String? = "",
) : Quotation {

    var playerInfo: PlayerInfo? = null
    var state: OutcomeType? = null
    var variant = 0
    var variant2 = 0
    var homeScore = 0
    var awayScore = 0
    var code: String? = null
    var highlight = false
    override var header: QuotationHeader? = null
    override var name: String = ""
    var team: QuotationTeam? = null
    override val outcomeType: OutcomeType?
        get() = state

    /**
     * Always sets isCustomBet to false; code and name are assigned only after the primary
     * constructor has run.
     */
    constructor(
        code: String,
        name: String,
        selectionType: BaseballBetType,
        value: Float,
        quotationGroup: QuotationTime,
        customBet: Boolean?,
        label: String?,
        description: String?
    ) : this(
        selectionType,
        value,
        quotationGroup,
        isCustomBet = false,
        label = label,
        description = description,
        customBet = customBet
    ) {
        this.code = code
        this.name = name
    }

    override fun shortToString(): String = "BaseballQuotation(type=$selectionType, value=$value, quotationGroup=$quotationGroup)"

    override fun copyWith(expressBonus: Boolean, expressBonusPercent: Float): Quotation {
        // Express bonus forces odds of 1; otherwise a nonzero percent raises odds above 1. For
        // example, value 1.0 with percent 5 stays 1.0 because 1.0 is not greater than 1.
        val newOdd: Float = if (expressBonus) 1f else if (expressBonusPercent != 0f && value > 1) raisedOdds(value, expressBonusPercent) else value
        return BaseballQuotation(
            selectionType,
            newOdd,
            quotationGroup,
            minValue,
            maxValue,
            direction,
            isCustomBet,
            customBet,
            label,
            description
        ).apply {
            // Inside apply, unqualified names are the new copy and this@BaseballQuotation is the
            // source; highlight is not copied, so the copy keeps false.
            code = this@BaseballQuotation.code
            header = this@BaseballQuotation.header
            name = this@BaseballQuotation.name
            team = this@BaseballQuotation.team
            customBet = this@BaseballQuotation.customBet
            label = this@BaseballQuotation.label
            description = this@BaseballQuotation.description
            playerInfo = this@BaseballQuotation.playerInfo
            state = this@BaseballQuotation.state
            variant = this@BaseballQuotation.variant
            variant2 = this@BaseballQuotation.variant2
            homeScore = this@BaseballQuotation.homeScore
            awayScore = this@BaseballQuotation.awayScore
        }
    }

    /**
     * Odds, bounds, direction, customBet, variants, scores and highlight do not take part in
     * equality.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as BaseballQuotation
        if (selectionType != other.selectionType) return false
        // quotationGroup, header, team and state are compared by reference, not by equals.
        if (quotationGroup !== other.quotationGroup) return false
        if (code != other.code) return false
        if (header !== other.header) return false
        if (name != other.name) return false
        if (team !== other.team) return false
        if (label != other.label) return false
        if (description != other.description) return false
        if (isCustomBet != other.isCustomBet) return false
        if (playerInfo != other.playerInfo) return false
        return if (state !== other.state) false else true
    }

    /**
     * Hashes a subset of the fields equals checks, leaving out playerInfo and state, so equal
     * objects still produce equal hashes.
     */
    override fun hashCode(): Int {
        var result = selectionType.hashCode()
        result = 31 * result + quotationGroup.hashCode()
        result = 31 * result + (code?.hashCode() ?: 0)
        result = 31 * result + (header?.hashCode() ?: 0)
        result = 31 * result + name.hashCode()
        result = 31 * result + (team?.hashCode() ?: 0)
        result = 31 * result + (label?.hashCode() ?: 0)
        result = 31 * result + (description?.hashCode() ?: 0)
        // 1231 and 1237 are the values Java's Boolean.hashCode gives for true and false.
        result = 31 * result + if (isCustomBet) 1231 else 1237
        return result
    }

}
