// Stand-in for the kotlinx.android.synthetic accessors of layout fragment_coupon_detail_cancel that the code reads (the
// compiler plugin behind them is not served): each view looked up by its id.
package kotlinx.android.synthetic.main.fragment_coupon_detail_cancel

import albezo.com.albezo.br_bet.R
import androidx.fragment.app.Fragment

val Fragment.date_layout: albezo.com.albezo.view.shared.custom.fields.FieldView
    get() = requireView().findViewById(R.id.date_layout)

val Fragment.coupon_layout: albezo.com.albezo.view.shared.custom.fields.FieldView
    get() = requireView().findViewById(R.id.coupon_layout)
