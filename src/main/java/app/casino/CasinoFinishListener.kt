/*
 * Adapts an ActionCallback so that firing the action closes the casino game activity.
 */
package app.casino

import app.base.ActionCallback
import albezo.com.albezo.view.casino.PlayCasinoGameActivity

class  CasinoFinishListener (private val activity: PlayCasinoGameActivity):ActionCallback{

    override fun onAction() = activity.finish()
}
