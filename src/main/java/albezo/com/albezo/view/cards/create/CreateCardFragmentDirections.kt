package albezo.com.albezo.view.cards.create

import android.os.Bundle
import androidx.navigation.NavDirections
import albezo.com.albezo.br_bet.R

/** Actions leaving the create-card form. */
class CreateCardFragmentDirections private constructor() {

    /** To the detail of the card just created; the detail reads its id under "cardId". */
    private data class ActionCreateCardFragmentToCreateCardDetailFragment(val cardId: String) : NavDirections {
        override fun getActionId(): Int = R.id.create_card_detail_action

        override fun getArguments(): Bundle = Bundle().apply { putString("cardId", cardId) }
    }

    companion object {
        fun actionCreateCardFragmentToCreateCardDetailFragment(cardId: String): NavDirections =
            ActionCreateCardFragmentToCreateCardDetailFragment(cardId)
    }
}
