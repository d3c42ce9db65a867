/*
 * Forwards an Animator's pause and resume events to each pause listener in
 * owner.outer.pauseListeners, doing nothing when that list is null.
 */
package animation

import android.animation.Animator

class AnimatorPauseBridge(val owner: AnimatorHolder) : Animator.AnimatorPauseListener {
    override fun onAnimationPause(animation: Animator) {
        owner.outer.pauseListeners?.forEach { it.onPause() }
    }

    override fun onAnimationResume(animation: Animator) {
        owner.outer.pauseListeners?.forEach { it.onResume() }
    }

}
