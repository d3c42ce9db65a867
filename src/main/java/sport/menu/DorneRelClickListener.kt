package sport.menu

import android.view.View
import dornerel.DorneRelAdapter
import dornerel.DorneRelViewHolder

/**
 * Row click of the Rede Sports Pro sport menu: reports the item bound to the holder at click time
 * to the adapter. kind tells which click this is; the menu rows use 1.
 */
class DorneRelClickListener(
    val holder: DorneRelViewHolder,
    val kind: Int,
    val adapter: DorneRelAdapter
) : View.OnClickListener {
    override fun onClick(view: View) {
        adapter.onSportItemClick(holder.mSportItem)
    }
}
