// Stand-in for the kotlinx.android.synthetic accessors of layout fragment_coupon_detail_cancel that the code reads (the
// compiler plugin behind them is not served): each view looked up by its id.
package kotlinx.android.synthetic.main.fragment_coupon_detail_cancel

import albezo.com.albezo.br_bet.R
import androidx.fragment.app.Fragment

/**
 * Each accessor calls findViewById on every read, whereas the kotlinx.android.synthetic plugin by
 * default caches the views it finds for each fragment.
 */
val Fragment.date_layout: albezo.com.albezo.view.shared.custom.fields.FieldView
    get() = requireView().findViewById(R.id.date_layout)

val Fragment.coupon_layout: albezo.com.albezo.view.shared.custom.fields.FieldView
    get() = requireView().findViewById(R.id.coupon_layout)

val Fragment.bet_card_code: albezo.com.albezo.view.shared.custom.fields.FieldView
    get() = requireView().findViewById(R.id.bet_card_code)

val Fragment.return_value: albezo.com.albezo.view.shared.custom.fields.FieldView
    get() = requireView().findViewById(R.id.return_value)

val Fragment.value: albezo.com.albezo.view.shared.custom.fields.FieldView
    get() = requireView().findViewById(R.id.value)

val Fragment.identifier: albezo.com.albezo.view.shared.custom.fields.FieldView
    get() = requireView().findViewById(R.id.identifier)

val Fragment.qtt_sports: albezo.com.albezo.view.shared.custom.fields.FieldView
    get() = requireView().findViewById(R.id.qtt_sports)

val Fragment.bettor: albezo.com.albezo.view.shared.custom.fields.FieldView
    get() = requireView().findViewById(R.id.bettor)

val Fragment.bet_coupon_date_group: androidx.constraintlayout.widget.Group
    get() = requireView().findViewById(R.id.bet_coupon_date_group)

val Fragment.cancel_view: android.view.View
    get() = requireView().findViewById(R.id.cancel_view)

val Fragment.cancel_coupon: com.google.android.material.button.MaterialButton
    get() = requireView().findViewById(R.id.cancel_coupon)
