/*
 * Receives the drawer's primary menu items when they are clicked.
 */
package app.drawer

import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem

interface ItemSelectListener {
    fun onItemSelected(item: IDrawerItem<*>)
}
