/*
 * A market whose outcomes are grouped per player. addOutcomes stores each player's quotations,
 * gives them the market's custom-bet flag and enables the market only when some listed choice has
 * odds above 1. containsQuotation and addQuotation look a quotation up in those stored outcomes:
 * player-prop quotations in the list for their outcome type, others in the per-choice map.
 * addQuotation keeps only quotations found there, so addOutcomes must run first. copy builds a
 * market with the same settings but no outcomes.
 */
package market

import albezo.com.albezo.data.quotation.QuotationHeader
import albezo.com.albezo.data.quotation.QuotationTime
import albezo.com.albezo.data.quotation.soccer.PlayerInfo
import betting.market.PlayerQuotations
import app.model.quotation.OutcomeType
import app.model.quotation.Quotation
import quotation.QuotationPage
import java.util.Date

class MultiHeaderMarket(type: MarketDataType, quotationTime: QuotationTime, quotationPageGroup: QuotationPage, marketType: MarketKind,val sortIndex: Int = 0, index :Int = -1, val choices: List<OutcomeType>, val headers: List<QuotationHeader>  = mutableListOf<QuotationHeader>(), val expanded: Boolean= false,
                        val compact: Boolean= false, cashOut: Boolean = true,
                        openDate: Date? = null,
                        selectionCount: Int = 0) :
        MarketData(type,quotationTime,quotationPageGroup,marketType,cashOut,index,openDate,null,selectionCount){

    var label: String? = null
    var subtitle2: String?=null

    /** The event's competitors, which a players market groups its players under. */
    var homeCompetitor: String = ""
    var awayCompetitor: String = ""

    /**
     * Keys are the players given to addOutcomes; an entry with the same key replaces the earlier
     * one.
     */
    val outcomesByChoice= mutableMapOf<PlayerInfo,PlayerQuotations>()




    /**
     * A null outcome type counts as not a player prop; for a player prop only the list stored
     * under its own outcome type is searched.
     */
    override fun containsQuotation(quotation: Quotation): Boolean =
            if(quotation.outcomeType?.isPlayerProp?:false) outcomesByChoice.values.any { it.choiceQuotations[quotation.outcomeType]?.contains(quotation)?:false }  else outcomesByChoice.values.any { it.quotationsByChoice.values.contains(quotation) }

    /**
     * Label, subtitle2, the competitors and the outcomes are not carried over, and closeDate is
     * always null here.
     */
    override fun copy() = MultiHeaderMarket(type,quotationTime,quotationPageGroup,marketType, sortIndex, index, choices,headers,expanded,compact,cashOut,openDate).also {
        it.title=title
        it.openDate=openDate
        // selectionCount is not passed to the constructor call above, so it is set afterwards.
        it.selectionCount= selectionCount
    }

    override fun addQuotation(quotation: Quotation) {
        // Any exception during the lookup counts as not found, so the quotation is dropped.
        val contains = try{
            if(quotation.outcomeType?.isPlayerProp?:false) outcomesByChoice.values.any { it.choiceQuotations[quotation.outcomeType]?.contains(quotation)?:false }  else outcomesByChoice.values.any { it.quotationsByChoice.values.contains(quotation) }
        }catch (ex: Exception){ false }

        if(contains) quotations.add(quotation)
    }




    fun addOutcomes(singleMap: HashMap<PlayerInfo, PlayerQuotations>) {
        // The checks below run over every stored outcome, not only the ones just added.
        outcomesByChoice.putAll(singleMap)
        // Only the per-choice map is flagged; the player-prop lists in choiceQuotations keep their
        // flag.
        outcomesByChoice.values.forEach {  it.quotationsByChoice.values.forEach { quotation ->  quotation.isCustomBet = this.customBet }    }


        // Enabled as soon as any choice of any outcome has odds above 1
        for(outcome in outcomesByChoice.values )
            for(choice in choices){
                // A missing quotation reads as 0.1 and fails, so the choice's player-prop list is
                // checked next; for example 1.0 fails and 1.5 enables.
                if((outcome.quotationsByChoice.get(choice)?.value?:.1f) >1f) {
                    enabled=true
                    return
                }else
                    if(outcome.choiceQuotations.get(choice)?.any { (it.value)>1f }?:false){
                        enabled=true
                        return
                    }
            }
        // Also reached when there are no outcomes or no choices.
        enabled=false


    }

}
