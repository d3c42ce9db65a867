// Stand-in for the kotlinx.android.synthetic accessors of layout adapter_card that the code reads (the
// compiler plugin behind them is not served): each view looked up by its id.
package kotlinx.android.synthetic.main.adapter_card.view

import albezo.com.albezo.br_bet.R
import android.view.View

val View.card_id: androidx.appcompat.widget.AppCompatTextView
    get() = this.findViewById(R.id.card_id)

val View.bets_qty: androidx.appcompat.widget.AppCompatTextView
    get() = this.findViewById(R.id.bets_qty)

val View.bettor: androidx.appcompat.widget.AppCompatTextView
    get() = this.findViewById(R.id.bettor)

val View.initial_value: androidx.appcompat.widget.AppCompatTextView
    get() = this.findViewById(R.id.initial_value)

val View.current_value: androidx.appcompat.widget.AppCompatTextView
    get() = this.findViewById(R.id.current_value)

val View.date: androidx.appcompat.widget.AppCompatTextView
    get() = this.findViewById(R.id.date)

val View.hour: androidx.appcompat.widget.AppCompatTextView
    get() = this.findViewById(R.id.hour)

val View.card_cancelled: androidx.appcompat.widget.AppCompatTextView
    get() = this.findViewById(R.id.card_cancelled)
