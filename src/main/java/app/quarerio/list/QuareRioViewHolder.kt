package app.quarerio.list

import android.os.Bundle
import android.view.View
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import albezo.com.albezo.br_bet.R
import albezo.com.albezo.data.online_credit.QuareRio
import com.google.android.gms.internal.recaptcha.m1_2
import com.google.android.material.card.MaterialCardView

class QuareRioViewHolder internal constructor(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {

    lateinit var quareRio: QuareRio

    /**
     * The listener is attached once per holder, not per bind; quareRio is read at click time,
     * so it follows whatever row was bound last.
     */
    init {

        itemView.findViewById<MaterialCardView>(R.id.card_item).setOnClickListener(this)

    }

    override fun onClick(v: View?) {

        // Called with the row's context and view before navigating.
        m1_2.b(this@QuareRioViewHolder.itemView.context, this@QuareRioViewHolder.itemView)

        val id = quareRio.id

        Navigation.findNavController(this@QuareRioViewHolder.itemView).navigate(

            R.id.online_credit_detail_action,

            Bundle().apply {
                // The detail destination reads the credit id under the key "creditId".
                putString("creditId", id)
            },

            null

        )

    }

}
