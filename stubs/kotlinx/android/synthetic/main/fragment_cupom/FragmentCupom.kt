// Stand-in for the kotlinx.android.synthetic accessors of layout fragment_cupom (the Kotlin
// compiler plugin that generated them is not served): each view is looked up by id in the
// fragment's view. Only the accessors CouponFragment reads.
package kotlinx.android.synthetic.main.fragment_cupom

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import albezo.com.albezo.br_bet.R

val Fragment.bet_recycler: RecyclerView
    get() = requireView().findViewById(R.id.bet_recycler)
