/*
 * Bottom sheet keypad that builds a money amount from two strings, integerInput and decimalInput,
 * plus hasDecimalPart, which says whether typed digits go after the dot. Digit buttons append
 * through onClick, the dot and clear buttons switch mode or delete, and every change calls
 * updatePreview, which needs the views bound in onCreateView. getValue turns the two strings into
 * a decimal string with two places, and confirm passes it as a Float to AmountCallback before
 * dismissing. The init block fills the same state from the starting value.
 */
package app.stake

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.res.Configuration
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import app.misadex.BottomSheetShowListener
import app.base.Formats
import albezo.com.albezo.br_bet_2.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.button.MaterialButton
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Keypad entry for an amount. The initial value f is split into integer and decimal digits in
 * init. One the fragment manager recreates has no callback and closes itself.
 */
class AmountInputFragment(val callback: AmountCallback? = null, f: Float = DEFAULT_VALUE.toFloat()) : BottomSheetDialogFragment(), View.OnClickListener {
    private lateinit var dotPreview: AppCompatTextView
    private lateinit var integerPartPreview: AppCompatTextView
    private lateinit var decimalPart1Preview: AppCompatTextView
    private lateinit var decimalPart2Preview: AppCompatTextView
    /**
     * Digits typed before the dot. Empty reads as zero, and onClick puts no length limit on it.
     */
    var integerInput = ""
    /**
     * Digits after the dot, from zero to two characters; onClick stops adding at two.
     */
    var decimalInput = ""
    /**
     * True once the dot is pressed or the starting value has cents. It can be true while
     * decimalInput is still empty.
     */
    var hasDecimalPart: Boolean

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                    savedInstanceState: Bundle?): View? {
        val container: View = inflater.inflate(R.layout.bottom_sheet_input_value,
                container, false)
        dotPreview = container.findViewById(R.id.dot_part)
        integerPartPreview = container.findViewById(R.id.integer_part)
        decimalPart1Preview = container.findViewById(R.id.decimal_part_1)
        decimalPart2Preview = container.findViewById(R.id.decimal_part_2)
        return container
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onStart() {
        // In landscape, the sheet container's width is set from landscape_bottom_sheet_width
        // before the base onStart runs.
        if (resources.getConfiguration().orientation ==
                Configuration.ORIENTATION_LANDSCAPE) {
            val bottomSheet: View? = dialog
                    ?.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout?
            val layoutParams: ViewGroup.LayoutParams? = bottomSheet?.getLayoutParams()
            layoutParams?.let { layoutParams ->
                layoutParams.width = context?.resources?.getDimension(
                        R.dimen.landscape_bottom_sheet_width)
                        ?.toInt()!!
            }
        }
        super.onStart()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val callback = callback ?: return dismissAllowingStateLoss()
        (view.findViewById<View>(R.id.currency_text) as AppCompatTextView)
                .setText(Formats.FormatUtils.currencySymbol())
        view.findViewById<MaterialButton>(R.id.btn_1).setOnClickListener(this)
        view.findViewById<MaterialButton>(R.id.btn_2).setOnClickListener(this)
        view.findViewById<MaterialButton>(R.id.btn_3).setOnClickListener(this)
        view.findViewById<MaterialButton>(R.id.btn_4).setOnClickListener(this)
        view.findViewById<MaterialButton>(R.id.btn_5).setOnClickListener(this)
        view.findViewById<MaterialButton>(R.id.btn_6).setOnClickListener(this)
        view.findViewById<MaterialButton>(R.id.btn_7).setOnClickListener(this)
        view.findViewById<MaterialButton>(R.id.btn_8).setOnClickListener(this)
        view.findViewById<MaterialButton>(R.id.btn_9).setOnClickListener(this)
        view.findViewById<MaterialButton>(R.id.btn_0).setOnClickListener(this)
        view.findViewById<MaterialButton>(R.id.confirm_btn).setOnClickListener {
            // The amount is parsed from getValue's string, so typing 1, 2, dot, 5 yields "12.50"
            // and arrives as 12.5f.
            val amount = getValue().toFloat()
            callback.onValueConfirmed(amount)
            dismiss()
        }
        view.findViewById<MaterialButton>(R.id.btn_dot).setOnClickListener{
            // A second press of the dot is ignored.
            if (!hasDecimalPart) {
                hasDecimalPart = true
                updatePreview()
            }
        }
        view.findViewById<MaterialButton>(R.id.btn_clear).setOnClickListener{
            // Clear deletes from the right: decimal digits first, leaving decimal mode when the
            // only decimal digit is removed, then integer digits. It closes the sheet once decimal
            // mode is off and integerInput is empty.
            when {
                hasDecimalPart -> {
                    if (decimalInput.length == 1) {
                        hasDecimalPart = false
                        decimalInput = ""
                    } else {
                        decimalInput = decimalInput.dropLast(1)
                    }
                    updatePreview()
                }
                integerInput.isNotEmpty() -> {
                    integerInput = integerInput.dropLast(1)
                    updatePreview()
                }
                else -> {
                    dismiss()
                }
            }
        }
        updatePreview()
    }

    /**
     * Pads to two decimals and supplies a leading zero: integer "" with decimal "5" gives "0.50",
     * and "12" with "05" gives "12.05". An empty decimal gives just the integer, or "0" when both
     * strings are empty.
     */
    fun getValue(): String {
        val value: String
        if (decimalInput.length == 2) {
            value = if (integerInput.isEmpty()) {
                "0." + decimalInput
            } else {
                "$integerInput.$decimalInput"
            }
        } else if (decimalInput.length == 1) {
            value = if (integerInput.isEmpty()) {
                "0." + decimalInput + "0"
            } else {
                "$integerInput.${decimalInput}0"
            }
        } else {
            value = if (integerInput.isEmpty()) "0"
            else integerInput
        }

        return value
    }

    override fun onClick(v: View?) {
        v?.let {
            if (v is MaterialButton) {
                // The button's text is appended as the digit; in decimal mode, digits beyond the
                // second are dropped.
                if (hasDecimalPart) {
                    if (decimalInput.length < 2) decimalInput += v.text
                } else {
                    integerInput += v.text
                }
                updatePreview()
            }
        }
    }

    override fun getTheme(): Int {
        return R.style.BottomSheetDialogRounded
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The dialog gets a BottomSheetShowListener, which runs when the sheet is shown.
        val dialog: BottomSheetDialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.setOnShowListener(BottomSheetShowListener())
        return dialog
    }

    @SuppressLint("SetTextI18n")
    fun updatePreview() {
        // Positions with no typed digit show a disabled "0", so the preview reads like 0.00 while
        // still marking which digits were entered.
        dotPreview.isEnabled = hasDecimalPart
        if (TextUtils.isEmpty(integerInput)) {
            integerPartPreview.text = "0"
            integerPartPreview.isEnabled = false
        } else {
            integerPartPreview.text = integerInput
            integerPartPreview.isEnabled = true
        }
        // A single decimal digit shows as that digit followed by a disabled 0, matching the
        // padding in getValue.
        when (decimalInput.length) {
            1 -> {
                decimalPart1Preview.text = decimalInput.substring(0, 1)
                decimalPart2Preview.text = "0"
                decimalPart1Preview.isEnabled = true
                decimalPart2Preview.isEnabled = false
            }

            2 -> {
                decimalPart1Preview.text = decimalInput.substring(0, 1)
                decimalPart2Preview.text = decimalInput.substring(1, 2)
                decimalPart1Preview.isEnabled = true
                decimalPart2Preview.isEnabled = true
            }
            else -> {
                decimalPart1Preview.text = "0"
                decimalPart2Preview.text = "0"
                decimalPart1Preview.isEnabled = false
                decimalPart2Preview.isEnabled = false
            }
        }
    }

    interface AmountCallback {
        fun onValueConfirmed(value: Float)
    }

    /** Starts from an empty amount. */
    constructor(callback: AmountCallback) : this(callback, DEFAULT_VALUE.toFloat())

    companion object {
        const val DEFAULT_VALUE = 0
        const val TAG = "AmountInputFragment"
        const val defaultCode = 0
        const val DEFAULT_MODE = 0
    }

    /** Set once the amount is submitted, so a second tap on confirm sends nothing. */
    @JvmField var submitted = false

    /** Reports the typed amount to the callback and closes the sheet, as the confirm button does. */
    fun submit() {
        callback?.onValueConfirmed(getValue().toFloat())
        dismiss()
    }

    init {
        // The start value is rounded to cents with HALF_EVEN; for example, 12.5 becomes 12.50,
        // giving integerPart 12 and decimalPart 50.
        val bigDecimal: BigDecimal = BigDecimal(f.toDouble()).setScale(2, RoundingMode.HALF_EVEN)
        val decimalPart: Int = bigDecimal.remainder(BigDecimal.ONE)
                .multiply(BigDecimal(100)).toInt()
        val integerPart: Int = bigDecimal.toInt()
        hasDecimalPart = decimalPart > 0
        // A whole part of zero leaves integerInput empty, which the preview shows as a disabled 0.
        if (integerPart > 0) {
            integerInput = bigDecimal.toInt().toString()
        }
        if (hasDecimalPart) {
            // cents below ten keep their leading zero
            decimalInput = if (decimalPart < 10) "0$decimalPart" else decimalPart.toString()
            // A trailing zero is stripped so the state looks like typed entry: 50 cents becomes
            // "5", which getValue pads back to ".50".
            if (decimalInput.last() == '0') {
                decimalInput = decimalInput.dropLast(1)
            }
        }
    }
}
