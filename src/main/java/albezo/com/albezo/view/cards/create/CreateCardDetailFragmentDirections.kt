package albezo.com.albezo.view.cards.create

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import albezo.com.albezo.br_bet.R

/** Actions leaving the detail of a card just created. */
class CreateCardDetailFragmentDirections private constructor() {
    companion object {
        /** Back to the create-card form, for another card; carries no arguments. */
        fun actionCreateCardFragmentPop(): NavDirections =
            ActionOnlyNavDirections(R.id.action_create_card_fragment_pop)
    }
}
