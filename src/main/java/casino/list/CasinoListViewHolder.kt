/*
 * Subclass of CasinoGameViewHolder whose only addition is the view-type constant VIEW_TYPE_GAME,
 * equal to 0.
 */
package casino.list

import android.view.View

class CasinoListViewHolder(view: View) : CasinoGameViewHolder(view) {

    companion object {

        const val VIEW_TYPE_GAME = 0
    }
}
