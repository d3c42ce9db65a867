/*
 * Maps a Fragment to its Activity; requireActivity throws if the fragment is unattached.
 */
package app.di

import android.app.Activity
import androidx.fragment.app.Fragment

object FragmentActivityResolver : (Fragment) -> Activity {
    override fun invoke(fragment: Fragment): Activity = fragment.requireActivity()
}
