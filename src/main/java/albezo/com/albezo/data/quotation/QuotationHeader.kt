package albezo.com.albezo.data.quotation

import androidx.annotation.Keep

/** Column header of a quotation, sent by the server under "header" as the entry's name. */
@Keep
enum class QuotationHeader {
    OVER,
    UNDER,
    EXACTLY,
    YES,
    NO,
    SCORE,
    NO_RUN_OR_OTHER_INNING
}
