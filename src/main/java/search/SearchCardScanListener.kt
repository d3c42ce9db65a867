package search

import albezo.com.albezo.view.cards.search.SearchCardFragment
import com.google.android.gms.internal.recaptcha.m1_2
import mask.AmountFormatter.MaskedInputListener

/**
 * Listener que é chamado sempre que o usuário digitar algo no campo do cartão; quando a máscara
 * estiver preenchida, aciona o fragmento de pesquisa.
 * */
class SearchCardScanListener(private val fragment: SearchCardFragment) : MaskedInputListener {
    /**
     * Fires on every keystroke, but the search step runs only once the mask reports it is filled.
     * Partial input is ignored.
     */
    override fun onValueExtracted(extractedValue: String, formattedValue: String, maskFilled: Boolean) {
        if (maskFilled) m1_2.d(fragment)
    }
}
