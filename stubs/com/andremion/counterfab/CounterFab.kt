// Stand-in of com.andremion:counterfab (not served): a floating action button with a counter badge.
package com.andremion.counterfab

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.floatingactionbutton.FloatingActionButton

class CounterFab @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = com.google.android.material.R.attr.floatingActionButtonStyle
) : FloatingActionButton(context, attrs, defStyleAttr) {

    /** Number shown on the badge; 0 hides it. */
    var count: Int = 0
        set(value) {
            field = value
            contentDescription = if (value > 0) value.toString() else null
            invalidate()
        }
}
