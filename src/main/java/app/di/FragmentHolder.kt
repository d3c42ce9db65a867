package app.di

import android.app.Activity
import androidx.fragment.app.p

class FragmentHolder(
    val fragment: p
) : () -> Activity {
    /**
     * The activity is looked up on every call and is never captured at construction.
     */
    override fun invoke(): Activity = fragment.g1()
}
