/*
 * Displays the selected championship filter, with its country label and flag, in a header bar and
 * forwards taps to an optional FilterListener. The constructor inflates filter_bar, paints the bar
 * with the theme's colorPrimary, and attaches the same click handler to the button and the whole
 * filter layout. setSelectedChampionshipFilter rewrites the texts for the chosen filter type and
 * passes the country, or null, to showCountryFlag. showCountryFlag resolves the flag through
 * SportIcons or falls back to a default drawable.
 */
package albezo.com.albezo.view.main.redesportspro

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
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
import java.util.Locale

class FilterBar : ConstraintLayout, View.OnClickListener {

    private val championshipText: AppCompatTextView
    private val countryText: AppCompatTextView
    private val countryIcon: AppCompatImageView
    private var listener: FilterListener? = null

    /* constructor */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {

        LayoutInflater.from(context)
                .inflate(R.layout.filter_bar, this, true)

        val typedValue = TypedValue()
        context.theme.resolveAttribute( R.attr.colorPrimary, typedValue, true )
        setBackgroundColor(ContextCompat.getColor(context, typedValue.resourceId))


        findViewById<MaterialButton>( R.id.championship_btn).apply {
            this.setOnClickListener(this@FilterBar)
        }
        championshipText = findViewById( R.id.championship )
        countryText = findViewById( R.id.country )
        countryIcon = findViewById( R.id.country_icon )
        findViewById<ConstraintLayout>( R.id.filter_layout).apply {
            this.setOnClickListener(this@FilterBar)
        }
    }

    /**
     * @param championshipFilter [ChampionshipFilter]
     */
    fun setSelectedChampionshipFilter(championshipFilter: ChampionshipFilter) {
        // Ordinal 0 is the all-entries state, labelled with all_countries uppercased in the device
        // locale. Ordinal 1 is a single championship. Other ordinals leave the bar as it is.
        when (championshipFilter.type.ordinal) {
            DEFAULT_TYPE -> {
                countryText.visibility = View.GONE
                championshipText.text = context.getString(R.string.all_countries).uppercase(Locale.getDefault())
                showCountryFlag(null)
            }
            // single championship selected
            1 -> {
                // Here championship and country must be non-null, because !! throws otherwise. The
                // country prefix is removed from the name. For example, "Spain - La Liga" with
                // country "Spain" becomes " - La Liga" and then "La Liga".
                var champ = championshipFilter.championship!!
                val vs = championshipFilter.country!! + " "
                if (champ.contains(vs, true)) {
                    champ = champ.replace(championshipFilter.country!!, "")
                    if (champ.contains(" - ", true)) champ = champ.replace(" - ", "")
                }
                // This bar never changes the flag icon's visibility, so only the country label is
                // hidden or shown.
                countryText.visibility = View.VISIBLE
                countryText.text = championshipFilter.country
                championshipText.text = champ
                showCountryFlag(championshipFilter.country)
            }
        }
    }

    override fun onClick(view: View?) {
        view?.apply {
            // Locks the tapped view for 500 ms, so a double tap notifies the listener once.
            this.isClickable = false
            listener?.onFilterClicked()
            postDelayed({ isClickable = true }, 500)
        }
    }

    fun showCountryFlag(country: String?) {
        // Cancels any unfinished Coil load on the icon, so it cannot later replace the flag set
        // below.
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

    /* interfaces */
    interface FilterListener {
        fun onFilterClicked()
    }

    /**
     * Passing null detaches the listener, after which taps only run the click lock.
     */
    fun setListener(listener: FilterListener?) {
        this.listener = listener
    }

    companion object {
        private const val DEFAULT_TYPE = 0
    }
}
