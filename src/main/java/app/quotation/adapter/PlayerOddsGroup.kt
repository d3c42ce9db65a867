/*
 * Base view that lays out one row of odds per player and coordinates selection across those rows.
 * Subclasses fill the rows through fillPlayerViews, and addPlayerRow is the shown way to add one:
 * collectPlayerOdds picks up to three quotations according to groupType, then a PlayerOddsView is
 * created, added to the given layout, stored in playerViews under the player id and wired back to
 * this group. A check in any row reaches onCheckedChanged here, which may clear the other rows and
 * then forwards the event to checkListener. setSelectedQuotations fans out to every stored row.
 * groupType must be set before rows are added, since it decides which outcomes are read and how
 * many buttons a row shows.
 */
package app.quotation.adapter

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import app.base.isInNewMainActivity
import app.labels.ThemeColors
import app.model.quotation.OutcomeType
import app.model.quotation.Quotation
import albezo.com.albezo.br_bet_2.R
import albezo.com.albezo.data.event.SportType
import albezo.com.albezo.data.quotation.QuotationHeader
import albezo.com.albezo.data.quotation.soccer.PlayerInfo
import betting.market.PlayerQuotations
import albezo.com.albezo.view.shared.custom.quotation.QuotationButton
import albezo.com.albezo.view.shared.custom.quotation.groups.QuotationRadioGroup2
import com.google.android.material.shape.CutCornerTreatment
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel

/**
 * Base das linhas agrupadas de jogadores (gols, cartões, etc.).
 * Coleta as odds de cada jogador conforme o tipo de grupo e delega o preenchimento das linhas.
 */
abstract class PlayerOddsGroup @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), QuotationRadioGroup2,
  QuotationRadioGroup2.OnCheckedChangeListener {

  /**
   * Selects which outcome types collectPlayerOdds reads, and in addPlayerRow whether the third
   * button stays visible: only MARK_GOALS and CARDS keep all three.
   */
  enum class GroupType {
    MARK_GOALS,
    MULTI_SCORE,
    CARDS,
    GOALS_OF_TEAMS,
    GOALSCORER
  }

  var sportType: SportType = SportType.SOCCER
  var groupType: GroupType = GroupType.MARK_GOALS

  /**
   * Keyed by PlayerInfo.id(); adding a second row for the same id replaces the map entry, so only
   * the latest row receives selection updates and clears.
   */
  val playerViews: MutableMap<String, PlayerOddsView> = mutableMapOf()
  /**
   * Read once at construction; when true, applyTitleBackground leaves the title background
   * untouched.
   */
  protected val newLayout: Boolean = isInNewMainActivity()
  protected var checkListener: QuotationRadioGroup2.OnCheckedChangeListener? = null
  var iconMode: Boolean = false

  abstract fun fillPlayerViews(
    playerOdds: LinkedHashMap<PlayerInfo, PlayerQuotations>,
    choices: List<OutcomeType>,
    hideWhenEmpty: Boolean,
    headers: List<QuotationHeader>,
    isMarkGoals: Boolean,
    loadOnDemand: Boolean
  ): Boolean

  final override fun onButtonStateChanged(quotationButton: QuotationButton?, isChecked: Boolean) {}

  /**
   * Every row is asked, with no early exit, so each row updates its own buttons; the result is
   * true if at least one row reported a change.
   */
  override fun setSelectedQuotations(quotations: List<Quotation>, select: Boolean): Boolean {
    var changed = false
    for (view in playerViews.values) {
      if (view.setSelectedQuotations(quotations, select)) {
        changed = true
      }
    }
    return changed
  }

  /**
   * Rows call this with themselves as the group. When a button becomes checked and multiple checks
   * are not allowed, every other row is cleared with an empty list and select=false. The event is
   * then forwarded with this group, not the row, as its source.
   */
  final override fun onCheckedChanged(group: QuotationRadioGroup2, view: QuotationButton, isChecked: Boolean) {
    if (isChecked && !canHaveMultipleChecked) {
      for (otherView in playerViews.values) {
        if (otherView != group) {
          otherView.setSelectedQuotations(mutableListOf(), false)
        }
      }
    }
    checkListener?.onCheckedChanged(this, view, isChecked)
  }

  override fun setOnCheckedChangeListener(listener: QuotationRadioGroup2.OnCheckedChangeListener) {
    checkListener = listener
  }

  abstract var canHaveMultipleChecked: Boolean

  /**
   * Returns true only when a row was added and one of its quotations is above 1.0. With
   * requireOdds=false, a row whose odds are all null or 1.0 is still added but returns false. With
   * requireOdds=true, such a player gets no row. Any exception also returns false.
   */
  fun addPlayerRow(
    layout: LinearLayout,
    playerEntry: MutableMap.MutableEntry<out PlayerInfo, PlayerQuotations>,
    requireOdds: Boolean
  ): Boolean {
    try {
      val playerOddsVal = collectPlayerOdds(playerEntry.value)

      val hasOdds = hasOddsAboveOne(playerOddsVal)
      if (requireOdds && !hasOdds) {
        return false
      }

      val row = PlayerOddsView(context)
      // MULTI_SCORE, GOALS_OF_TEAMS and GOALSCORER fill only the first two slots, so the row hides
      // its anytime button.
      if (groupType != GroupType.MARK_GOALS && groupType != GroupType.CARDS) {
        row.setQttOdds(2)
      }
      row.playerName = playerEntry.key.name
      row.setOdds(playerOddsVal.first, playerOddsVal.second, playerOddsVal.third)
      layout.addView(row)
      playerViews[playerEntry.key.id()] = row
      // Registering this group routes the row's checks into onCheckedChanged, which enforces
      // single selection across rows.
      row.setOnCheckedChangeListener(this)
      return hasOdds
    } catch (e: Exception) {
      return false
    }
  }

  fun applyTitleBackground(titlesLayout: LinearLayoutCompat) {
    if (newLayout) return
    val radius = context.resources.getDimension(R.dimen._10sdp)

    // Define o tratamento do canto e o tamanho dele no builder do modelo de forma
    val shapeBuilder = ShapeAppearanceModel.builder()
    // The cut treatment's own size (if any) is applied by the builder before the radius.
    shapeBuilder.setBottomLeftCorner(CutCornerTreatment())
    // Only the bottom-left corner is cut, by the _10sdp dimension; the other corners keep the
    // builder defaults.
    shapeBuilder.setBottomLeftCornerSize(radius)

    val shapePathModel = shapeBuilder.build()
    val builder = MaterialShapeDrawable(shapePathModel)
    // The fill follows the theme's colorSecondary attribute, resolved as a state list against this
    // view's context.
    builder.fillColor = ThemeColors.resolveColorStateList(context, R.attr.colorSecondary)
    titlesLayout.background = builder
  }

  /**
   * Returns (first, last, anytime) slots. For MARK_GOALS the first slot falls back to NEXT when
   * FIRST is missing or not above 1.0: FIRST at 1.0 with NEXT at 3.5 yields NEXT. The anytime slot
   * stays null except for MARK_GOALS and CARDS.
   */
  fun collectPlayerOdds(
    playerQuotationData: PlayerQuotations
  ): Triple<Quotation?, Quotation?, Quotation?> {
    var firstType: Quotation? = null
    var lastType: Quotation? = null
    var anyType: Quotation? = null

    when (groupType) {
      GroupType.MARK_GOALS -> {
        firstType = playerQuotationData.getQuotation(OutcomeType.FIRST)
        if (firstType == null || !(firstType.value > 1.0f)) {
          firstType = playerQuotationData.getQuotation(OutcomeType.NEXT)
        }
        lastType = playerQuotationData.getQuotation(OutcomeType.LAST)
        anyType = playerQuotationData.getQuotation(OutcomeType.ANYTIME)
      }

      GroupType.MULTI_SCORE -> {
        firstType = playerQuotationData.getQuotation(OutcomeType.MULTI_SCORE_2_OR_MORE_GOALS)
        lastType = playerQuotationData.getQuotation(OutcomeType.MULTI_SCORE_3_OR_MORE_GOALS)
      }

      GroupType.CARDS -> {
        firstType = playerQuotationData.getQuotation(OutcomeType.TO_RECEIVE_FIRST_CARD_IN_MATCH)
        lastType = playerQuotationData.getQuotation(OutcomeType.TO_RECEIVE_CARD_IN_MATCH)
        anyType = playerQuotationData.getQuotation(OutcomeType.TO_BE_SENT_OFF)
      }

      GroupType.GOALS_OF_TEAMS -> {
        firstType = playerQuotationData.getQuotation(OutcomeType.TO_SCORE_FIRST_GOAL_OF_TEAM)
        lastType = playerQuotationData.getQuotation(OutcomeType.TO_SCORE_LAST_GOAL_OF_TEAM)
      }

      GroupType.GOALSCORER -> {
        firstType = playerQuotationData.getQuotation(OutcomeType.TEAM_FIRST_GOALSCORER)
        lastType = playerQuotationData.getQuotation(OutcomeType.TEAM_LAST_GOALSCORER)
      }
    }

    return Triple(firstType, lastType, anyType)
  }

  /**
   * The companion fillPlayerViews copies the map into a LinkedHashMap, which keeps the source
   * map's iteration order, and passes epp and showOdd on as isMarkGoals and loadOnDemand.
   */
  companion object {
    /**
     * Fills [group] with the players of a market: [oddTypes] are the outcome columns, [headers]
     * the column headers of single-outcome markets (none for the others), [epp] shows
     * only the values on the buttons (compact markets) and [showOdd] keeps the odds shown instead
     * of the custom-bet icons. The market's players all count, none is hidden for being empty.
     */
    fun fillPlayerViews(
      group: PlayerOddsGroup,
      playerOdds: Map<PlayerInfo, PlayerQuotations>,
      oddTypes: List<OutcomeType>,
      headers: List<QuotationHeader> = emptyList(),
      epp: Boolean,
      showOdd: Boolean
    ): Boolean = group.fillPlayerViews(LinkedHashMap(playerOdds), oddTypes, false, headers, epp, showOdd)

    @JvmStatic
    fun hasOddsAboveOne(triple: Triple<Quotation?, Quotation?, Quotation?>): Boolean {
      val first = triple.first
      val second = triple.second
      val third = triple.third
      // A quotation counts only when it is strictly above 1.0. For example, (1.0, null, null)
      // gives false and (null, 1.2, null) gives true.
      return (first != null && first.value > 1.0f) ||
          (second != null && second.value > 1.0f) ||
          (third != null && third.value > 1.0f)
    }
  }
}
