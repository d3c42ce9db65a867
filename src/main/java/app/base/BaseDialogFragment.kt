/*
 * Base dialog that forces a full-screen theme, fixes its layout and cancelable values, and empties
 * its view cache when its view is destroyed.
 */
package app.base

import androidx.fragment.app.DialogFragment

abstract class BaseDialogFragment : DialogFragment() {

    private var viewCache: LinkedHashMap<Any, Any> = LinkedHashMap()

    val layoutRes: Int = albezo.com.albezo.br_bet_2.R.layout.fragment_kyc_agreement

    val cancelable: Boolean = false

    /**
     * final, so no subclass can choose another theme.
     */
    final override fun getTheme(): Int {
        return albezo.com.albezo.br_bet_2.R.style.DialogFullScreenTheme
    }

    override fun onDestroyView() {
        super.onDestroyView()

        viewCache.clear()
    }
}
