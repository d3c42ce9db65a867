package callbacks

import albezo.com.albezo.br_bet.R
import albezo.com.albezo.data.user.User
import albezo.com.albezo.view.BaseMainActivity
import albezo.com.albezo.view.NewMainActivity
import albezo.com.albezo.view.casino.list.CasinoGamesFragment
import albezo.com.albezo.view.casino.list.GroupedCasinoGamesFragment
import android.os.Bundle
import androidx.lifecycle.Observer

/**
 * Reacts to login, logout and user refreshes on the main screens: rebuilds the drawer for the
 * user, updates the app bar profile, lets the screen update its menu, sends users who may not
 * play casino away from the casino lists, and loads the casino bonuses of clients. A null user
 * means a guest.
 */
class UserObserver(private val activity: BaseMainActivity) : Observer<User?> {

    override fun onChanged(user: User?) {
        activity.drawerMenu.user = user
        activity.drawerMenu.rebuildMenu(user)
        activity.updateProfileBar(user)
        activity.onUserChanged(user)

        // Guests and clients may stay on the casino screens; other user types go back to events.
        val canPlayCasino = user == null || user.type == User.Type.CLIENT
        val current = activity.navHostFragment.childFragmentManager.fragments.lastOrNull()
        if ((current is CasinoGamesFragment || current is GroupedCasinoGamesFragment) && !canPlayCasino) {
            if (activity is NewMainActivity) {
                activity.navController.navigate(R.id.home_events_action, Bundle(), null)
            } else {
                activity.navController.navigate(R.id.events_action, null, null)
            }
        }

        if (user?.type == User.Type.CLIENT) {
            activity.viewModel.loadCasinoBonuses()
        }
    }
}
