package casino.list

import android.view.View

/**
 * This is the holder type that CasinoGameClickListener takes. It adds nothing to
 * CasinoGameViewHolder.
 */
class CasinoGridViewHolder(view: View) : CasinoGameViewHolder(view)
