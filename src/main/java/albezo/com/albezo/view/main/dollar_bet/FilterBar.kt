/*
 * Displays the currently selected championship filter in a ConstraintLayout header and passes taps
 * on to a registered FilterListener. Construction inflates filter_bar into the view itself and
 * attaches one click handler to both the button and the whole filter layout.
 * setSelectedChampionshipFilter then rewrites the texts and asks breacrumbsOnCountryChanged to
 * refresh the flag icon. The listener is optional: until setListener is called, taps still run the
 * short click lock but notify nobody.
 */
package albezo.com.albezo.view.main.dollar_bet

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import coil.util.CoilUtils
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.base.loadSvgOrOthers
import albezo.com.albezo.br_bet_2.R
import albezo.com.albezo.data.ChampionshipFilter
import com.google.android.material.button.MaterialButton
import app.labels.SportIcons

class FilterBar(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs, 0),
    View.OnClickListener {

    private val championshipText: AppCompatTextView
    private val countryText: AppCompatTextView
    private val countryIcon: AppCompatImageView
    private var listener: FilterListener? = null

    init {
        LayoutInflater.from(context)
            .inflate(R.layout.filter_bar, this, true)
        findViewById<MaterialButton>(R.id.championship_btn).apply {
            this.setOnClickListener(this@FilterBar)
        }
        championshipText = findViewById(R.id.championship)
        countryText = findViewById(R.id.country)
        countryIcon = findViewById(R.id.country_icon)
        findViewById<ConstraintLayout>(R.id.filter_layout).apply {
            this.setOnClickListener(this@FilterBar)
        }
    }

    /**
     * @param championshipFilter {@link ChampionshipFilter}
     */
    fun setSelectedChampionshipFilter(championshipFilter: ChampionshipFilter) {
        // Branches on the position of the filter type in its enum. Ordinal 0 shows the
        // all-championships state and ordinal 1 a single championship. Any other ordinal leaves
        // the bar unchanged.
        when (championshipFilter.type.ordinal) {

            DEFAULT_TYPE -> {
                countryText.visibility = View.GONE
                championshipText.text = context.getString(R.string.all_championships)
                breacrumbsOnCountryChanged(null)
            }

            // single championship selected
            1 -> {

                // For this type, both championship and country must be non-null, because !! throws
                // otherwise. The country prefix is stripped from the name. For example, "England -
                // Premier League" with country "England" matches "England ", loses "England" to
                // become " - Premier League", then loses " - " to become "Premier League".
                var champ = championshipFilter.championship!!
                val vs = championshipFilter.country!! + " "

                if (champ.contains(vs, true)) {
                    champ = champ.replace(championshipFilter.country!!, "")
                    if (champ.contains(" - ", true)) champ = champ.replace(" - ", "")
                }

                countryText.visibility = View.VISIBLE
                countryText.text = championshipFilter.country
                championshipText.text = champ
                breacrumbsOnCountryChanged(championshipFilter.country)
            }
        }
    }

    override fun onClick(view: View?) {
        view?.apply {
            // Locks the tapped view for 500 ms, so a quick double tap reaches the listener only
            // once.
            this.isClickable = false
            listener?.onFilterClicked()
            postDelayed({ isClickable = true }, 500)
        }
    }

    private fun breacrumbsOnCountryChanged(country: String?) {

        // Cancels any Coil load still running on the icon, so a late result cannot overwrite the
        // flag chosen below.
        CoilUtils.dispose(countryIcon)

        if (TextUtils.isEmpty(country)) {
            countryIcon.setImageDrawable(
                    ContextCompat.getDrawable(context, R.drawable.ic_default_flag)
            )
        } else {
            // try the second lookup variant before falling back to the default flag
            var flag = SportIcons.lookupLocalized(country, false)
            if (TextUtils.isEmpty(flag)) flag = SportIcons.lookupLocalized(country, true)

            if (TextUtils.isEmpty(flag)) countryIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_default_flag))
            else {
                countryIcon.loadSvgOrOthers(flag)
            }
        }
    }

    interface FilterListener {
        fun onFilterClicked()
    }

    fun setListener(listener: FilterListener) {
        this.listener = listener
    }

    companion object {
        private const val DEFAULT_TYPE = 0
    }
}
