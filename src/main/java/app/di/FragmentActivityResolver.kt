package app.di

import android.app.Activity
import androidx.fragment.app.p

object FragmentActivityResolver : (p) -> Activity {
    /**
     * A stateless resolver that takes the fragment on each call instead of holding it.
     */
    override fun invoke(fragment: p): Activity = fragment.g1()
}
