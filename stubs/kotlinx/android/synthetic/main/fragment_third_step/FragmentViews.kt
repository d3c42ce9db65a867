// Stand-in for the kotlinx.android.synthetic accessors of layout fragment_third_step that the code reads (the
// compiler plugin behind them is not served): each view looked up by its id.
package kotlinx.android.synthetic.main.fragment_third_step

import albezo.com.albezo.br_bet.R
import androidx.fragment.app.Fragment

val Fragment.gender_error: androidx.appcompat.widget.AppCompatTextView
    get() = requireView().findViewById(R.id.gender_error)

val Fragment.state_error: androidx.appcompat.widget.AppCompatTextView
    get() = requireView().findViewById(R.id.state_error)
