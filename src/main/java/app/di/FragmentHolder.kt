/*
 * Keeps a Fragment and returns its Activity on each call, throwing when unattached.
 */
package app.di

import android.app.Activity
import androidx.fragment.app.Fragment

class FragmentHolder(
    val fragment: Fragment
) : () -> Activity {
    override fun invoke(): Activity = fragment.requireActivity()
}
