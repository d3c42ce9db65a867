/*
 * Lets the user pick a player from one spinner and one of that player's quotations from a second
 * spinner, then shows the chosen quotation on a single toggle button. Picking a player refills the
 * odd spinner from choiceQuotations[combination], keeping only quotations whose value is above 1.
 * Button changes go to the listener set by setOnCheckedChangeListener, with this view passed as
 * the group. setSelectedQuotations stores the bet selection, and choosing an odd later checks the
 * button against that stored list. When this view receives spinner events, event and
 * playersQuotationsSpinnerAdapter must already be assigned, or the lateinit access throws.
 */
package albezo.com.albezo.view.shared.custom.quotation.groups.players

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import albezo.com.albezo.br_bet.R
import albezo.com.albezo.data.event.Event
import albezo.com.albezo.view.shared.custom.quotation.HorizontalQuotationToggleButton
import albezo.com.albezo.view.shared.custom.quotation.QuotationToggleButton
import albezo.com.albezo.view.shared.custom.quotation.QuotationButton
import app.market.viewholder.QuotationAdapter
import net.cachapa.expandablelayout.ExpandableLayout
import app.model.quotation.Quotation
import app.model.quotation.OutcomeType
import albezo.com.albezo.view.shared.custom.quotation.groups.QuotationRadioGroup2
import betting.market.PlayerQuotations
import app.quotation.adapter.EventQuotationSpinnerAdapter
import app.quotation.adapter.PlayerSpinnerAdapter
import app.base.isInNewMainActivity

class PlayersOddCombinationView(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs, DEFAULT_STATE), QuotationRadioGroup2,
    QuotationRadioGroup2.OnCheckedChangeListener, AdapterView.OnItemSelectedListener {

    lateinit var event: Event
    lateinit var playersQuotationsSpinnerAdapter: EventQuotationSpinnerAdapter
    private var checkedChangeListener: QuotationRadioGroup2.OnCheckedChangeListener? = null
    private val titleView: AppCompatTextView
    @JvmField val expandableLayout: ExpandableLayout
    @JvmField val arrowIcon: AppCompatImageView
    val playerSpinner: AppCompatSpinner
    val oddSpinner: AppCompatSpinner
    val quotationButton: QuotationToggleButton
    private val layoutRes: Int
        @LayoutRes
        get() = if (isInNewMainActivity()) R.layout.new_players_odd_combination_view else R.layout.players_odd_combination_view
    val playerAdapter: PlayerSpinnerAdapter
    // Outcome type whose quotations are offered for the selected player
    @JvmField
    var combination: OutcomeType? = null
    @JvmField var expandListener: QuotationAdapter.QuotationListener? = null
    /**
     * Starts empty so that contains() in onItemSelected works before setSelectedQuotations is
     * first called.
     */
    var selectedQuotations: List<Quotation> = ArrayList<Quotation>()
    private var selectedPlayerListener: QuotationAdapter.SelectionListener? = null
    /**
     * Counts onItemSelected calls, so that the first two can be skipped.
     */
    private var initialSelectionCount = 0

    init {
        LayoutInflater.from(context).inflate(layoutRes, this, true)
        val titleLayout = findViewById<ConstraintLayout>(R.id.title_layout)
        titleView = findViewById(R.id.title)
        expandableLayout = findViewById(R.id.expandable_players)
        arrowIcon = findViewById(R.id.ic_arrow)
        playerSpinner = findViewById(R.id.spinner_player_name)
        oddSpinner = findViewById(R.id.spinner_odd_name)
        quotationButton = findViewById(R.id.quotation_button)
        // Toggles on the button come back through onCheckedChanged and are then passed on to
        // checkedChangeListener.
        quotationButton.setOnCheckedChangeListener(this)

        // Keeps the arrow in line with the expanded state of the players list
        titleLayout.setOnClickListener {
            arrowIcon.setImageResource(
                expandableLayout.isExpanded.let { isOpen -> if (isOpen) R.drawable.ic_market_collapse else R.drawable.ic_market_expand }
            )
        }

        // The player adapter starts with an empty list; players are added through the public
        // playerAdapter.
        playerAdapter =
            PlayerSpinnerAdapter(
                context,
                ArrayList()
            )
        playerSpinner.setAdapter(playerAdapter)
    }

    override fun onButtonStateChanged(button: QuotationButton?, isChecked: Boolean) {
        // Only the two toggle button types are passed on; null and other QuotationButton kinds are
        // dropped.
        if ( button is QuotationToggleButton ||
             button is HorizontalQuotationToggleButton){
            checkedChangeListener?.onCheckedChanged(this, button, isChecked);
        }
    }

    override fun setSelectedQuotations(selectedQuotations: MutableList<Quotation>, isCustomBet: Boolean): Boolean {
        this.selectedQuotations = selectedQuotations;
        // Checks the button only if its current quotation is in the new selection, otherwise
        // unchecks it.
        quotationButton.setChecked(
            selectedQuotations.contains(quotationButton.quotation)
        );
        return false;
    }

    override fun onCheckedChanged(quRadioGroup: QuotationRadioGroup2, button: QuotationButton, isChecked: Boolean) {
        // The incoming group is replaced by this view, so the listener sees this view as the
        // source.
        checkedChangeListener?.onCheckedChanged(this, button, isChecked)
    }

    /**
     * Custom-bet mode is ignored; only the loading flag reaches the button.
     */
    fun setCustomBet(customBet: Boolean) = Unit

    fun setExpandListener(listener: QuotationAdapter.QuotationListener) {
        expandListener = listener
    }

    fun setIsCustomBetLoading(isLoading: Boolean) {
        quotationButton.setIsLoading(isLoading)
    }

    fun setMarketTitle(@StringRes title: Int) {
        titleView.text = context.getString(title)
    }

    override fun setOnCheckedChangeListener(listener: QuotationRadioGroup2.OnCheckedChangeListener) {
        checkedChangeListener = listener
    }

    fun setSelectedPlayerListener(listener: QuotationAdapter.SelectionListener) {
        selectedPlayerListener = listener
    }

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // The first selection events come from setting up the spinners and are ignored
        if (initialSelectionCount++ < 2)
            return
        parent ?: return
        // The two spinners share this listener, so the event is routed by comparing the parent's
        // id.
        if (parent.id == playerSpinner.id) {
            val playerQuotations = parent.getItemAtPosition(position) as PlayerQuotations
            // If combination is null or the player has no entry for it, options is null and the
            // odd spinner is left empty; with values 1.0 and 1.8, only 1.8 is kept.
            val options = playerQuotations.choiceQuotations[combination]?.filter { it.value > 1 }?.toMutableList()
            playersQuotationsSpinnerAdapter.clear()
            options?.let { playersQuotationsSpinnerAdapter.addAll(options) }
            playersQuotationsSpinnerAdapter.notifyDataSetChanged()
            // Moves the odd spinner back to its first item, so the button shows the first
            // remaining quotation for the new player.
            oddSpinner.setSelection(0)
            // When the filtered list is empty the spinner has no selected item, and nothing more
            // is updated.
            val quotation = oddSpinner.selectedItem as? Quotation ?: return
            // The listener is notified before the button takes the new quotation.
            selectedPlayerListener?.onSelected(playerQuotations, quotation)
            quotationButton.setQuotation(quotation, false)
        } else if (parent.id == oddSpinner.id){
            // Relies on the player spinner having a selected PlayerQuotations; the cast throws if
            // it has none.
            val playerQuotations = playerSpinner.selectedItem as PlayerQuotations
            val quotation = parent.getItemAtPosition(position) as Quotation
            quotationButton.setQuotation(quotation, false)
            selectedPlayerListener?.onSelected(playerQuotations, quotation)
            // Uses the list stored by setSelectedQuotations, so a previously picked quotation
            // shows as checked again.
            quotationButton.setChecked(
                selectedQuotations.contains(quotation)
            );
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) = Unit

    /**
     * Sets a literal title, next to the overload that takes a string resource id.
     */
    fun setMarketTitle(titleStr: String) {
        titleView.text = titleStr
    }

    companion object {
        // Default style attribute passed to the superclass constructor
        const val DEFAULT_STATE = 0
    }
}
