/*
 * Binds a BasicMarketData row of up to six odds buttons into one BasicOddView and sends its checks
 * to the base holder's onCheckedChanged. bindData compares the incoming market with the previous
 * one in currentItem to decide whether the odds view may keep over/under markets, then sets
 * titles, names, mode and odds, and restores the row's recorded selection last. The row's layout
 * work is posted so it runs after binding.
 */
package app.market.viewholder

import android.annotation.SuppressLint
import android.view.View
import app.flags.SelectedEventListener
import albezo.com.albezo.br_bet_2.R
import albezo.com.albezo.data.event.EventMode
import albezo.com.albezo.view.shared.custom.quotation.BasicOddView
import albezo.com.albezo.view.shared.custom.quotation.QuotationToggleButton
import market.BasicMarketData
import quotation.QuotationPage
import app.futsal.RowUpdateTask

@SuppressLint("ClickableViewAccessibility")
class BasicOddViewHolder(
    view: View,
    listener: SelectedEventListener,
    mode: EventMode,
    adapterInstance: QuotationAdapter
) : BaseQuotationViewHolder<BasicMarketData>(view, listener, mode, adapterInstance) {

    val oddView: BasicOddView = view.findViewById(R.id.basic_odd_view)
    /**
     * The previously bound market; it is read before being replaced so a rebind of the same market
     * can be detected.
     */
    var currentItem: BasicMarketData? = null

    init {
        oddView.setOnCheckedChangeListener(this)
    }

    override fun setLoading(isLoading: Boolean) {
        oddView.setIsCustomBetLoading(isLoading)
    }

    override fun bindData(pos: Int, fromPayload: Int, data: BasicMarketData) {
        val basicMarketData = data

        // True only when a previous market exists and marketType, quotationTime and marketTypeRef
        // all match; the first bind always gives false.
        val dataIsSame: Boolean = (currentItem != null &&
                currentItem!!.marketType == basicMarketData.marketType &&
                currentItem!!.quotationTime == basicMarketData.quotationTime &&
                currentItem!!.marketTypeRef == basicMarketData.marketTypeRef)

        val overUnerMarketDeselected = this@BasicOddViewHolder.mode == EventMode.LIVE
        // Passed to updateOddsVisibility; true only for a rebind of the same market in LIVE mode
        // whose previous item was not a custom bet. Example: two binds of the same live market
        // give true on the second, while a holder in any other mode gives false.
        val doNotRemoveOverUnderMarkets: Boolean =
            dataIsSame && overUnerMarketDeselected && !currentItem!!.customBet

        // Must follow the comparison above, which reads the old value.
        currentItem = basicMarketData

        this@BasicOddViewHolder.event = basicMarketData.event

        // A non-empty title string wins over labelResId; with an empty title and labelResId of -1,
        // setTitle is not called.
        if (basicMarketData.title.isNotEmpty()) {
            oddView.setTitle(basicMarketData.title)
        } else if (basicMarketData.labelResId != -1) {
            oddView.setTitle(basicMarketData.labelResId)
        }

        // Overridden names set the text of all three titles but make only the non-null ones
        // visible; without overrides all three are hidden.
        if (basicMarketData.namesOverridden) {
            oddView.leftTitle.setText(basicMarketData.primaryName)
            if (basicMarketData.primaryName != null) {
                oddView.leftTitle.setVisibility(View.VISIBLE)
            }

            oddView.centerTitle.setText(basicMarketData.secondaryName)
            if (basicMarketData.secondaryName != null) {
                oddView.centerTitle.setVisibility(View.VISIBLE)
            }

            oddView.rightTitle.setText(basicMarketData.tertiaryName)
            if (basicMarketData.tertiaryName != null) {
                oddView.rightTitle.setVisibility(View.VISIBLE)
            }
        } else {
            oddView.leftTitle.setVisibility(View.GONE)
            oddView.centerTitle.setVisibility(View.GONE)
            oddView.rightTitle.setVisibility(View.GONE)
        }

        // Nastavení modu
        oddView.setModeFromIndex(basicMarketData.x)

        // Update viditelnosti a dat
        oddView.updateOddsVisibility(
            basicMarketData.firstQuotation,
            basicMarketData.secondQuotation,
            basicMarketData.thirdQuotation,
            basicMarketData.fourthQuotation,
            basicMarketData.fifthQuotation,
            basicMarketData.sixthQuotation,
            basicMarketData.visible,
            doNotRemoveOverUnderMarkets
        )

        oddView.setOddsNameRes(basicMarketData)

        if (basicMarketData.quotationPageGroup == QuotationPage.CUSTOM_BET &&
            !basicMarketData.cashOut
        ) {
            oddView.setOnlyName(true)
        } else {
            oddView.setOnlyName(false)
        }

        val buttons = arrayListOf(
            oddView.firstOdd,
            oddView.secondOdd,
            oddView.thirdOdd,
            oddView.fourthOdd,
            oddView.fifthOdd,
            oddView.sixthOdd
        )

        // Only QuotationToggleButton instances get the fixed name height of 52; other buttons keep
        // theirs.
        buttons.forEach { button ->
            if (button is QuotationToggleButton) {
                button.mQuotationNameTextView.setHeight(52)
            }
        }

        // post queues the task on the view, so it runs after this bind has set all six buttons.
        oddView.firstOdd.post(RowUpdateTask(oddView, 1, buttons))

        // Restores the selection that the base holder's updateSelection wrote into this market's
        // quotations list.
        if (basicMarketData.quotations != null) {
            oddView.setSelectedQuotations(basicMarketData.quotations, false)
        }
    }
}
