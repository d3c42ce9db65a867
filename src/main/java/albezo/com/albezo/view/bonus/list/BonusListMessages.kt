package albezo.com.albezo.view.bonus.list

import albezo.com.albezo.br_bet.R
import albezo.com.albezo.data.bonus.RequestContext

/** Message shown when the bonus list of this context is empty for the chosen period. */
val RequestContext.noResultMsg: Int
    get() = when (this) {
        RequestContext.CASINO -> R.string.no_casino_bonus_in_period
        else -> R.string.no_bonus_in_period
    }
