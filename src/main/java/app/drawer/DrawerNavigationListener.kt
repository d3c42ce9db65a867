/*
 * Keeps the drawer selection in step with navigation. On each destination change it searches the
 * main items, then the footer items, then the sticky items, stopping at the first group with a
 * match, and then clears stale selections in the main list. The drawer is held weakly, and the
 * listener unregisters itself from navController once the view is gone.
 */
package app.drawer

import android.os.Bundle
import android.widget.LinearLayout
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import albezo.com.albezo.br_bet_2.R
import com.mikepenz.materialdrawer.widget.MaterialDrawerSliderView
import drawer.menu.ExpandableMenuItem
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem
import com.mikepenz.materialdrawer.util.setStickyFooterSelection
import drawer.nav.DrawerItem
import java.lang.ref.WeakReference

/**
 * Keeps the drawer selection in sync with the current navigation destination.
 */
class DrawerNavigationListener(
    private val drawerRef: WeakReference<MaterialDrawerSliderView>,
    private val navController: NavController
) : NavController.OnDestinationChangedListener {

    companion object {

        /**
         * Returns true when at least one item matched. The loop does not stop at a match, so every
         * matching item gets setSelection.
         */
        fun selectDestinationItem(items: List<DrawerItem<*>>, navController: NavController, destination: NavDestination, drawerView: MaterialDrawerSliderView): Boolean {

            var selected = false
            // An item's destinationId may name an action in the graph. In that case the action's
            // destination is used, or its popUpTo id when that destination is 0; otherwise the raw
            // id is used.
            items.forEach { item ->
                val destinationId = navController.graph.getAction(item.destinationId)?.let { action ->
                    action.destinationId.takeIf { it != 0 }
                        ?: action.navOptions?.popUpTo
                } ?: item.destinationId

                // Matches when the current destination or any of its parent graphs has that id, so
                // an item pointing at a nested graph stays selected for every screen inside it.
                // For example, current destination 42 inside graph 10 matches an item for 10.
                if (generateSequence(destination) {
                        if (it.parent == null) null else it.parent
                    }.any { it.id == destinationId } ) {
                    drawerView.setSelection(item.identifier, false)
                    val identifier = item.identifier
                    var footerPosition = -1
                    val stickyFooter = drawerView.stickyFooterView
                    // The sticky footer position is computed only for a real identifier (not -1)
                    // and when the footer is a LinearLayout; otherwise footerPosition stays -1.
                    if (identifier != -1L && stickyFooter is LinearLayout) {
                        // untagged children are dividers and do not count as positions
                        var dividerCount = 0
                        val childCount = stickyFooter.childCount
                        for (i in 0 until childCount) {
                            val tag = stickyFooter.getChildAt(i).getTag(R.id.material_drawer_item)
                            if (tag == null && drawerView.stickyFooterDivider) {
                                dividerCount++
                            }
                            if (tag is IDrawerItem<*> && tag.identifier == identifier) {
                                // Example: with children [divider, A, B] and dividers enabled, B
                                // at index 2 comes after one divider, giving position 1.
                                footerPosition = i - dividerCount
                                break
                            }
                        }
                    }
                    // Runs even when no footer child matched, passing -1 in that case.
                    drawerView.setStickyFooterSelection(footerPosition, false)
                    selected  = true
                }
            }
            return selected
        }

    }

    override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
        val view = drawerRef.get()
        // A collected drawer means the listener has nothing to update, so it unregisters and
        // returns.
        if (view == null) {
            navController.removeOnDestinationChangedListener(this)
            return
        }
        var selected = false
        // Each later group is searched only when the one before found no match.
        selected = selectDestinationItem(view?.itemAdapter?.adapterItems?.filterIsInstance<DrawerItem<*>>() ?: emptyList(), controller, destination, view!!)
        if (!selected) {
            selected = selectDestinationItem(view?.footerAdapter?.adapterItems?.filterIsInstance<DrawerItem<*>>() ?: emptyList(), controller, destination, view)
            if (!selected) {
                selected = selectDestinationItem(view?.stickyDrawerItems?.filterIsInstance<DrawerItem<*>>() ?: emptyList(), controller, destination, view)
            }
        }

        val id = destination.id
        val drawerView = view!!
        // In the main list an item that is selected stays selected only when its identifier equals
        // the destination id. Every ExpandableMenuItem ends up deselected by one branch or the
        // other.
        drawerView.itemAdapter.itemList.items.forEach { item ->
            item as IDrawerItem<*>
            if ((item.identifier != id.toLong() && item.isSelected)) {
                drawerView.selectExtension.deselectByIdentifier(item.identifier)
            } else if (item is ExpandableMenuItem) {
                drawerView.selectExtension.deselectByIdentifier(item.identifier)
            }
        }
    }
}
