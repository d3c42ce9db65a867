// Stand-in for the kotlinx.android.synthetic accessors of layout fragment_agent_withdraw that the code reads (the
// compiler plugin behind them is not served): each view looked up by its id.
package kotlinx.android.synthetic.main.fragment_agent_withdraw

import albezo.com.albezo.br_bet.R
import androidx.fragment.app.Fragment

val Fragment.document_error: androidx.appcompat.widget.AppCompatTextView
    get() = requireView().findViewById(R.id.document_error)

val Fragment.document_type_error: androidx.appcompat.widget.AppCompatTextView
    get() = requireView().findViewById(R.id.document_type_error)
