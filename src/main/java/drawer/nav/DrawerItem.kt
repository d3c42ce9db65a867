package drawer.nav

import android.os.Bundle
import androidx.navigation.NavOptions
import androidx.recyclerview.widget.RecyclerView
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem

/**
 * A drawer entry that navigates: it wraps the drawer item that draws the row and carries the
 * navigation destination (or action) id, its arguments and its nav options. The wrapped item takes
 * the destination id as identifier, so the drawer selection can be matched against the current
 * destination.
 */
class DrawerItem<VH : RecyclerView.ViewHolder>(
    val destinationId: Int,
    item: IDrawerItem<VH>,
    val args: Bundle? = null,
    val navOptions: NavOptions? = null
) : IDrawerItem<VH> by item {

    init {
        identifier = destinationId.toLong()
    }
}
