package market

import app.flags.OddsUtils.containsOddAboveOne
import app.model.quotation.Quotation
import albezo.com.albezo.data.quotation.QuotationTime
import quotation.QuotationPage
import java.util.Date

class GroupedMarket @JvmOverloads constructor(type: MarketDataType, quotationTime: QuotationTime, quotationPageGroup: QuotationPage, marketType: MarketKind, var sortIndex: Int = 0,
        index: Int = -1
        , cashOut: Boolean = true,
        openDate: Date? = null,
        closeDate: Date? = null,
        selectionCount: Int = 0,
        minBets: Int = 0,
        oddNameVariant: String = "") : MarketData(type,quotationTime,quotationPageGroup,marketType,cashOut,index,openDate,closeDate,selectionCount,minBets,oddNameVariant){


    val firstGroup = ArrayList<Quotation?>()
    val secondGroup = ArrayList<Quotation?>()
    val thirdGroup = ArrayList<Quotation?>()

    val singles = mutableListOf<Quotation>()
    var singleMode = false


    var open = true

    override fun containsQuotation(quotation: Quotation) =
    singles.contains(quotation) ||
    firstGroup.contains(quotation) ||
    secondGroup.contains(quotation) ||
    thirdGroup.contains(quotation)

    /**
     * The copy is built with a null close date and empty groups and singles, so quotations must be
     * added again; title, subtitle and open date are copied after construction.
     */
    override fun copy() = GroupedMarket(type,quotationTime,quotationPageGroup,marketType, sortIndex,index,cashOut,openDate,null, selectionCount,minBets,oddNameVariant)
            .also {
                it.title=title
                it.openDate= openDate
                it.subtitle = subtitle
                it.oddVariant = oddVariant
                it.quotationName = quotationName
            }
    override fun addQuotation(quotation: Quotation){
        // A quotation is recorded only if one of the four lists already holds it, so groups or
        // singles must be filled before addQuotation is called; a list that throws on contains
        // counts as not holding it.
        var contains= listOf<List<Quotation?>>(singles,firstGroup,secondGroup,thirdGroup).any {try {it.contains(quotation)}catch (ex: Exception){false} }
        if(!contains) return
        quotations.add(quotation)
    }

    // In single mode only the singles count, otherwise any of the three groups
    fun hasValueBet() =   if(singleMode) singles.any { it.value>1f } else  ( containsOddAboveOne(firstGroup) || containsOddAboveOne(secondGroup) || containsOddAboveOne(thirdGroup)  )


    fun close(){
        open=false
    }

    fun applyCustomBet(q: List<Quotation?>){
        q.forEach { it?.isCustomBet = this.customBet }
    }


    /**
     * Singles are added as given (missing ones skipped), duplicates included, unlike
     * addSingleBets, which drops duplicates first; both switch the market to single mode.
     */
    fun addSingles(singleList: List<Quotation?>){
        singles.addAll(singleList.filterNotNull())
        singleMode=true
        applyCustomBet(singles)
        // Enabled only when some single has odds above 1, for example a value of 1.5.
        enabled= hasValueBet()
    }

    /**
     * The groups keep duplicates, but the custom bet is applied once to each distinct quotation.
     */
    fun addGroupBets(first: List<Quotation?>, second: List<Quotation?>, third: List<Quotation?>?): Boolean{
        firstGroup.addAll(first)
        secondGroup.addAll(second)

        applyCustomBet(firstGroup.distinct())
        applyCustomBet(secondGroup.distinct())
        // A null third group leaves thirdGroup untouched, so a third group added earlier still
        // counts towards hasValueBet.
        if(third!=null){
            thirdGroup.addAll(third)
            applyCustomBet(thirdGroup.distinct())
        }
        enabled= hasValueBet()
        // enabled has just been set, so the non-null assertion holds here.
        return enabled!!
    }

    /**
     * Adds the groups (the third only when given); the result of addGroupBets is dropped.
     */
    fun addGroups(first: List<Quotation?>, second: List<Quotation?>, third: List<Quotation?>? = null) {
        addGroupBets(first,second,third)
    }

    fun addSingleBets(items: List<Quotation?>) {

        singles.addAll(( items.filterNotNull().distinct() ))
        singleMode=true
        applyCustomBet(singles)
        enabled= hasValueBet()
    }

    /**
     * The odd variant this market stands for, e.g. the goal number of a next-goal market; only
     * quotations with the same variant belong to it. Null for markets not split by variant.
     */
    var oddVariant: Int? = null

    /** A market of one odd variant; the copy keeps the variant. */
    constructor(type: MarketDataType, quotationTime: QuotationTime, quotationPageGroup: QuotationPage, marketType: MarketKind, sortIndex: Int, index: Int, odd: Int?) :
            this(type, quotationTime, quotationPageGroup, marketType, sortIndex, index) {
        oddVariant = odd
    }

    /** The quotation name (line) this market stands for; only quotations so named belong to it. */
    var quotationName: String? = null

    /** A market of one named line; the copy keeps the name. */
    constructor(type: MarketDataType, quotationTime: QuotationTime, quotationPageGroup: QuotationPage, marketType: MarketKind, sortIndex: Int, index: Int, quotationName: String?) :
            this(type, quotationTime, quotationPageGroup, marketType, sortIndex, index) {
        this.quotationName = quotationName
    }
}
