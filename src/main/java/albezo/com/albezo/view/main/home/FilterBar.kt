/*
 * Displays the selected championship filter, with its country label and flag, in a themed header
 * bar and reports taps to an optional FilterListener. The constructor inflates filter_bar, styles
 * the bar according to whether isInNewMainActivity holds, and wires one click handler to both the
 * button and the whole filter layout. setSelectedChampionshipFilter switches between
 * showAllChampionships and a single-championship view, and both paths end in showCountryFlag.
 * showCountryFlag picks a flag through SportIcons or falls back to a default drawable. The
 * listener can be set either through the public property or through setListener.
 */
package albezo.com.albezo.view.main.home

import android.content.Context
import android.content.res.Configuration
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
import app.base.isInNewMainActivity
import app.base.loadSvgOrOthers
import albezo.com.albezo.br_bet_2.R
import albezo.com.albezo.data.ChampionshipFilter
import com.google.android.material.button.MaterialButton
import java.util.Locale
import app.labels.SportIcons

class FilterBar : ConstraintLayout, View.OnClickListener {
    private val championshipText: AppCompatTextView
    private val countryText: AppCompatTextView
    private val countryIcon: AppCompatImageView
    var listener: FilterListener? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {
        LayoutInflater.from(context).inflate(R.layout.filter_bar, this, true)
        val championshipBtn =
            findViewById<MaterialButton>(R.id.championship_btn)
        championshipText = findViewById(R.id.championship)
        countryText = findViewById(R.id.country)
        countryIcon = findViewById(R.id.country_icon)
        val bottomDivider = findViewById<View>(R.id.bottom_divider)
        val filterLayout =
            findViewById<ConstraintLayout>(R.id.filter_layout)
        // In the new main activity, the bar takes the theme's defaultBgSecondary colour, drops its
        // bottom divider and shows a drop-down arrow on the button. Otherwise it takes
        // colorPrimary and keeps the divider.
        if (this.isInNewMainActivity()) {
            val value = TypedValue()
            context.theme.resolveAttribute(R.attr.defaultBgSecondary, value, true)
            setBackgroundColor(ContextCompat.getColor(context, value.resourceId))
            bottomDivider.visibility = GONE
            championshipBtn.setIcon(ContextCompat.getDrawable(context, R.drawable.ic_arrow_drop_down))
            // In landscape, the all-championships state is shown at once, before any filter is
            // set. In portrait, the texts stay as inflated until setSelectedChampionshipFilter
            // runs.
            if (context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                showAllChampionships()
            }
        } else {
            val value = TypedValue()
            context.theme.resolveAttribute(R.attr.colorPrimary, value, true)
            setBackgroundColor(ContextCompat.getColor(context, value.resourceId))
            bottomDivider.visibility = VISIBLE
        }
        championshipBtn.setOnClickListener(this)
        filterLayout.setOnClickListener(this)
    }

    /**
     * @param championshipFilter [ChampionshipFilter]
     */
    fun setSelectedChampionshipFilter(championshipFilter: ChampionshipFilter) {
        // Ordinal 0 is the all-championships state and ordinal 1 a single championship. Other
        // ordinals change nothing.
        when (championshipFilter.type.ordinal) {
            DEFAULT_TYPE -> {
                showAllChampionships()
            }
            // single championship selected
            1 -> {
                // A missing championship or country becomes an empty string rather than throwing.
                // The country prefix is then cut from the name. For example, "England - Premier
                // League" with "England" first matches "England ", then becomes " - Premier
                // League", and finally "Premier League".
                var champ = championshipFilter.championship ?: ""
                val country = championshipFilter.country ?: ""
                val vs = country + " "
                if (champ.contains(vs, ignoreCase = true)) {
                    champ = champ.replace(country, "")
                    if (champ.contains(" - ", ignoreCase = true)) {
                        champ = champ.replace(" - ", "")
                    }
                }
                countryText.visibility = VISIBLE
                countryIcon.visibility = VISIBLE
                countryText.text = country
                championshipText.text = champ
                showCountryFlag(country)
            }
        }
    }

    override fun onClick(view: View?) {
        view?.apply {
            // Locks the tapped view for 500 ms, so taps in quick succession reach the listener
            // once.
            isClickable = false
            listener?.onFilterClicked()
            postDelayed({ isClickable = true }, 500)
        }
    }

    /**
     * @param country [String]
     */
    fun showCountryFlag(country: String?) {
        // Cancels any pending Coil load on the icon first, so an earlier request cannot finish
        // later and replace the flag set here.
        CoilUtils.dispose(countryIcon)
        if (TextUtils.isEmpty(country)) {
            countryIcon.setImageDrawable(
                ContextCompat.getDrawable(context, R.drawable.ic_default_flag)
            )
        } else {
            // try the second lookup variant before falling back to the default flag
            var flag = SportIcons.lookupLocalized(country, false)
            if (TextUtils.isEmpty(flag)) {
                flag = SportIcons.lookupLocalized(country, true)
            }
            if (TextUtils.isEmpty(flag)) {
                countryIcon.setImageDrawable(
                    ContextCompat.getDrawable(context, R.drawable.ic_default_flag)
                )
            } else {
                countryIcon.loadSvgOrOthers(flag)
            }
        }
    }

    fun showAllChampionships() {
        countryText.visibility = GONE
        // Uppercases the label with Locale.ROOT, so the casing does not depend on the device
        // language.
        championshipText.text =
            context.getString(R.string.all_championships).uppercase(Locale.ROOT)
        // The icon is hidden here, and setSelectedChampionshipFilter sets it back to visible.
        countryIcon.visibility = GONE
        // Also cancels any pending flag load and resets the hidden icon to the default flag
        // drawable.
        showCountryFlag(null)
    }

    interface FilterListener {
        fun onFilterClicked()
    }

    // Named apart on the JVM from the setter of the listener property, which has the same signature.
    @JvmName("applyListener")
    fun setListener(listener: FilterListener?) {
        this.listener = listener
    }

    companion object {
        private const val DEFAULT_TYPE = 0
    }
}
