/*
 * Bare holder for a bonus row; the adapter does all binding.
 */
package app.deposit.create

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class BonusPercentageViewHolder(view: View) : RecyclerView.ViewHolder(view) {

}
