/*
 * Handles clicks on drawer items. A PrimaryMenuItem is handed to the ItemSelectListener and the
 * drawer closes, a DrawerItem navigates through the NavController, and any other item type is left
 * unhandled. The returned Boolean reports whether the click was handled. After a successful
 * navigation the toolbar shows the close icon for identifiers listed in itemIdsWithCloseIcon, and
 * the drawer closes.
 */
package app.drawer

import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.navigation.NavController
import albezo.com.albezo.br_bet_2.R
import com.mikepenz.materialdrawer.widget.MaterialDrawerSliderView
import drawer.menu.PrimaryMenuItem
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem
import drawer.nav.DrawerItem

/**
 * Primary menu items are passed to the listener, navigation items navigate to their destination.
 */
class DrawerItemClickHandler(private val toolbar: Toolbar?,
                             private val navController: NavController,
                             private val itemListener: ItemSelectListener,
                             private val drawerView: MaterialDrawerSliderView,
                             private val itemIdsWithCloseIcon: Set<Int>
) : (View?, IDrawerItem<*>, Int) -> Boolean {

    override fun invoke(view: View?, item: IDrawerItem<*>, position: Int): Boolean {
        var success = false
        when (item) {
            is PrimaryMenuItem -> {
                itemListener.onItemSelected(item)
                drawerView.drawerLayout?.closeDrawer(drawerView)
                return true
            }
            is DrawerItem<*> -> {
                // NavController throws IllegalArgumentException when the destination or action
                // cannot be reached from the current destination; that case returns false and
                // leaves the drawer open.
                success = try {
                    navController.navigate(item.destinationId, item.args, item.navOptions)
                    true
                } catch (e: IllegalArgumentException) {
                    false
                }
            }
        }
        if (success) {
            // The Long identifier is narrowed with toInt, since the set holds Int ids.
            if (itemIdsWithCloseIcon.contains(item.identifier.toInt())) {
                toolbar?.setNavigationIcon(R.drawable.ic_close)
            }
            drawerView.drawerLayout?.closeDrawer(drawerView)
        }
        return success
    }

}
