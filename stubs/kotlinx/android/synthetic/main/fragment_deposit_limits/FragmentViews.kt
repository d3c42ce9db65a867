// Stand-in for the kotlinx.android.synthetic accessors of layout fragment_deposit_limits that the code reads (the
// compiler plugin behind them is not served): each view looked up by its id.
package kotlinx.android.synthetic.main.fragment_deposit_limits

import albezo.com.albezo.br_bet.R
import androidx.fragment.app.Fragment

val Fragment.label_24_hours: androidx.appcompat.widget.AppCompatTextView
    get() = requireView().findViewById(R.id.label_24_hours)

val Fragment.label_7_days: androidx.appcompat.widget.AppCompatTextView
    get() = requireView().findViewById(R.id.label_7_days)

val Fragment.label_30_days: androidx.appcompat.widget.AppCompatTextView
    get() = requireView().findViewById(R.id.label_30_days)
