/*
 * Returns a block that refills the view model's bonuses from the repository's bonus cache, newest
 * first.
 */
package app.bonuslist

internal fun fetchBonusSuspendLambda(
    viewModel: BonusListViewModel,
): suspend () -> Unit = {
    viewModel.bonuses.clear()
    val list = viewModel.bonuses
    val listCollection = viewModel.repository.bonusCache.values()
    list.addAll(listCollection)
    list.sortByDescending { it.createdAt }
}
