package albezo.com.albezo.data.quotation

import androidx.annotation.Keep

/** The side a quotation or player stands for, sent by the server under "team" as the entry's name. */
@Keep
enum class QuotationTeam {
    NONE,
    HOME,
    DRAW,
    AWAY,
    HOME_DRAW,
    HOME_AWAY,
    DRAW_AWAY,
    HOME_OR_DRAW,
    HOME_OR_AWAY,
    DRAW_OR_AWAY
}
