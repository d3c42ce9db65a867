package casino.list

import android.os.Bundle
import android.view.View
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import albezo.com.albezo.br_bet_2.R
import albezo.com.albezo.data.casino.CasinoGameType

/**
 * The "see all" link of a grouped casino row: opens the casino games list filtered to that row's
 * game type, passing the type under the "casinoGameType" argument as the main screen does. The
 * holder's item view finds the navigation controller; kind is the row kind (0, a game type group).
 */
class SeeAllClickListener(
    private val holder: RecyclerView.ViewHolder,
    kind: Int,
    private val casinoGameType: CasinoGameType
) : View.OnClickListener {

    override fun onClick(view: View?) {
        val arguments = Bundle().apply { putSerializable("casinoGameType", casinoGameType) }
        Navigation.findNavController(holder.itemView).navigate(R.id.list_casino_games_action, arguments)
    }
}
