package app.base

import androidx.fragment.app.DialogFragment
import app.agreement.AgreementDialog

abstract class BaseDialogFragment : DialogFragment() {

    private var viewCache: LinkedHashMap<Any, Any> = LinkedHashMap()

    val layoutRes: Int = albezo.com.albezo.br_bet_2.R.layout.fragment_kyc_agreement

    val cancelable: Boolean = false

    /**
     * Every subclass dialog uses the full-screen dialog style.
     */
    final override fun r1(): Int {
        return albezo.com.albezo.br_bet_2.R.style.DialogFullScreenTheme
    }

    override fun L0() {
        super.L0()

        (this as AgreementDialog).viewCache.clear()
    }
}
