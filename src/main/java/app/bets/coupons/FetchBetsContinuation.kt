package app.bets.coupons

/**
 * Rebuilds the list from the repository cache only, with no network request.
 */
fun ListCouponsViewModel.fetchBetsFromRepository() {

    // Fetch bets from repository
    bets.clear()
    bets.addAll(repository.bets.values())

    // Order bets by date (descending)
    if (bets.size > 1) {
        // Newest first: comparing bet2 to bet1 reverses the natural date order.
        bets.sortWith(Comparator { bet1, bet2 ->
            compareValues(bet2.date, bet1.date)
        })
    }

    // Aplica os filtros e publica o resultado
    applyFilters()
}
