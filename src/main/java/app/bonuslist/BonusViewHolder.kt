/*
 * Plain holder for the non-casino bonus row; the adapter fills its views.
 */
package app.bonuslist

import android.view.View
import androidx.recyclerview.widget.RecyclerView

internal class BonusViewHolder(view: View) : RecyclerView.ViewHolder(view)
