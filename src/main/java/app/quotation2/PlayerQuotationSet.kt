/*
 * Groups one event's odds by market family, together with two player quotation groups, and builds
 * a scaled copy of all of them.
 */
package app.quotation2

class PlayerQuotationSet {

    /**
     * Every field is public and reassignable, so scale replaces whole objects instead of filling
     * the defaults.
     */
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

    /** A copy with every odd raised by [scaleFactor] percent, as the event's clone needs. */
    fun scale(scaleFactor: Float): PlayerQuotationSet = PlayerQuotationSet().also {
        it.primaryOdds = primaryOdds.scale(scaleFactor)
        it.secondaryOdds = secondaryOdds.scale(scaleFactor)
        it.handicapOdds = handicapOdds.scale(scaleFactor)
        it.correctScoreOdds = correctScoreOdds.scale(scaleFactor)
        it.goalScorerOdds = goalScorerOdds.scale(scaleFactor)
        it.cornerOdds = cornerOdds.scale(scaleFactor)
        it.cardOdds = cardOdds.scale(scaleFactor)
        // Both player groups are rebuilt through PlayerQuotationGroup.scale, so the copy gets new
        // group objects and maps.
        it.playerGroup = playerGroup.scale(scaleFactor)
        it.playerGroupAlt = playerGroupAlt.scale(scaleFactor)
    }
}
