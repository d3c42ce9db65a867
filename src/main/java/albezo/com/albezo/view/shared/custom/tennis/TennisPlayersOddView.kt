/*
 * Inflates a tennis player layout into this MultipleOddView and registers its three
 * TeamQuotationsOddView children in the inherited quotationGroupList. It then reads an optional
 * time attribute from XML. Only after that does it call setupQuotations, so that call sees the
 * full list and whatever time was set.
 */
package albezo.com.albezo.view.shared.custom.tennis

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import albezo.com.albezo.br_bet.R
import albezo.com.albezo.view.shared.custom.quotation.groups.under_over.TeamQuotationsOddView
import albezo.com.albezo.view.shared.custom.quotation.MultipleOddView

class TennisPlayersOddView(context: Context, attrs: AttributeSet?) : MultipleOddView(context, attrs, 0) {

    private val layoutRes
        get() = R.layout.tennis_players_odds_view

    init {
        // Attaches the layout to this view first, because the findViewById lookups below need
        // those children to exist.
        LayoutInflater.from(context).inflate(layoutRes, this, true)

        val playerGamesWonUnderOver: TeamQuotationsOddView = findViewById(R.id.player_games_won_under_over)
        quotationGroupList.add(playerGamesWonUnderOver)

        val playerAcesUnderOver: TeamQuotationsOddView = findViewById(R.id.player_aces_under_over)
        quotationGroupList.add(playerAcesUnderOver)

        val playerBreaksUnderOver: TeamQuotationsOddView = findViewById(R.id.player_breaks_under_over)
        quotationGroupList.add(playerBreaksUnderOver)

        context.obtainStyledAttributes(attrs, R.styleable.TennisPlayersOddView).run {
            for (index in 0 until indexCount) {
                when (val attr = getIndex(index)) {
                    0 -> {
                        // The stored integer is used as a Time ordinal: 0 selects the first
                        // constant and 1 the second.
                        MultipleOddView.Time.values()[getInt(attr, 0)].also(::setTime)
                    }
                }
            }

            setupQuotations()
        }
    }
}
