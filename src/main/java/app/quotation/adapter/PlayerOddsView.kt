/*
 * A single player row that shows the name and three QuotationButtons inside a QuotationRadioGroup,
 * inflated from one of two layouts. Checks in the inner group arrive at onCheckedChanged and are
 * forwarded, with this row as the source, to the one registered listener. Selection set from
 * outside is passed straight to the inner group.
 */
package app.quotation.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.base.isInNewMainActivity
import app.model.quotation.Quotation
import albezo.com.albezo.br_bet_2.R
import albezo.com.albezo.view.shared.custom.quotation.groups.QuotationRadioGroup
import albezo.com.albezo.view.shared.custom.quotation.QuotationButton
import albezo.com.albezo.view.shared.custom.quotation.groups.QuotationRadioGroup2

class PlayerOddsView(context: Context) : ConstraintLayout(context, null, 0),
  QuotationRadioGroup2, QuotationRadioGroup2.OnCheckedChangeListener {

  private val nameView: AppCompatTextView
  private val oddsGroup: QuotationRadioGroup
  private val firstButton: QuotationButton
  private val lastButton: QuotationButton
  private val anytimeButton: QuotationButton

  private var checkListener: QuotationRadioGroup2.OnCheckedChangeListener? = null

  var playerName: String? = null
    set(value) {
      field = value
      nameView.text = value
    }

  /**
   * layoutRes is usable here despite being declared later, because it is a getter with no backing
   * field. All three buttons start with icon mode off.
   */
  init {
    LayoutInflater.from(context)
      .inflate(layoutRes, this, true)
    nameView = findViewById(R.id.player)
    oddsGroup = findViewById(R.id.player_odds_group)
    firstButton = findViewById(R.id.goal_score_first)
    lastButton = findViewById(R.id.goal_score_last)
    anytimeButton = findViewById(R.id.goal_score_anytime)
    firstButton.setIconMode(false)
    lastButton.setIconMode(false)
    anytimeButton.setIconMode(false)
    oddsGroup.setOnCheckedChangeListener(this)

    // Adds top spacing only; toInt truncates the fractional part of the _2sdp dimension.
    setPadding(0, resources.getDimension(R.dimen._2sdp).toInt(), 0, 0)
  }

  /**
   * Evaluated on every access; the new main activity gets its own row layout.
   */
  private val layoutRes: Int
    get() = when {
      isInNewMainActivity() -> R.layout.new_player_odd_view
      else -> R.layout.player_odd_view
    }

  override fun onButtonStateChanged(quotationButton: QuotationButton, isChecked: Boolean) {
  }

  override fun setSelectedQuotations(quotations: List<Quotation>, select: Boolean): Boolean {
    return oddsGroup.setSelectedQuotations(quotations, select)
  }

  override fun onCheckedChanged(
    group: QuotationRadioGroup2,
    view: QuotationButton,
    isChecked: Boolean
  ) {
    // Replacing the source with this row lets the parent group compare it against its other rows
    // when clearing them.
    checkListener?.onCheckedChanged(this, view, isChecked)
  }

  override fun setOnCheckedChangeListener(listener: QuotationRadioGroup2.OnCheckedChangeListener) {
    checkListener = listener
  }

  /**
   * Only the value 2 changes anything, by hiding the anytime button. Any other value leaves
   * visibility as it is, so this method never shows the button again.
   */
  fun setQttOdds(qtt: Int) {
    if (qtt == 2) {
      anytimeButton.visibility = View.GONE
    }
  }

  // Configura as odds de cada botão
  fun setOdds(firstOdds: Quotation?, lastOdds: Quotation?, anytimeOdds: Quotation?) {
    // A null or custom-bet quotation gives false for hasOdds, but the quotation itself is still
    // passed to the button, so a custom bet reaches the button flagged as having no odds.
    val firstHasOdds = firstOdds != null && !firstOdds.isCustomBet
    firstButton.setQuotation(firstOdds, firstHasOdds)

    val lastHasOdds = lastOdds != null && !lastOdds.isCustomBet
    lastButton.setQuotation(lastOdds, lastHasOdds)

    val anytimeHasOdds = anytimeOdds != null && !anytimeOdds.isCustomBet
    anytimeButton.setQuotation(anytimeOdds, anytimeHasOdds)
  }

  /**
   * Applies to all three buttons, including an anytime button hidden by setQttOdds.
   */
  fun setIsCustomBetLoading(isLoading: Boolean) {
    firstButton.setIsLoading(isLoading)
    lastButton.setIsLoading(isLoading)
    anytimeButton.setIsLoading(isLoading)
  }
}
