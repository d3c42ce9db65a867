// Stand-in for the kotlinx.android.synthetic accessors of layout fragment_card_detail that the code reads (the
// compiler plugin behind them is not served): each view looked up by its id.
package kotlinx.android.synthetic.main.fragment_card_detail

import albezo.com.albezo.br_bet.R
import androidx.fragment.app.Fragment

val Fragment.canceling_card_info: androidx.appcompat.widget.AppCompatTextView
    get() = requireView().findViewById(R.id.canceling_card_info)
