package adapter

import albezo.com.albezo.data.ChampionshipFilter
import app.country.list.CountryChampionshipItem
import com.mikepenz.fastadapter.FastAdapter

/**
 * Adapter of the championship menu. Besides the plain item click listener it takes a [listener]
 * that receives the filter a tap stands for: a championship row gives a CHAMPIONSHIP filter for its
 * country, any other row gives ALL.
 */
class ChampionshipMenuAdapter : FastAdapter<CountryChampionshipItem>() {

    var listener: ((ChampionshipFilter) -> Unit)? = null
        set(value) {
            field = value
            onClickListener = if (value == null) null else { _, _, item, _ ->
                value(filterOf(item))
                true
            }
        }

    companion object {
        fun filterOf(item: CountryChampionshipItem): ChampionshipFilter =
            if (item.filterType == ChampionshipFilter.FilterType.CHAMPIONSHIP) {
                val country = item.parent as CountryChampionshipItem
                ChampionshipFilter(ChampionshipFilter.FilterType.CHAMPIONSHIP, country.name, item.name)
            } else {
                ChampionshipFilter(ChampionshipFilter.FilterType.ALL)
            }
    }
}
