package betting.market

/**
 * The goal-method codes a [SoccerQuotation] carries in its method field (the numbering
 * [GoalMethod] names).
 */
object QuotationMethod {
    const val SHOT = 1
    const val HEADER = 2
    const val PENALTY = 3
    const val FREE_KICK = 4
    const val OWN_GOAL = 5
    const val NO_GOAL = 6
}
