package app.quotation2

/**
 * Groups the odds for each market kind plus two player quotation groups. Every field starts empty.
 */
class PlayerQuotationSet {

    @JvmField
    var primaryOdds = QuotationTimeOdds()
    @JvmField
    var secondaryOdds = QuotationTimeOdds()
    @JvmField
    var handicapOdds = QuotationTimeOdds()
    @JvmField
    var correctScoreOdds = QuotationTimeOdds()
    @JvmField
    var goalScorerOdds = QuotationTimeOdds()
    @JvmField
    var cornerOdds = QuotationTimeOdds()
    @JvmField
    var cardOdds = QuotationTimeOdds()

    @JvmField
    var playerGroup = PlayerQuotationGroup()
    @JvmField
    var playerGroupAlt = PlayerQuotationGroup()

}
