/*
 * Runs as a suspend callback once the odds layout view exists. It adds that view to the fragment's
 * container, stores the found child views in the fragment's fields, and registers the fragment as
 * the odds group's checked-change listener. It then flags the fragment as inflated and, if the
 * view model has already finished loading, pushes the current odds into it at once.
 */
package app.quavirex

import android.view.View
import androidx.core.widget.NestedScrollView
import albezo.com.albezo.br_bet.R
import albezo.com.albezo.view.register_bet.more_odds.fight.QuaviRexFragment

// Attaches the inflated odds layout to the fragment and binds its views.
class QuaviRexInflateContinuation(
    private val fragment: QuaviRexFragment,
    private val view: View
) : suspend () -> Unit {

    override suspend fun invoke() {
        fragment.container.addView(view)
        fragment.oddsGroup = view.findViewById(R.id.odds_group)
        val oddsLayout: NestedScrollView = view.findViewById(R.id.odds_layout)
        fragment.roundsOverUnderContainer = view.findViewById(R.id.under_over_container)
        fragment.roundsGroup = view.findViewById(R.id.round_betting)
        fragment.mainTitle = view.findViewById(R.id.main_title)
        fragment.decisionTitle = view.findViewById(R.id.decision_title)
        fragment.fighter1Odd = view.findViewById(R.id.fighter_1_odd)
        fragment.fighter2Odd = view.findViewById(R.id.fighter_2_odd)
        fragment.draw = view.findViewById(R.id.draw)
        fragment.decisionFighter1 = view.findViewById(R.id.decision_fighter_1)
        fragment.decisionFighter2 = view.findViewById(R.id.decision_fighter_2)
        fragment.oddsGroup.setOnCheckedChangeListener(fragment)
        // The odds group joins the fragment's radioGroups list, so it is tracked alongside any
        // other groups held there.
        fragment.radioGroups.add(fragment.oddsGroup)
        fragment.errorView = view.findViewById(R.id.error_fight)
        // This is set before the loaded check, so updateQuotations runs with inflated already
        // true.
        fragment.inflated = true
        val viewModel = fragment.viewModel
        // loaded is also true after a failed request, in which case odds.value is null and that
        // null is passed on.
        if (viewModel.loaded) {
            fragment.updateQuotations(viewModel.odds.value)
        }
    }
}
