package app.spinner

import android.content.Context
import albezo.com.albezo.br_bet_2.R
import albezo.com.albezo.data.user.DocumentType
import app.labels.BetTextFormatter

/**
 * The document types an agent can register a deposit or withdraw with. With [showHint] a null
 * "choose" entry sits at position 0, so a real type is always at a position above 0.
 */
class DocumentSpinnerAdapter private constructor(
    context: Context,
    val items: ArrayList<DocumentType?>
) : BaseSpinnerAdapter<DocumentType?>(context, items) {

    constructor(context: Context, types: List<DocumentType>) : this(context, ArrayList<DocumentType?>(types))

    var showHint: Boolean = false
        set(value) {
            if (value == field) return
            if (value) items.add(0, null) else items.removeAt(0)
            field = value
            notifyDataSetChanged()
        }

    override fun getLabel(position: Int): String {
        val type = items[position] ?: return context.getString(R.string.select_document_hint)
        return BetTextFormatter.getDocumentName(context, type)
    }

    override fun getDropDownLabel(position: Int): String = getLabel(position)
}
