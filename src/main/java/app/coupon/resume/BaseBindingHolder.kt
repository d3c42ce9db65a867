package app.coupon.resume

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Base for holders that fill their view from one item.
 */
abstract class BaseBindingHolder<T>(view: View) : RecyclerView.ViewHolder(view) {
    abstract fun bind(id: Int, position: Int, data: T)
}
