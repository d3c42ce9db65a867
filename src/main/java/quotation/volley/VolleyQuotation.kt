/*
 * Holds one volleyball odds entry as a Quotation. Secondary constructors build either a named
 * BetType2 entry or a CORRECT_SCORE entry with home and away scores. copyWith returns a new
 * instance with adjusted odds and copies the mutable fields across. Equality compares type, key,
 * name, scores and selection by value, but quotationGroup, header and team by reference, and it
 * ignores value, so entries with different odds can be equal.
 */
package quotation.volley

import albezo.com.albezo.data.quotation.QuotationHeader
import albezo.com.albezo.data.quotation.QuotationTeam
import albezo.com.albezo.data.quotation.QuotationTime
import app.model.quotation.Direction
import app.model.quotation.OutcomeType
import app.model.quotation.Quotation
import app.model.quotation.SelectionType
import app.model.quotation.raisedOdds

class VolleyQuotation(
  val type: SelectionType,
  override var value: Float,
  /** Kvóta patrí šetu */
  val quotationGroup: QuotationTime,
  override var minValue: Float = Float.MIN_VALUE,
  override var maxValue: Float = Float.MIN_VALUE,
  override var direction: Direction = Direction.NONE,
  override var isCustomBet: Boolean = false,
  override var customBet: Boolean? = null,
) : Quotation {

  override val selectionType: SelectionType get() = type
  override val outcomeType: OutcomeType? = null
  override var header: QuotationHeader? = null
  override var name: String = ""
  override val label = ""

  override val description = ""

  var key: String? = null
  var team: QuotationTeam? = null
  var active = false

  var homeScore = 0
  var awayScore = 0

  var selection: Int = 0

  constructor(
    key: String?,
    header: QuotationHeader?,
    name: String,
    type: BetType2,
    value: Float,
    quotationGroup: QuotationTime,
    customBet: Boolean?,
  ) : this(type, value, quotationGroup, customBet = customBet) {
    this.key = key
    this.header = header
    this.name = name
  }

  constructor(
    key: String?,
    homeScore: Int,
    awayScore: Int,
    value: Float,
    quotationGroup: QuotationTime,
    customBet: Boolean?,
  ) : this(BetType2.CORRECT_SCORE, value, quotationGroup, customBet = customBet) {
    this.key = key
    this.homeScore = homeScore
    this.awayScore = awayScore
  }


  override fun copyWith(rejected: Boolean, margin: Float): Quotation {
    // A rejected entry gets odds 1. Otherwise raisedOdds applies only when margin is nonzero and
    // odds exceed 1, so with margin 0 or value 1.0 the odds pass through unchanged.
    val outValue = if (rejected) 1F else if (margin != 0F && value > 1) {
      raisedOdds(value, margin)
    } else value
    // The constructor carries min, max, direction and custom-bet flags, and the also block copies
    // the remaining fields.
    return VolleyQuotation(type, outValue, quotationGroup, minValue, maxValue, direction, isCustomBet, customBet).also {
      it.key = key
      it.header = header
      it.name = name
      it.team = team
      it.selection = selection
      it.active = active
      it.homeScore = homeScore
      it.awayScore = awayScore
      it.customBet = customBet
    }
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false

    other as VolleyQuotation

    if (type != other.type) return false
    // Reference comparison, so two equal but separate QuotationTime objects make the entries
    // unequal.
    if (quotationGroup !== other.quotationGroup) return false
    if (key != other.key) return false
    if (header !== other.header) return false
    if (name != other.name) return false
    if (team !== other.team) return false
    if (homeScore != other.homeScore) return false
    if (awayScore != other.awayScore) return false
    if (selection != other.selection) return false

    return true
  }

  override fun hashCode(): Int {
    // Uses the same fields as equals and leaves value out, which keeps hashes stable when the odds
    // change.
    var result = type.hashCode()
    result = 31 * result + quotationGroup.hashCode()
    result = 31 * result + (key?.hashCode() ?: 0)
    result = 31 * result + (header?.hashCode() ?: 0)
    result = 31 * result + name.hashCode()
    result = 31 * result + (team?.hashCode() ?: 0)
    result = 31 * result + homeScore
    result = 31 * result + awayScore
    result = 31 * result + selection
    return result
  }

  override fun shortToString(): String {
    return "VolleyQuotation(type=$type, value=$value, quotationGroup=$quotationGroup)"
  }

}
