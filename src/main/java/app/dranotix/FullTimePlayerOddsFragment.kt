/*
 * Shows the full-time player markets for a soccer event. onContentInflated looks up five player
 * odds views in the inflated layout and registers each as a radio group. It keeps the team-scores
 * view in a lateinit field, which onSoccerLoaded later fills with the home and away competitor
 * names, so the views must be inflated before the event arrives. After the labels are set,
 * onSoccerLoaded clears the view model's liveEnabled flag and shows the no-odds message for the
 * group.
 */
package app.dranotix

import android.util.Log
import android.view.View
import androidx.core.widget.NestedScrollView
import albezo.com.albezo.br_bet.R
import albezo.com.albezo.data.event.EventMode
import albezo.com.albezo.data.event.soccer.Soccer
import albezo.com.albezo.view.shared.custom.quotation.groups.players.PlayerQuotationsByTeamOddView
import albezo.com.albezo.view.shared.custom.quotation.groups.players.PlayerQuotationsOddView

class FullTimePlayerOddsFragment: BaseDranoTixFragment() {
    /**
     * isNewUi picks between the two layouts, and both must contain every id looked up in
     * onContentInflated, since a missing view fails its non-null cast.
     */
    override val layoutResId: Int
        get() = if (isNewUi) {
            R.layout.new_fragment_soccer_player_odds
        } else R.layout.fragment_soccer_player_odds

    override fun onContentInflated( view: View) {
        val layout = view.findViewById<View>(R.id.odds_layout) as NestedScrollView
        // Each registered view is a PlayerQuotationsOddView, except the team-scores view, which is
        // a PlayerQuotationsByTeamOddView and is also stored for onSoccerLoaded.
        registerRadioGroup(view.findViewById<View>(R.id.full_time_player_mark_goals) as PlayerQuotationsOddView)
        registerRadioGroup(view.findViewById<View>(R.id.full_time_player_multi_score) as PlayerQuotationsOddView)
        val full_time_player_cards =
            view.findViewById<View>(R.id.full_time_player_cards) as PlayerQuotationsOddView
        registerRadioGroup(full_time_player_cards)
        fullTimePlayersTeamsToScoreOddView =
            view.findViewById<View>(R.id.full_time_player_team_scores) as PlayerQuotationsByTeamOddView
        registerRadioGroup(fullTimePlayersTeamsToScoreOddView)
        val full_time_player_team_goalscorer =
            view.findViewById<View>(R.id.full_time_player_team_goalscorer) as PlayerQuotationsOddView
        registerRadioGroup(full_time_player_team_goalscorer)
    }

    lateinit var fullTimePlayersTeamsToScoreOddView: PlayerQuotationsByTeamOddView

    override fun onSoccerLoaded( soccer: Soccer) {
        // An exception from the label update, such as reading the lateinit field before
        // onContentInflated set it, is printed and does not stop the rest of the method.
        try {
            val fullTimePlayersTeamsToScoreOddView: PlayerQuotationsByTeamOddView =
                this.fullTimePlayersTeamsToScoreOddView
            val competitor1 = soccer.homeCompetitor
            val competitor2 = soccer.awayCompetitor
            fullTimePlayersTeamsToScoreOddView.homeTeamView.text = competitor1
           fullTimePlayersTeamsToScoreOddView.awayTeamView.text = competitor2
        } catch (e: Exception) {
            e.printStackTrace()
        }
        getViewModel()
        val mode = EventMode.PRE_MATCH

        Log.d("SOCCER_UPDATE_LAYOUT",  "hasOdds false FirstDraw: " + getViewModel().liveEnabled)
        // Once cleared here, the flag stays false on the shared view model for later loads unless
        // other code sets it again.
        if (getViewModel().liveEnabled) {
            getViewModel().liveEnabled = false
        }
        showError(R.string.no_quotation_odds_in_group, false)
    }
}
