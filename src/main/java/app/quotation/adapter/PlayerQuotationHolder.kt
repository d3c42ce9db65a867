/*
 * Holds the views of one player row and keeps its three quotation buttons in step with the
 * adapter's selection. Display options are applied once when the holder is created. updateButtons
 * runs on every full bind: it checks each button whose quotation is in
 * adapterInstance.selectedQuotations and disables its icon-mode icon, and it unchecks and
 * re-enables the others. Check changes from the radio group go straight to the listener given at
 * construction.
 */
package app.quotation.adapter

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import albezo.com.albezo.br_bet_2.R
import albezo.com.albezo.data.quotation.QuotationHeader
import albezo.com.albezo.view.shared.custom.quotation.groups.QuotationRadioGroup
import albezo.com.albezo.view.shared.custom.quotation.QuotationButton
import app.model.quotation.OutcomeType
import app.model.quotation.Quotation
import albezo.com.albezo.view.shared.custom.quotation.groups.QuotationRadioGroup2

/**
 * The adapter passes its own choices and headers to every holder, so they must not be changed here
 * for a single row.
 */
class PlayerQuotationHolder(
    view: View,
    private val mListener: QuotationRadioGroup2.OnCheckedChangeListener,
    val adapterInstance: PlayerQuotationAdapter,
    val iconMode: Boolean,
    val choices: MutableList<OutcomeType>,
    val headers: List<QuotationHeader>,
    showHeaders: Boolean,
    showIcons: Boolean
) : RecyclerView.ViewHolder(view), QuotationRadioGroup2.OnCheckedChangeListener {

    val playerNameView: AppCompatTextView = itemView.findViewById(R.id.player)
    val teamView: AppCompatTextView = itemView.findViewById(R.id.team)

    val oddsGroup: QuotationRadioGroup = itemView.findViewById<QuotationRadioGroup>(R.id.player_odds_group)
    val leftButton: QuotationButton = itemView.findViewById(R.id.button_left_quotation)
    val centerButton: QuotationButton = itemView.findViewById(R.id.button_center_quotation)
    val rightButton: QuotationButton = itemView.findViewById(R.id.button_right_quotation)

    /**
     * All three buttons get the same two settings. Icon mode is on only when iconMode is true and
     * showIcons is false; for example, iconMode true with showIcons true turns icon mode off.
     */
    init {
        leftButton.setOnlyValue(showHeaders)
        centerButton.setOnlyValue(showHeaders)
        rightButton.setOnlyValue(showHeaders)

        leftButton.setIconMode(iconMode && !showIcons)
        centerButton.setIconMode(iconMode && !showIcons)
        rightButton.setIconMode(iconMode && !showIcons)
    }

    override fun onCheckedChanged(quotationRadioGroup: QuotationRadioGroup2, button: QuotationButton, isChecked: Boolean) {
        mListener.onCheckedChanged(quotationRadioGroup, button, isChecked)
    }

    /**
     * A null quotation always leaves its button unchecked with the icon enabled, which is how the
     * right button is reset in two-quotation layouts. Membership is tested by equality through
     * List.contains.
     */
    fun updateButtons(left: Quotation?, center: Quotation?, right: Quotation?) {
        val selectedQuotations = adapterInstance.selectedQuotations

        if (left != null && selectedQuotations.contains(left)) {
            leftButton.setChecked(true)
            leftButton.mIconModeIcon.isEnabled = false
        } else {
            leftButton.setChecked(false)
            leftButton.mIconModeIcon.isEnabled = true
        }

        if (center != null && selectedQuotations.contains(center)) {
            centerButton.setChecked(true)
            centerButton.mIconModeIcon.isEnabled = false
        } else {
            centerButton.setChecked(false)
            centerButton.mIconModeIcon.isEnabled = true
        }

        if (right != null && selectedQuotations.contains(right)) {
            rightButton.setChecked(true)
            rightButton.mIconModeIcon.isEnabled = false

        } else {
            rightButton.setChecked(false)
            rightButton.mIconModeIcon.isEnabled = true
        }
    }
}
