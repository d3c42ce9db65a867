/*
 * Shows a betting market as up to six QuotationButtons inside a QuotationRadioGroup, with a main
 * title and three optional column titles. The init block inflates one of two layouts, reads the
 * styleable attributes, applies the odds mode and only then assigns the handicap names. Every
 * name, quotation and visibility change that goes through getOddButton depends on oddsMode,
 * because a logical slot 0–5 maps to a different physical button in each mode.
 * updateOddsVisibility binds quotations and hides rows, single buttons or the whole view based on
 * which quotation values are above 1. Check changes from the inner group are forwarded to one
 * listener, with this view as the source.
 */
package albezo.com.albezo.view.shared.custom.quotation

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.IntRange
import androidx.annotation.LayoutRes
import androidx.annotation.Nullable
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import icehockey.IceHockeyBetType as BetType2
import albezo.com.albezo.br_bet_2.R
import albezo.com.albezo.view.shared.custom.quotation.groups.QuotationRadioGroup
import albezo.com.albezo.view.shared.custom.quotation.QuotationButton
import app.base.isInNewMainActivity
import albezo.com.albezo.view.shared.custom.quotation.groups.QuotationRadioGroup2
import albezo.com.albezo.view.shared.custom.quotation.groups.QuotationRadioGroup2.OnCheckedChangeListener
import market.BasicMarketData
import app.model.quotation.Quotation

class BasicOddView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), QuotationRadioGroup2, OnCheckedChangeListener {

    val titleView: AppCompatTextView
    private val oddGroup: QuotationRadioGroup
    val firstOdd: QuotationButton
    val secondOdd: QuotationButton
    val thirdOdd: QuotationButton
    val fourthOdd: QuotationButton
    val fifthOdd: QuotationButton
    val sixthOdd: QuotationButton

    val leftTitle: AppCompatTextView
    val centerTitle: AppCompatTextView
    val rightTitle: AppCompatTextView


    /**
     * Set only from the XML attribute. It decides whether THREE_ODDS mode hides single buttons in
     * updateOddsVisibility, separately from that method's own autoVisibility parameter.
     */
    private var autoVisibility = false
    /**
     * Defaults to TWO_ODDS when the attribute is absent. getOddButton reads it on every call, so
     * changing it remaps the slots.
     */
    private var oddsMode = Modes.TWO_ODDS
    /**
     * Holds at most one listener; setting a new one replaces the old one.
     */
    private var checkedChangeListener: OnCheckedChangeListener? = null

    // Order matches the values of the oddsMode attribute
    enum class Modes {
        TWO_ODDS,
        THREE_ODDS,
        FOUR_ODDS,
        FIVE_ODDS,
        SIX_ODDS
    }

    /**
     * Both layouts must contain every id looked up in init, or findViewById returns null into
     * non-null fields.
     */
    private val resLayout: Int
        @LayoutRes
        get() = if (this@BasicOddView.isInNewMainActivity()) R.layout.new_basic_odd_view else R.layout.basic_odd_view

    init {
        LayoutInflater.from(context).inflate(resLayout, this, true)
        titleView = findViewById(R.id.title)

        oddGroup = findViewById(R.id.odd_group)
        //get buttons
        firstOdd = findViewById(R.id.first_odd)
        secondOdd = findViewById(R.id.second_odd)
        thirdOdd = findViewById(R.id.third_odd)
        fourthOdd = findViewById(R.id.fourth_odd)
        fifthOdd = findViewById(R.id.fifth_odd)
        sixthOdd = findViewById(R.id.sixth_odd)

        //get titles
        leftTitle = findViewById(R.id.left_title)
        centerTitle = findViewById(R.id.center_title)
        rightTitle = findViewById(R.id.right_title)

        //bind listener
        oddGroup
                .setOnCheckedChangeListener(this)

        //load attributes
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.BasicOddView)
        // Only attributes actually present in XML are iterated, so any attribute that is absent
        // keeps the field default.
        val cant = typedArray.indexCount
        // The handicap names are held here instead of being applied at once. Their slots 2–4
        // depend on oddsMode, and that attribute may come later in the loop.
        var odd1Name: String? = null
        var odd2Name: String? = null
        var odd3Name: String? = null
        for (count in 0 until cant) {
            val attr = typedArray.getIndex(count)
            when (attr) {
                R.styleable.BasicOddView_titleHdp1 -> {
                    val titleHdp1 = typedArray.getString(attr)
                    leftTitle.text = titleHdp1
                    leftTitle.visibility = View.VISIBLE
                }
                R.styleable.BasicOddView_titleHdp2 -> {
                    val titleHdp2 = typedArray.getString(attr)
                    centerTitle.text = titleHdp2
                    centerTitle.visibility = View.VISIBLE
                }
                R.styleable.BasicOddView_titleHdp3 -> {
                    val titleHdp3 = typedArray.getString(attr)
                    rightTitle.text = titleHdp3
                    rightTitle.visibility = View.VISIBLE
                }
                R.styleable.BasicOddView_oddsMode -> {
                    val modepos = typedArray.getInt(attr, 0)
                    // The attribute value is used as the enum ordinal: 0 gives TWO_ODDS and 4
                    // gives SIX_ODDS. A value outside 0..4 throws an
                    // ArrayIndexOutOfBoundsException.
                    oddsMode = Modes.values()[modepos]
                }
                R.styleable.BasicOddView_mainTitle -> titleView.text = typedArray.getString(attr)
                R.styleable.BasicOddView_autoVisibility -> autoVisibility = typedArray.getBoolean(attr, false)
                R.styleable.BasicOddView_initialMainVisibility ->
                    if (typedArray.getBoolean(attr, false)) {
                        titleView.visibility = View.VISIBLE
                    } else {
                        titleView.visibility = View.GONE
                    }
                // Slots 0, 1 and 5 map to firstOdd, secondOdd and sixthOdd in every mode, so these
                // names can be applied before the mode is known.
                R.styleable.BasicOddView_odd1Name -> {
                    getOddButton(0)?.quotationName = typedArray.getString(attr)
                }
                R.styleable.BasicOddView_odd2Name -> {
                    getOddButton(1)?.quotationName = typedArray.getString(attr)
                }
                R.styleable.BasicOddView_odd3Name -> {
                    // odd3Name goes to slot 5, which is the sixth button, not the third.
                    getOddButton(5)?.quotationName = typedArray.getString(attr)
                }
                R.styleable.BasicOddView_handicap1Name -> {
                    odd1Name = typedArray.getString(attr)
                }
                R.styleable.BasicOddView_handicap2Name -> {
                    odd2Name = typedArray.getString(attr)
                }
                R.styleable.BasicOddView_handicap3Name -> {
                    odd3Name = typedArray.getString(attr)
                }
                else -> {
                }
            }
        }

        // The mode is applied once after all attributes are read, and the handicap names are then
        // placed through the mode-aware mapping. For example, in FOUR_ODDS handicap1Name lands on
        // fourthOdd and handicap2Name on fifthOdd. handicap3Name is dropped, because slot 4 is
        // null in that mode.
        setMode(oddsMode)
        getOddButton(2)?.quotationName = odd1Name
        getOddButton(3)?.quotationName = odd2Name
        getOddButton(4)?.quotationName = odd3Name
    }

    override fun setSelectedQuotations(selectedQuotations: List<Quotation>, ignoreErrors: Boolean): Boolean {
        return oddGroup.setSelectedQuotations(selectedQuotations, ignoreErrors)
    }

    /**
     * Re-dispatches with this view as the group, so the listener sees BasicOddView rather than the
     * inner radio group.
     */
    override fun onCheckedChanged(quotationRadioGroup: QuotationRadioGroup2, button: QuotationButton, checked: Boolean) {
        checkedChangeListener?.onCheckedChanged(this, button, checked)
    }

    /**
     * Literal names are used when firstName is non-null. Otherwise the string resources and extra
     * values are used. Either way the six values fill slots 0–5 in order.
     */
    fun setOddsNameRes(marketData: BasicMarketData) {
        if (marketData.firstName != null) {
            setQuotationNames(
                    marketData.firstName,
                    marketData.secondName,
                    marketData.firstVariantName,
                    marketData.secondVariantName,
                    marketData.thirdVariantName,
                    marketData.fourthVariantName)
        } else {
            setNameRes(
                    marketData.labelResId,
                    marketData.descriptionResId,
                    marketData.extraValueOne,
                    marketData.extraValueTwo,
                    marketData.extraValueThree,
                    marketData.extraValueFour)

        }
    }

    /**
     * Only the first five buttons are switched; sixthOdd keeps its current loading state.
     */
    fun setIsCustomBetLoading(isLoading: Boolean) {
        firstOdd.setIsLoading(isLoading)
        secondOdd.setIsLoading(isLoading)
        thirdOdd.setIsLoading(isLoading)
        fourthOdd.setIsLoading(isLoading)
        fifthOdd.setIsLoading(isLoading)
    }

    override fun setOnCheckedChangeListener(listener: OnCheckedChangeListener) {
        checkedChangeListener = listener
    }

    override fun onButtonStateChanged(button: QuotationButton, pressed: Boolean) {
        TODO("Not yet implemented")
    }

    fun setOnlyName(onlyName: Boolean) {
        firstOdd.setOnlyName(onlyName)
        secondOdd.setOnlyName(onlyName)
        thirdOdd.setOnlyName(onlyName)
        fourthOdd.setOnlyName(onlyName)
        fifthOdd.setOnlyName(onlyName)
        sixthOdd.setOnlyName(onlyName)
    }

    fun setTitle(title: String?) {
        titleView.text = title
    }

    /**
     * Maps a logical slot to a button. Slots 0 and 1 always give firstOdd and secondOdd, and slot
     * 5 always gives sixthOdd. Slot 2 gives fourthOdd in FOUR_ODDS and thirdOdd otherwise. Slot 3
     * gives fifthOdd in FOUR_ODDS and fourthOdd otherwise. Slot 4 gives fifthOdd only in FIVE_ODDS
     * or SIX_ODDS and is null otherwise. In FOUR_ODDS, slots 0–3 therefore land on exactly the
     * buttons that setMode shows.
     */
    private fun getOddButton(@IntRange(from = 0, to = 5) odd: Int): QuotationButton? {
        when (odd) {
            1 -> return secondOdd
            2 -> return when (oddsMode) {
                Modes.FOUR_ODDS -> fourthOdd
                else -> thirdOdd
            }
            3 -> return when (oddsMode) {
                Modes.FOUR_ODDS -> fifthOdd
                else -> fourthOdd
            }
            4 -> return if (oddsMode == Modes.FIVE_ODDS || oddsMode == Modes.SIX_ODDS) {
                fifthOdd
            } else {
                null
            }
        }
        // Slot 0 and any index outside 1–5 fall through to firstOdd.
        return when (odd) {
            5 -> sixthOdd
            else -> firstOdd
        }
    }

    /**
     * A null argument clears that slot's name. In modes where slot 4 is null, odd5Name is ignored.
     */
    fun setQuotationNames(
        @Nullable odd1Name: String?,
        @Nullable odd2Name: String?,
        @Nullable odd3Name: String?,
        @Nullable odd4Name: String?,
        @Nullable odd5Name: String?,
        @Nullable odd6Name: String?
    ) {
        getOddButton(0)?.quotationName = odd1Name
        getOddButton(1)?.quotationName = odd2Name
        getOddButton(2)?.quotationName = odd3Name
        getOddButton(3)?.quotationName = odd4Name
        getOddButton(4)?.quotationName = odd5Name
        getOddButton(5)?.quotationName = odd6Name
    }

    /**
     * The first two resources are required. An omitted optional resource sets the slot's name to
     * null instead of leaving it unchanged.
     */
    fun setNameRes(
        @StringRes odd1NameRes: Int,
        @StringRes odd2NameRes: Int,
        @StringRes odd3NameRes: Int? = null,
        @StringRes odd4NameRes: Int? = null,
        @StringRes odd5NameRes: Int? = null,
        @StringRes odd6NameRes: Int? = null
    ) {
        getOddButton(0)?.quotationName = context.getString(odd1NameRes)
        getOddButton(1)?.quotationName = context.getString(odd2NameRes)
        getOddButton(2)?.quotationName = odd3NameRes?.let { context.getString(it) }
        getOddButton(3)?.quotationName = odd4NameRes?.let { context.getString(it) }
        getOddButton(4)?.quotationName = odd5NameRes?.let { context.getString(it) }
        getOddButton(5)?.quotationName = odd6NameRes?.let { context.getString(it) }
    }

    /**
     * Binds each quotation to its slot. A button is enabled only when setEnabledWithCustomBet is
     * true and its quotation is non-null and not a custom bet. Returns whether any button holds a
     * value above 1; the auto path returns true in that case as well.
     */
    fun updateOddsVisibility(odd1: Quotation?,
                             odd2: Quotation?,
                             odd3: Quotation?,
                             odd4: Quotation?,
                             odd5: Quotation?,
                             odd6: Quotation?,
                             autoVisibility: Boolean,
                             setEnabledWithCustomBet: Boolean): Boolean {

        getOddButton(0)?.setQuotation(odd1, setEnabledWithCustomBet && odd1 != null && !odd1.isCustomBet)
        getOddButton(1)?.setQuotation(odd2, setEnabledWithCustomBet && odd2 != null && !odd2.isCustomBet)
        getOddButton(2)?.setQuotation(odd3, setEnabledWithCustomBet && odd3 != null && !odd3.isCustomBet)
        getOddButton(3)?.setQuotation(odd4, setEnabledWithCustomBet && odd4 != null && !odd4.isCustomBet)
        getOddButton(4)?.setQuotation(odd5, setEnabledWithCustomBet && odd5 != null && !odd5.isCustomBet)
        getOddButton(5)?.setQuotation(odd6, setEnabledWithCustomBet && odd6 != null && !odd6.isCustomBet)

        // Checks all six physical buttons, including hidden ones, since quotations left from an
        // earlier call or another mode still count.
        val allOddButtons = arrayOf(firstOdd, secondOdd, thirdOdd, fourthOdd, fifthOdd, sixthOdd)
        val hasValidValue = allOddButtons.any { isValueAboveOne(it.quotation) }

        return if (autoVisibility) {
            if (hasValidValue) {
                // The first row is firstOdd, secondOdd and thirdOdd. The row is valid if any of
                // them has a value above 1.
                val odds1Valid = isValueAboveOne(firstOdd.quotation) || isValueAboveOne(secondOdd.quotation) ||
                        isValueAboveOne(thirdOdd.quotation)
                // Six odds form two rows of three. For example, if the first row has values 1.0,
                // null and 0.9 and fourthOdd has 1.85, the first row is hidden, the second row is
                // shown and the view stays visible.
                if (oddsMode == Modes.SIX_ODDS) {
                    val odds2Valid = isValueAboveOne(fourthOdd.quotation)
                            || isValueAboveOne(fifthOdd.quotation) || isValueAboveOne(sixthOdd.quotation)
                    if (!odds1Valid && !odds2Valid)
                        visibility = View.GONE
                    else {
                        if (!odds1Valid) {
                            firstOdd.visibility = View.GONE
                            secondOdd.visibility = View.GONE
                            thirdOdd.visibility = View.GONE
                            fourthOdd.visibility = View.VISIBLE
                            fifthOdd.visibility = View.VISIBLE
                            sixthOdd.visibility = View.VISIBLE
                        } else if (!odds2Valid) {
                            firstOdd.visibility = View.VISIBLE
                            secondOdd.visibility = View.VISIBLE
                            thirdOdd.visibility = View.VISIBLE
                            fourthOdd.visibility = View.GONE
                            fifthOdd.visibility = View.GONE
                            sixthOdd.visibility = View.GONE
                        } else {
                            firstOdd.visibility = View.VISIBLE
                            secondOdd.visibility = View.VISIBLE
                            thirdOdd.visibility = View.VISIBLE
                            fourthOdd.visibility = View.VISIBLE
                            fifthOdd.visibility = View.VISIBLE
                            sixthOdd.visibility = View.VISIBLE
                        }
                        visibility = View.VISIBLE
                    }
                } else if (oddsMode == Modes.FIVE_ODDS) {
                    // In five-odds mode the second row is only fourthOdd and fifthOdd, since
                    // sixthOdd is not part of this mode.
                    val odds2Valid = isValueAboveOne(fourthOdd.quotation)
                            || isValueAboveOne(fifthOdd.quotation)
                    if (!odds1Valid && !odds2Valid)
                        visibility = View.GONE
                    else {
                        if (!odds1Valid) {
                            firstOdd.visibility = View.GONE
                            secondOdd.visibility = View.GONE
                            thirdOdd.visibility = View.GONE
                            fourthOdd.visibility = View.VISIBLE
                            fifthOdd.visibility = View.VISIBLE
                        } else if (!odds2Valid) {
                            firstOdd.visibility = View.VISIBLE
                            secondOdd.visibility = View.VISIBLE
                            thirdOdd.visibility = View.VISIBLE
                            fourthOdd.visibility = View.GONE
                            fifthOdd.visibility = View.GONE
                        } else {
                            firstOdd.visibility = View.VISIBLE
                            secondOdd.visibility = View.VISIBLE
                            thirdOdd.visibility = View.VISIBLE
                            fourthOdd.visibility = View.VISIBLE
                            fifthOdd.visibility = View.VISIBLE
                        }
                        visibility = View.VISIBLE
                    }
                } else if (oddsMode == Modes.THREE_ODDS) {
                    // This uses the XML-set field, not the parameter. Each of the three slots is
                    // hidden unless its own value exceeds 1.
                    if (this.autoVisibility) {
                        updateButtonVisibility(0)
                        updateButtonVisibility(1)
                        updateButtonVisibility(2)
                    }
                    visibility = View.VISIBLE
                } else if (oddsMode == Modes.FOUR_ODDS) {

                    // Goes through slots so the pairs are (firstOdd, secondOdd) and (fourthOdd,
                    // fifthOdd), matching the FOUR_ODDS layout where thirdOdd is hidden.
                    val first = getOddButton(0)
                    val show1 = isValueAboveOne(first?.quotation) || isValueAboveOne(getOddButton(1)?.quotation)
                    val show2 = isValueAboveOne(getOddButton(2)?.quotation) || isValueAboveOne(getOddButton(3)?.quotation)

                    if (!show1 && !show2)
                        visibility = View.GONE
                    else {
                        if (!show1) {
                            getOddButton(0)?.visibility = View.GONE
                            getOddButton(1)?.visibility = View.GONE
                            getOddButton(2)?.visibility = View.VISIBLE
                            getOddButton(3)?.visibility = View.VISIBLE
                        } else if (!show2) {
                            getOddButton(0)?.visibility = View.VISIBLE
                            getOddButton(1)?.visibility = View.VISIBLE
                            getOddButton(2)?.visibility = View.GONE
                            getOddButton(3)?.visibility = View.GONE
                        } else {
                            arrayOf(0, 1, 2, 3).forEach { it ->
                                getOddButton(it)?.let {
                                    it.visibility = View.VISIBLE
                                }
                            }
                        }
                        visibility = View.VISIBLE
                    }
                } else {
                    visibility = View.VISIBLE
                }
                true
            } else {
                // No button above 1 hides the entire view, and the method reports false.
                visibility = View.GONE
                false
            }
        } else {
            // Without auto visibility the view is only ever made visible here, never hidden, so an
            // earlier GONE persists when no value is valid.
            if (hasValidValue)
                visibility = View.VISIBLE
            hasValidValue
        }
    }

    /**
     * Works on a slot, not a button. In modes where slot 4 maps to null, nothing changes.
     */
    fun updateButtonVisibility(@IntRange(from = 0, to = 5) i: Int) {
        val button = getOddButton(i)
        if (isValueAboveOne(button?.quotation))
            button?.visibility = View.VISIBLE
        else
            button?.visibility = View.GONE

    }

    /**
     * The index is the number of odds, from 2 to 6. Any other value, including 0 and 1, falls back
     * to THREE_ODDS.
     */
    fun setModeFromIndex(@IntRange(from = 0, to = 6) index: Int) {
        when (index) {
            2 -> //2 cuotas
                setMode(Modes.TWO_ODDS)
            3 -> //3 cuotas
                setMode(Modes.THREE_ODDS)
            4 -> //4 cuotas
                setMode(Modes.FOUR_ODDS)
            5 -> //5 cuotas
                setMode(Modes.FIVE_ODDS)
            6 -> //6 cuotas
                setMode(Modes.SIX_ODDS)
            else -> setMode(Modes.THREE_ODDS)
        }
    }

    /**
     * Only the third to sixth buttons are toggled; firstOdd and secondOdd keep their visibility in
     * every mode.
     */
    fun setMode(newMode: Modes) {

        if (firstOdd.quotation?.selectionType == BetType2.HIGHEST_SCORING_1ST_PERIOD) {
            print("")
        }
        // Stored before the visibility changes so that any later getOddButton call resolves slots
        // for the new mode.
        this.oddsMode = newMode
        when (newMode) {
            Modes.TWO_ODDS -> {
                thirdOdd.visibility = View.GONE
                fourthOdd.visibility = View.GONE
                fifthOdd.visibility = View.GONE
                sixthOdd.visibility = View.GONE
            }
            Modes.THREE_ODDS -> {
                thirdOdd.visibility = View.VISIBLE
                fourthOdd.visibility = View.GONE
                fifthOdd.visibility = View.GONE
                sixthOdd.visibility = View.GONE
            }
            Modes.FOUR_ODDS -> {
                thirdOdd.visibility = View.GONE
                fourthOdd.visibility = View.VISIBLE
                fifthOdd.visibility = View.VISIBLE
                sixthOdd.visibility = View.GONE
            }
            Modes.FIVE_ODDS -> {
                thirdOdd.visibility = View.VISIBLE
                fourthOdd.visibility = View.VISIBLE
                fifthOdd.visibility = View.VISIBLE
                sixthOdd.visibility = View.GONE
            }
            Modes.SIX_ODDS -> {
                thirdOdd.visibility = View.VISIBLE
                fourthOdd.visibility = View.VISIBLE
                fifthOdd.visibility = View.VISIBLE
                sixthOdd.visibility = View.VISIBLE
            }
        }
    }

    fun setTitle(@StringRes title: Int) {
        titleView.text = context.getString(title)
    }

    companion object {

        /**
         * A missing quotation counts as 0, and the comparison is strict: 1.0 gives false and 1.01
         * gives true.
         */
        private fun isValueAboveOne(quotation: Quotation?): Boolean {
            return (quotation?.value ?: 0f) > 1
        }
    }
}
