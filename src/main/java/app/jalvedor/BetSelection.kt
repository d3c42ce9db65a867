/*
 * Holds one priced selection: its type, odds value, time group, optional limits and direction, and
 * a header, team, player and outcome, all exposed through the Quotation interface. The primary
 * constructor sets the core values. The two secondary constructors delegate to it and then add
 * either a code, header and name, or a code, player and outcome under BetType2.PLAYERS. copyWith
 * builds a repriced copy that keeps every identity field. Because equals and hashCode ignore the
 * odds, that copy still compares equal to its source.
 */
package app.jalvedor

import app.model.quotation.Direction
import app.model.quotation.OutcomeType
import app.model.quotation.Quotation
import app.model.quotation.SelectionType
import app.model.quotation.raisedOdds
import albezo.com.albezo.data.quotation.QuotationHeader
import albezo.com.albezo.data.quotation.QuotationTeam
import albezo.com.albezo.data.quotation.QuotationTime
import albezo.com.albezo.data.quotation.soccer.PlayerInfo

class BetSelection : Quotation {

    val type: SelectionType
    var team: QuotationTeam? = null
    private val group: QuotationTime
    /**
     * Starts empty from the primary constructor; only the header-based constructor or a direct
     * assignment gives it a value.
     */
    override var name: String
    override var value: Float
    /**
     * Read and written through minValue, and upperLimit through maxValue; both default to
     * Float.MIN_VALUE, the smallest positive Float, when not passed.
     */
    var lowerLimit: Float
    private var upperLimit: Float
    var variation: Direction
    override var isCustomBet: Boolean
    /**
     * Reported by customBet, which therefore returns this nullable flag rather than isCustomBet.
     */
    private var optional: Boolean?
    override var description: String?
    private var comment: String?

    constructor(
        type: SelectionType, value: Float,
        quotationGroup: QuotationTime,
        lowerLimit: Float = Float.MIN_VALUE,
        upperLimit: Float = Float.MIN_VALUE,
        variation: Direction = Direction.NONE,
        customBet: Boolean = false,
        optional: Boolean? = null,
        label: String? = "",
        comment: String? = ""
    ) {
        this.type = type
        this.value = value
        this.group = quotationGroup
        this.lowerLimit = lowerLimit
        this.upperLimit = upperLimit
        this.variation = variation
        this.isCustomBet = customBet
        this.optional = optional
        this.description = label
        this.comment = comment
        this.name = ""
    }

    /**
     * Not passed to any constructor and not carried over by copyWith, so each new or copied
     * selection starts at false.
     */
    var enabled: Boolean = false

    var code: String? = null
    override var header: QuotationHeader? = null
    private var player: PlayerInfo? = null
    var choice: OutcomeType? = null

    /**
     * Accepts a BetType2, which implements SelectionType, and leaves the limits and direction at
     * their defaults before setting the code, header and name that the primary constructor does
     * not take.
     */
    constructor(
        code: String?,
        header: QuotationHeader,
        name: String,
        type: BetType2,
        value: Float,
        quotationGroup: QuotationTime,
        optional: Boolean?,
        label: String,
        comment: String
    ) : this(type, value, quotationGroup, optional = optional, label = label, comment = comment) {
        this.code = code
        this.header = header
        this.name = name
    }

    /**
     * Always typed BetType2.PLAYERS; header and team stay null and name stays empty.
     */
    constructor(
        code: String?,
        choice: OutcomeType,
        value: Float,
        quotationGroup: QuotationTime,
        playerInfo: PlayerInfo,
        optional: Boolean?,
        label: String,
        comment: String
    ) : this(BetType2.PLAYERS, value, quotationGroup, optional = optional, label = label, comment = comment) {
        this.code = code
        this.player = playerInfo
        this.choice = choice

    }

    override var minValue: Float
        get() = this.lowerLimit
        set(minValue) {
            this.lowerLimit = minValue
        }

    override var maxValue: Float
        get() = this.upperLimit
        set(maxValue) {
            this.upperLimit = maxValue
        }

    override var direction: Direction
        get() = this.variation
        set(direction) {
            this.variation = direction
        }

    override val selectionType: SelectionType
        get() = type

    override val customBet: Boolean?
        get() = this.optional

    override val outcomeType: OutcomeType?
        get() = this.choice

    /**
     * Description comes from the label field and label from the comment field, so the two
     * constructor arguments appear under swapped names here.
     */
    override val label: String?
        get() = this.comment

    // Unit odd when requested; otherwise odds above 1 get the price boost percentage, rounded to two decimals.
    override fun copyWith(unityOdd: Boolean, priceBoost: Float) : Quotation {


        // Worked cases: unityOdd true gives 1 whatever the boost; a value of 1.0 with a nonzero
        // boost stays 1.0 because only odds above 1 are raised; a boost of 0 keeps the value
        // unchanged.
        val odd = if(unityOdd) {
            1f
        } else if(priceBoost != 0f && this.value > 1.0) {
            raisedOdds(value, priceBoost)
        } else {
            value
        }

        val copy = BetSelection(
            type, odd, group,
            lowerLimit, upperLimit,
            variation, isCustomBet,
            optional, description, comment
        )
        // Fields outside the constructor are assigned after building, so the copy refers to the
        // same header, team and player objects as the source, while enabled stays false.
        copy.code = code
        copy.header = header
        copy.name = name
        copy.team = team
        copy.optional = optional
        copy.description = description
        copy.comment = comment
        copy.player = player
        copy.choice = choice
        return copy
    }


    override fun shortToString(): String {
        // Lists only type, value and group, not name, code or limits.
        return "BasketballQuotation(type=$type, value=$value, quotationGroup=$group)"
    }
    fun getPlayer() = player
    fun getGroup() : QuotationTime {
        return this.group
    }

    /**
     * Uses a subset of the fields that equals compares, so equal selections always hash alike;
     * value, limits, direction and the optional flag are left out of both.
     */
    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + group.hashCode()
        result = 31 * result + (code?.hashCode() ?: 0)
        result = 31 * result + (header?.hashCode() ?: 0)
        result = 31 * result + name.hashCode()
        result = 31 * result + (team?.hashCode() ?: 0)
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (comment?.hashCode() ?: 0)
        result = 31 * result + isCustomBet.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as BetSelection

        if (type != other.type) return false
        if (group != other.group) return false
        if (code != other.code) return false
        // Header is compared by reference, not by equals, so two selections with equal but
        // distinct header objects differ; copyWith shares the reference and keeps the copy equal.
        if (header !== other.header) return false
        if (name != other.name) return false
        if (team != other.team) return false
        if (description != other.description) return false
        if (comment != other.comment) return false
        if (isCustomBet != other.isCustomBet) return false
        if (player != other.player) return false
        if (choice != other.choice) return false

        return true
    }
}
