// Stand-in for the kotlinx.android.synthetic accessors of layout rules_fragment that the code reads (the
// compiler plugin behind them is not served): each view looked up by its id.
package kotlinx.android.synthetic.main.rules_fragment

import albezo.com.albezo.br_bet.R
import androidx.fragment.app.Fragment

val Fragment.rule_description: androidx.appcompat.widget.AppCompatTextView
    get() = requireView().findViewById(R.id.rule_description)
