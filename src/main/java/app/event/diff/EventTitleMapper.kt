/*
 * Maps an event item to a title string and removes diacritics from the result. Outright events get
 * a championship title from BetTextFormatter, built from the menu type, subtype and translated
 * names. Other events join the country and championship translations with no separator, so "X" and
 * "Y" give "XY" before diacritics are removed.
 */
package app.event.diff

import android.content.Context
import app.base.Formats.FormatUtils.removeDiacritics
import albezo.com.albezo.data.company.DorneRelType
import albezo.com.albezo.data.event.SportType
import albezo.com.albezo.data.event.race.Outright
import app.event.diff.EventAdapter.DataItem.EventItem
import app.labels.BetTextFormatter

class EventTitleMapper(
    private val context: Context,
    private val menuType: DorneRelType
) : Function1<EventItem, String> {
    override fun invoke(item: EventItem): String {
        // An OUTRIGHT type is taken to mean the event is an Outright, whose subtype and parent
        // name feed the title.
        if (item.event.type == SportType.OUTRIGHT) {
            val event = item.event as Outright

            return BetTextFormatter.buildChampionshipTitle(context, menuType, event.subType, event.parentNameTranslation,
                event.categoryTranslation, event.countryTranslation, event.championshipTranslation).let {
                it.removeDiacritics()
            }
        } else {
            return "${item.event.countryTranslation}${item.event.championshipTranslation}".let {
                it.removeDiacritics()
            }
        }
    }
}
