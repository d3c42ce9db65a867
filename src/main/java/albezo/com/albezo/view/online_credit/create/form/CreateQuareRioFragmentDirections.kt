package albezo.com.albezo.view.online_credit.create.form

import android.os.Bundle
import androidx.navigation.NavDirections
import albezo.com.albezo.br_bet_2.R

/** Actions leaving the create-online-credit form. */
class CreateQuareRioFragmentDirections private constructor() {

    /** To the detail of the credit just created; the detail reads its id under "creditId". */
    private data class ToCreatedQuareRioDetailFragment(val creditId: String) : NavDirections {
        override fun getActionId(): Int = R.id.show_created_online_credit_action

        override fun getArguments(): Bundle = Bundle().apply { putString("creditId", creditId) }
    }

    companion object {
        fun toCreatedQuareRioDetailFragment(creditId: String): NavDirections =
            ToCreatedQuareRioDetailFragment(creditId)
    }
}
