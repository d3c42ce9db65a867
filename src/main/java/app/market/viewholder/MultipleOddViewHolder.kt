/*
 * Shows one grouped market as a grid of odds buttons in a list row. The view gets its sport type,
 * event and check listener once in init. On each bindData the new market is checked against the
 * one bound before, and the existing buttons are cleared unless the two match. The view then gets
 * its title, bet-stop and end texts, column titles and column count. The odds go in either as one
 * flat list or as three groups, and the current selection is applied last. currentItem is the only
 * state kept from one bind to the next.
 */
package app.market.viewholder

import android.annotation.SuppressLint
import android.view.View
import albezo.com.albezo.br_bet_2.R
import albezo.com.albezo.data.event.Event
import albezo.com.albezo.data.event.EventMode
import albezo.com.albezo.data.event.SportType
import albezo.com.albezo.view.shared.custom.quotation.MultipleOddView
import app.base.isInNewMainActivity
import market.GroupedMarket
import app.flags.SelectedEventListener
import app.base.Formats
import quotation.QuotationPage

@SuppressLint("ClickableViewAccessibility")
internal class MultipleOddViewHolder(
    view: View,
    private val sportType: SportType,
    clickListener: SelectedEventListener,
    mode: EventMode,
    adapter: QuotationAdapter,
    event: Event?
) : BaseQuotationViewHolder<GroupedMarket>(view, clickListener, mode, adapter) {

    /**
     * The cast throws when the holder is built if the view with this id is not a MultipleOddView.
     */
    private val multipleOddView = view.findViewById<View>(R.id.multiple_odd_view) as MultipleOddView
    /**
     * Holds the market from the last bind; the next bindData compares against it to decide whether
     * the buttons are cleared.
     */
    private var currentItem: GroupedMarket? = null

    override fun setLoading(loading: Boolean) {
        // bindData also sets this flag back to false on every bind, so a loading state never
        // carries over to a newly bound market.
        multipleOddView.setIsCustomBetLoading(loading)
    }

    init {
        multipleOddView.sportType = sportType
        multipleOddView.event = event
        // The holder itself is passed as the listener, so check changes on the odds buttons reach
        // the base class handling.
        multipleOddView.setOnCheckedChangeListener(this)
    }

    override fun bindData(startPosition: Int, eventPosition: Int, data: GroupedMarket) {
        val marketData = data as GroupedMarket
        val prevData = currentItem
        // The buttons are kept only when marketType, quotationTime, marketTypeRef, title and
        // closeDate all equal the previous market's. Any single difference clears them, for
        // example the same market bound again with only a new closeDate.
        when {
            prevData == null || prevData.marketType == marketData.marketType -> {
                if (prevData?.quotationTime == marketData.quotationTime && prevData?.marketTypeRef == marketData.marketTypeRef) {
                    if (prevData?.title == marketData.title) {
                        if (prevData?.closeDate != marketData.closeDate) {
                            multipleOddView.clearButtons()
                        }
                    } else {
                        multipleOddView.clearButtons()
                    }
                } else {
                    multipleOddView.clearButtons()
                }
            }
            else -> {
                multipleOddView.clearButtons()
            }
        }
        currentItem = marketData

        event = marketData.event
        multipleOddView.setIsCustomBetLoading(false)
        when {
            // A non-empty text title wins over the resource id. If the title is empty and
            // titleResId is -1, setTitle is not called and the view keeps whatever title it
            // already had.
            marketData.title.isNotEmpty() -> multipleOddView.setTitle(marketData.title)
            marketData.titleResId != -1 -> multipleOddView.setTitle(marketData.titleResId)
        }

        // Null bet-stop or end time clears the previous text.
        multipleOddView.nextBetStop = ""
        // A fixed string resource wraps the formatted bet-stop time; the endTime text below is
        // built the same way.
        marketData.nextBetStop?.let {
            multipleOddView.nextBetStop = itemView.context.getString(
                R.string.next_bet_stop,
                Formats.formatDateTime(it)
            )
        }
        multipleOddView.endTime = ""
        marketData.closeDate?.let {
            multipleOddView.endTime = itemView.context.getString(
                R.string.ends_on_date,
                Formats.formatDateTime(it)
            )
        }
        val isTablet = multipleOddView.isInNewMainActivity()
        // The race background is applied only outside the new main activity and only for outright
        // sport.
        if (!isTablet && multipleOddView.sportType == SportType.OUTRIGHT) {
            multipleOddView.titleLayout.setBackgroundResource(R.drawable.simple_title_bg_race)
        }
        multipleOddView.leftColumnTitle.text = marketData.primaryName
        multipleOddView.centerColumnTitle.text = marketData.secondaryName
        multipleOddView.rightColumnTitle.text = marketData.tertiaryName
        // Column headers are shown only when the market's names are overridden.
        multipleOddView.setTitlesVisible(marketData.namesOverridden)
        // Only a sortIndex of exactly 2 gives two columns; every other value, including 0 or 3,
        // gives three.
        val columnMode = if (marketData.sortIndex == 2) {
            MultipleOddView.ColumnMode.TWO_COLUMNS
        } else {
            MultipleOddView.ColumnMode.THREE_COLUMNS
        }
        multipleOddView.mode = columnMode
        multipleOddView.updateColumnVisibility()

        // In singleMode the flat singles list is added; otherwise firstGroup, secondGroup and
        // thirdGroup fill the columns separately.
        if (marketData.singleMode) {
            multipleOddView.addQuotations(
                marketData.singles, marketData.visible
            )
        } else {
            multipleOddView.addOdds(
                marketData.firstGroup,
                marketData.secondGroup,
                marketData.thirdGroup,
                marketData.visible,
            )
        }
        val isOutright = sportType == SportType.OUTRIGHT

        // For outright markets the arrow is open, but it is visible only in the row at
        // startPosition 0. The title is hidden in every case.
        multipleOddView.updateArrow(
            openArrow = isOutright,
            arrowVisible = isOutright && startPosition == 0,
            hideTitle = true
        )
        // Only names are shown on the custom-bet page when the market has no cash-out.
        multipleOddView.setOnlyName(
            marketData.quotationPageGroup == QuotationPage.CUSTOM_BET && !marketData.cashOut
        )

        multipleOddView.refreshFirstButton()
        // The selection is applied after the buttons are added, so it reaches the buttons for the
        // current market.
        currentItem?.quotations?.let {
            multipleOddView.setSelectedQuotations(it, false)
        }
    }
}
