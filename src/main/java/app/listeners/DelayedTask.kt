package app.listeners

import android.view.View
import app.register.RegisterFifthStepFragment

/**
 * A task a screen posts to run after a delay; [kind] picks what is done on [target], which must
 * be of the type that kind expects.
 *
 * Kind 5 (RegisterFifthStepFragment, posted from onPause): once the pause has settled the form
 * goes back behind its loading view, so on return the resume task reveals it again.
 */
class DelayedTask(private val kind: Int, private val target: Any) : Runnable {

    override fun run() {
        when (kind) {
            5 -> {
                val fragment = target as RegisterFifthStepFragment
                fragment.formLoadingView.visibility = View.VISIBLE
                fragment.formContentLayout.visibility = View.GONE
            }
        }
    }
}
