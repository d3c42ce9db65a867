/*
 * Logs the user out. On a home destination with odds set, it re-applies the event list filters;
 * from any other destination it navigates home.
 */
package app.listeners2

import albezo.com.albezo.br_bet.R
import albezo.com.albezo.view.BaseMainActivity
import albezo.com.albezo.view.register_bet.events.EventsFragment
import albezo.com.albezo.view.register_bet.list_events.ListEventsFragment
import app.base.getLastFragment

suspend fun BaseMainActivity.doLogout() {
    // Verificar se o odds está ativado
    val oddsAtivado = viewModel.getOddsPercentage() != 0.0f
    // The odds check is taken before logout runs, so it uses the value read before the repository
    // call.
    viewModel.userRepository.logout()
    if (navController.currentDestination?.id == R.id.nav_home || navController.currentDestination?.id == R.id.nav_new_home) {
        if (oddsAtivado) {
            // The event list may be wrapped inside an EventsFragment or be the top fragment
            // itself. Both paths call applyFilters with true.
            val lastFragment = supportFragmentManager.getLastFragment()
            if (lastFragment is EventsFragment) {
                lastFragment.ensureCurrentFragment()
                val currentFragment = lastFragment.currentFragment
                if (currentFragment is ListEventsFragment) {
                    currentFragment.listEventsViewModel.applyFilters(currentFragment.requireContext(), true)
                }
            } else if (lastFragment is ListEventsFragment) {
                lastFragment.listEventsViewModel.applyFilters(lastFragment.requireContext(), true)
            }
        }
    } else {
        navigateHome()
    }
}
