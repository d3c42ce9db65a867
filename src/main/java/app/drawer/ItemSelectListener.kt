package app.drawer

import drawer.model.DrawerEntry

/**
 * DrawerItemClickHandler passes only primary menu items here, then closes the drawer.
 */
interface ItemSelectListener {
    fun onItemSelected(item: DrawerEntry<*>)
}
