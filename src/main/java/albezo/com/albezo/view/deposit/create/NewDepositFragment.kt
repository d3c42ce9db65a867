/*
 * Runs the new-deposit form: the agent picks a payment method, enters a voucher code and PIN or a
 * Pix amount, and sends the deposit. Input goes into the fields of NewDepositViewModel as it is
 * typed. Each input hides its own error text. The view model's loading, result, promotion and
 * error streams are observed from onViewCreated through dispatcher objects bound to this fragment.
 * setClickableTerms and onValueConfirmed are its entry points for the promotion terms text and for
 * the amount sheet.
 */
package albezo.com.albezo.view.deposit.create

import albezo.com.albezo.br_bet.R
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.doAfterTextChanged
import albezo.com.albezo.data.deposit.TransactionMethod
import app.base.Formats
import app.deposit.create.CodeExtractListener
import mask.AmountFormatter
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import albezo.com.albezo.view.rules.RulesActivity
import app.base.BaseFragment
import app.company.data.CompanyRepository
import app.deposit.create.NewDepositViewModel
import app.deposit.flow.BonusRangeAdapter
import app.di.binding.KodeinAware
import app.di.closestKodein
import app.repository.credit.CreditRepository
import app.session.UserRepository
import app.stake.AmountInputFragment
import app.theme.attrColor
import com.google.android.material.card.MaterialCardView
import org.kodein.di.instance

/**
 * Creates a deposit with [NewDepositViewModel]: while it is registered the form gives way to the
 * loading view, and a created deposit opens its detail (see the dispatch observers' case 8).
 */
class NewDepositFragment : BaseFragment(), KodeinAware, AmountInputFragment.AmountCallback {
    override val kodein by closestKodein()
    private val companyRepository: CompanyRepository by instance()
    private val creditRepository: CreditRepository by instance()
    private val userRepository: UserRepository by instance()

    lateinit var viewModel: NewDepositViewModel
    lateinit var loading: View
    lateinit var content: View
    lateinit var codeError: AppCompatTextView
    lateinit var errorPin: AppCompatTextView
    lateinit var valueError: AppCompatTextView
    lateinit var depositTypeError: AppCompatTextView
    lateinit var welcomeBonusCheckbox: CompoundButton
    lateinit var bonusRecycler: RecyclerView
    lateinit var promotionBanner: TextView
    lateinit var termsTextView: View
    lateinit var promotionLayout: MaterialCardView
    lateinit var promotionInfo: AppCompatTextView
    private lateinit var valueInput: TextView

    /** The bonus ranges of the promotion offered on this deposit. */
    @JvmField var bonusAdapter: BonusRangeAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The factory is needed because the view model takes three repositories. Keyed to this
        // fragment, the same instance comes back when the view is rebuilt, so values already typed
        // survive.
        viewModel = ViewModelProvider(
            this,
            NewDepositViewModel.Factory(companyRepository, creditRepository, userRepository)
        )[NewDepositViewModel::class.java]
        val root = inflater.inflate(R.layout.fragment_new_deposit, container, false)
        loading = root.findViewById(R.id.loading)
        content = root.findViewById(R.id.content)
        codeError = root.findViewById(R.id.code_error)
        errorPin = root.findViewById(R.id.pin_error)
        valueError = root.findViewById(R.id.value_error)
        depositTypeError = root.findViewById(R.id.deposit_type_error)
        welcomeBonusCheckbox = root.findViewById(R.id.welcome_bonus_checkbox)
        bonusRecycler = root.findViewById(R.id.bonus_recycler)
        promotionBanner = root.findViewById(R.id.promotion_name)
        termsTextView = root.findViewById(R.id.promotion_terms)
        promotionLayout = root.findViewById(R.id.promotion_layout)
        promotionInfo = root.findViewById(R.id.promotion_info)
        // A new adapter is made for each view, since it holds promotionLayout from this inflation.
        bonusAdapter = BonusRangeAdapter(requireContext(), promotionLayout)
        bonusRecycler.adapter = bonusAdapter
        valueInput = root.findViewById(R.id.value_input)
        // The method chosen shows its fields: the voucher's code and PIN, or the Pix amount.
        root.findViewById<RadioGroup>(R.id.deposit_method).setOnCheckedChangeListener { _, checked ->
            val pix = checked == R.id.method_pix
            // Any id other than method_pix maps to ONLINE_CREDIT, including -1, which RadioGroup
            // reports when the check is cleared.
            viewModel.paymentMethod = if (pix) TransactionMethod.PIX else TransactionMethod.ONLINE_CREDIT
            depositTypeError.visibility = View.GONE
            // Only one set of fields is visible at a time: the Pix choice hides the code and PIN
            // block and shows the amount field, and any other choice does the opposite.
            root.findViewById<View>(R.id.voucher_fields).visibility = if (pix) View.GONE else View.VISIBLE
            valueInput.visibility = if (pix) View.VISIBLE else View.GONE
        }
        val codeInput = root.findViewById<EditText>(R.id.code_input)
        // The code text goes through AmountFormatter with this pattern, and CodeExtractListener,
        // bound to this fragment, receives its result.
        codeInput.addTextChangedListener(AmountFormatter("[000000000]", codeInput, null, CodeExtractListener(this)))
        root.findViewById<EditText>(R.id.pin_input).doAfterTextChanged {
            // An empty field yields an empty string, not null, so the view model's pin is only
            // null before any typing.
            viewModel.pin = it?.toString()
            errorPin.visibility = View.GONE
        }
        // A tap on the amount field is handed to a dispatcher bound to this fragment with id 3,
        // and the deposit button to one with id 6.
        valueInput.setOnClickListener(app.listeners.ClickDispatcher2(3, this))
        root.findViewById<View>(R.id.deposit_btn).setOnClickListener(app.listeners2.ViewClickDispatcher(6, this))
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // All four observers are tied to viewLifecycleOwner, so they detach when the view is
        // destroyed and a rebuilt view does not receive each value twice.
        viewModel.loading.observe(viewLifecycleOwner, app.listeners2.LiveDataObserver(8, this))
        viewModel.depositResult.observe(viewLifecycleOwner, observers.LiveDataObserver(8, this))
        viewModel.promotions.observe(viewLifecycleOwner, app.listeners2.ResultObserver2(7, this))
        viewModel.depositError.observe(viewLifecycleOwner, app.listeners2.ViewStateObserver2(5, this))
    }

    /**
     * Shows [text] in [textView] with the part equal to the string [spanResId] as a link, in the
     * theme colour [colorAttr], that opens the rules screen.
     */
    fun setClickableTerms(textView: AppCompatTextView, text: String, spanResId: Int, colorAttr: Int) {
        val highlight = getString(spanResId)
        val spannable = SpannableString(text)
        // Only the first occurrence is linked. For example, with text "Read the terms" and the
        // string "terms", start is 9 and the span covers 9 to 14; if the string is absent, the
        // text is shown with no link.
        val start = text.indexOf(highlight)
        if (start >= 0) {
            val color = requireContext().attrColor(colorAttr)
            val span = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    startActivity(Intent(requireContext(), RulesActivity::class.java))
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    // The colour is read once, when the span is built, so a theme change only
                    // applies to text set after it.
                    ds.color = color
                    ds.isUnderlineText = true
                }
            }
            spannable.setSpan(span, start, start + highlight.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        textView.text = spannable
        // Without LinkMovementMethod the ClickableSpan receives no taps.
        textView.movementMethod = LinkMovementMethod.getInstance()
    }

    /** The amount typed in the amount sheet becomes the deposit value. */
    override fun onValueConfirmed(value: Float) {
        // The value is stored as a Float; the field shows it through formatCurrency, while the
        // view model keeps the raw number.
        viewModel.value = value
        valueError.visibility = View.GONE
        valueInput.text = Formats.formatCurrency(value)
    }
}
