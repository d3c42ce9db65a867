// Stand-in for the kotlinx.android.synthetic accessors of layout fragment_list that the code reads (the
// compiler plugin behind them is not served): each view looked up by its id.
package kotlinx.android.synthetic.main.fragment_list

import albezo.com.albezo.br_bet.R
import androidx.fragment.app.Fragment

val Fragment.error: albezo.com.albezo.view.shared.custom.error.ErrorView
    get() = requireView().findViewById(R.id.error)

val Fragment.cards_recycler: androidx.recyclerview.widget.RecyclerView
    get() = requireView().findViewById(R.id.cards_recycler)
