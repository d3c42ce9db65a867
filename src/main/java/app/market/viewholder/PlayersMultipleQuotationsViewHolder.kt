/*
 * Shows a market with several headers through a wrapper view that holds an inner multipleOddView.
 * The check applied to grouped markets decides whether the inner buttons are cleared. Then every
 * player's quotations whose outcomeType is among the market's choices go into one flat list for
 * the inner view. The title, the only-name flag and the selection follow.
 */
package app.market.viewholder

import android.annotation.SuppressLint
import android.view.View
import albezo.com.albezo.br_bet_2.R
import albezo.com.albezo.data.event.Event
import albezo.com.albezo.data.event.EventMode
import albezo.com.albezo.data.event.SportType
import albezo.com.albezo.view.shared.custom.quotation.groups.players.PlayersMultipleQuotationsOddView
import java.util.ArrayList
import market.MultiHeaderMarket
import app.flags.SelectedEventListener
import app.model.quotation.Quotation
import quotation.QuotationPage

@SuppressLint("ClickableViewAccessibility")
internal class PlayersMultipleQuotationsViewHolder(
    view: View,
    sportType: SportType,
    clickListener: SelectedEventListener,
    mode: EventMode,
    adapter: QuotationAdapter,
    event: Event?
) : BaseQuotationViewHolder<MultiHeaderMarket>(view, clickListener, mode, adapter) {

    private val playersMultipleOddView =
        view.findViewById<View>(R.id.players_multiple_quotations_odd_view) as PlayersMultipleQuotationsOddView
    /**
     * Holds the market from the last bind for the comparison on the next bind.
     */
    private var currentItem: MultiHeaderMarket? = null

    override fun setLoading(loading: Boolean) {
        playersMultipleOddView.setIsCustomBetLoading(loading)
    }

    init {
        playersMultipleOddView.event = event
        playersMultipleOddView.setOnCheckedChangeListener(this)
    }

    override fun bindData(startPosition: Int, eventPosition: Int, data: MultiHeaderMarket) {
        val marketData = data as MultiHeaderMarket
        val prevData = currentItem
        when {
            // The inner buttons survive only when marketType, quotationTime, marketTypeRef, title
            // and closeDate all match the previous market's; any difference clears them.
            prevData == null || prevData.marketType == marketData.marketType -> {
                if (prevData?.quotationTime == marketData.quotationTime && prevData?.marketTypeRef == marketData.marketTypeRef) {
                    if (prevData?.title == marketData.title) {
                        if (prevData?.closeDate != marketData.closeDate) {
                            playersMultipleOddView.multipleOddView.clearButtons()
                        }
                    } else {
                        playersMultipleOddView.multipleOddView.clearButtons()
                    }
                } else {
                    playersMultipleOddView.multipleOddView.clearButtons()
                }
            }
            else -> {
                playersMultipleOddView.multipleOddView.clearButtons()
            }
        }
        currentItem = marketData
        event = marketData.event
        // The arrow is updated only for rows after the first; at startPosition 0 it keeps its
        // state.
        if (startPosition > 0) {
            playersMultipleOddView.multipleOddView.updateArrow(true, false, false)
        }
        // currentItem was just set, so this block runs on every bind.
        currentItem?.let {
            playersMultipleOddView.setIsCustomBetLoading(false)
            playersMultipleOddView.setMarketTitle(it.titleResId)
            val quotationId = mutableListOf<Quotation>()
            // Example: with choices A and B, a player offering A, B and C adds only A and B. The
            // order follows the player map first, then each player's own map.
            it.outcomesByChoice.values.forEach { playerOdds ->
                val quotations = playerOdds.quotationsByChoice.values
                val list = ArrayList(quotations)

                list.filter {
                    marketData.choices.contains(it.outcomeType)
                }.let {
                    quotationId.addAll(it)
                }
            }

            val multipleOddView = playersMultipleOddView.multipleOddView
            // The inner view gets the wrapper's event before its quotations are added.
            multipleOddView.event = playersMultipleOddView.event
            // The gathered quotations are always added as visible.
            multipleOddView.addQuotations(quotationId, true)
            playersMultipleOddView.setOnlyName(it.quotationPageGroup == QuotationPage.CUSTOM_BET && !it.cashOut)


            currentItem?.quotations?.let {
                playersMultipleOddView.setSelectedQuotations(it, false)
            }
        }
    }
}
