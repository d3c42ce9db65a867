package app.coupon.events

/**
 * A screen hosting event lists that the championship filter acts on.
 */
interface ChampionshipFilterHost {
    fun onHostAction()
}
