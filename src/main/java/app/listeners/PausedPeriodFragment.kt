package app.listeners

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import app.base.BaseFragment
import app.base.DialogUtils
import app.base.Formats
import app.flags.DateUtils
import app.spinner.PeriodSpinnerAdapter
import albezo.com.albezo.br_bet.R
import albezo.com.albezo.view.shared.custom.LoadingView
import app.di.closestKodein
import app.filters.DateRangeListener
import com.google.android.gms.internal.recaptcha.m1_2
import app.common.ApiResult
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputLayout
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.di.binding.Kodein
import app.di.binding.KodeinAware
import org.kodein.di.instance

/**
 * Screen for asking for a paused break period or changing one. It either shows the existing period
 * with a change button or a form with a period spinner, an optional date range and a password
 * field, depending on the break period held in the shared view model. It receives spinner
 * selections and date range dialog results itself, through the listener interfaces it implements.
 */
class PausedPeriodFragment : BaseFragment(), KodeinAware, AdapterView.OnItemSelectedListener, DateRangeListener {

    /**
     * Injection container taken from the nearest enclosing Kodein; the factory below is resolved
     * through it.
     */
    override val kodein: Kodein by closestKodein()
    lateinit var checkPreviousPeriod: AppCompatTextView
    lateinit var selectANewPeriod: AppCompatTextView
    lateinit var periodLabel : AppCompatTextView
    /**
     * Resolved lazily on first access, which happens in onCreateView when the view model is
     * created, so the container must be reachable by then.
     */
    private val factory: AccountSettingViewModel.Factory by instance()
    lateinit var periodAdapter: PeriodSpinnerAdapter

    /**
     * Holds the state that every handler here shares: the chosen period code in requestCount, the
     * default start and end dates, and the loading, self-management and two-factor live data.
     */
    lateinit var viewModel: AccountSettingViewModel
    lateinit var loadingView: LoadingView
    lateinit var pausedPeriodDesc: AppCompatTextView
    lateinit var breakPeriodContainer: ConstraintLayout
    lateinit var previousStartDateLabel: AppCompatTextView
    lateinit var previousStartDate: AppCompatEditText
    lateinit var previousEndDateLabel: AppCompatTextView
    lateinit var previousEndDate: AppCompatEditText
    lateinit var inputConfirmPassword: TextInputLayout
    lateinit var errorInputConfirmPassword: AppCompatTextView
    lateinit var labelInputConfirmPassword: AppCompatTextView
    lateinit var periodSpinner: AppCompatSpinner
    lateinit var filterDataLayout: ConstraintLayout
    lateinit var requestPauseButton: MaterialButton
    lateinit var requestUpdateButton: MaterialButton
    lateinit var cancelButton: MaterialButton
    lateinit var changePeriodButton: MaterialButton
    lateinit var breakPeriodAdvice : ConstraintLayout
    lateinit var blockedPeriodInitialAdvices : LinearLayoutCompat


    /**
     * All lateinit views are bound here, so onViewCreated and every handler depend on this running
     * first. The view model is scoped to this fragment and built with the injected factory.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = inflater.inflate(
            R.layout.fragment_paused_period, container, false
        )
        viewModel =
            ViewModelProvider(this, factory).get(AccountSettingViewModel::class.java)
        loadingView = root.findViewById(R.id.load)
        val topContainer: ConstraintLayout = root.findViewById(R.id.top_container)
        pausedPeriodDesc = root.findViewById(R.id.paused_period_desc)
        breakPeriodContainer = root.findViewById(R.id.break_period_container)
        previousStartDateLabel = root.findViewById(R.id.previous_start_date_label)
        previousStartDate = root.findViewById(R.id.previous_start_date)
        previousEndDateLabel = root.findViewById(R.id.previous_end_date_label)
        previousEndDate = root.findViewById(R.id.previous_end_date)
        inputConfirmPassword = root.findViewById(R.id.input_confirm_password)
        errorInputConfirmPassword = root.findViewById(R.id.error_input_confirm_password)
        labelInputConfirmPassword = root.findViewById(R.id.label_input_confirm_password)
        periodSpinner = root.findViewById(R.id.period_spinner)
        filterDataLayout = root.findViewById(R.id.filter_data_layout)
        requestPauseButton = root.findViewById(R.id.request_pause_button)
        requestUpdateButton = root.findViewById(R.id.request_update_button)
        cancelButton = root.findViewById(R.id.cancel_button)
        changePeriodButton = root.findViewById(R.id.change_period_button)
        breakPeriodAdvice = root.findViewById(R.id.break_period_advice)
        blockedPeriodInitialAdvices = root.findViewById(R.id.blocked_period_initial_advices)
        checkPreviousPeriod = root.findViewById(R.id.check_previous_period)
        selectANewPeriod = root.findViewById(R.id.select_a_new_period)
        periodLabel = root.findViewById(R.id.period_label)
        return root
    }

    /**
     * Cancelling the date dialog leaves the stored dates and the filter label as they were.
     */
    override fun onDateRangeCancelled() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // After 350 ms on the main thread, the layout is set from whatever break period the view
        // model holds at that moment. This is separate from the observer below, which does the
        // same for each new value.
        Handler(Looper.getMainLooper()).postDelayed({
            applyVisibility()
        }, 350)
        // The spinner labels come from the same string array that selectPeriodByLabel searches, so
        // a label's position in that array decides its period code.
        this.periodAdapter = PeriodSpinnerAdapter(
            context = requireContext(),
            items = resources.getStringArray(R.array.paused_period_spinner_items),
        ).apply {
            setFmtLabelResId(R.dimen.default_spinner_item_text_size)
            setUseBistroCommonTypeface(true)
            setUseBistroFontFamily(false)
            setUseBistroForMeasure(false)
        }
        // The listener is attached before the adapter, so it is already in place when the spinner
        // reports a selection.
        periodSpinner.onItemSelectedListener = this
        periodSpinner.adapter = periodAdapter
        // The filter button opens the date range dialog, whose result comes back through
        // onDateRangeChanged or onDateRangeCancelled.
        filterDataLayout.findViewById<MaterialButton>(R.id.filter_btn).apply {
            setText(R.string.change)
            setOnClickListener {
                changeDateFilter()
            }
        }
        requestPauseButton.setOnClickListener {
            submitPasswordConfirmation()
        }
        requestUpdateButton.setOnClickListener {
            submitPasswordConfirmation()
        }
        cancelButton.setOnClickListener {
            resetPeriodToDefault()
        }

        // Switches from the existing-period view to the request form. The net result is the form
        // with period code 1, the date filter hidden (it is shown and then hidden again below),
        // and all existing-period views and this button hidden.
        changePeriodButton.setOnClickListener {
            requestPauseButton.visibility = View.VISIBLE
            filterDataLayout.visibility = View.VISIBLE
            periodLabel.visibility = View.VISIBLE
            inputConfirmPassword.visibility = View.VISIBLE
            labelInputConfirmPassword.visibility = View.VISIBLE
            periodSpinner.visibility = View.VISIBLE
            // Resetting to position 0 sets requestCount back to 1 and hides the date filter, also
            // when the spinner is already at position 0.
            periodSpinner.setSelection(0)
            viewModel.requestCount = 1
            filterDataLayout.visibility = View.GONE
            breakPeriodContainer.visibility = View.GONE
            breakPeriodAdvice.visibility = View.GONE
            blockedPeriodInitialAdvices.visibility = View.GONE
            previousStartDateLabel.visibility = View.GONE
            previousStartDate.visibility = View.GONE
            previousEndDateLabel.visibility = View.GONE
            previousEndDate.visibility  = View.GONE
            changePeriodButton.visibility  = View.GONE
        }
        viewModel.selfManagementLiveData.observe(viewLifecycleOwner, app.listeners2.LiveDataObserver2(3, this))
        // Each new self-management value runs the layout choice again and ends the loading state
        // that submitPasswordConfirmation starts before its request.
        viewModel.selfManagementLiveData.observe(viewLifecycleOwner) {
            applyVisibility()
            viewModel.loadingLiveData.value = false
        }
        // The loading view is shown only while the flag is true.
        viewModel.loadingLiveData.observe(viewLifecycleOwner) {
            loadingView.isGone = !it
        }
        // Only a success result opens the period confirmation dialog; every other result, failures
        // included, shows the generic error message.
        viewModel.twoFactorResultLiveData.observe(viewLifecycleOwner) {
            when (it) {
                is ApiResult.Success -> {
                    DialogUtils.showSelfManagementDialog(this,DialogUtils.SelfExclusionCategory.PERIOD)
                }
                else -> DialogUtils.showMessageDialog(this, messageId = R.string.self_management_toast_error_msg)
            }
        }
    }

    /**
     * The request form is shown when the break period reports clean or its end date is past;
     * otherwise the existing period and the change button are shown. Example: a break period that
     * ended yesterday gives show true and the form. Either way, the date filter, the update and
     * cancel buttons, the password error and the two period labels start hidden, so the spinner or
     * the change button must reveal what is needed.
     */
    fun applyVisibility() {
        val show = viewModel.selfManagementLiveData.value?.breakPeriod?.isItClean() == true ||
                DateUtils.isPast(viewModel.selfManagementLiveData.value?.breakPeriod?.endDate)
        pausedPeriodDesc.isVisible = show
        inputConfirmPassword.isVisible = show
        labelInputConfirmPassword.isVisible = show
        periodSpinner.isVisible = show
        filterDataLayout.isVisible = false
        requestPauseButton.isVisible = show
        periodLabel.isVisible = show

        breakPeriodContainer.isVisible = !show
        previousStartDateLabel.isVisible = !show
        previousStartDate.isVisible = !show
        previousEndDateLabel.isVisible = !show
        previousEndDate.isVisible = !show
        changePeriodButton.isVisible = !show
        breakPeriodAdvice.isVisible = !show
        blockedPeriodInitialAdvices.isVisible = !show

        requestUpdateButton.isVisible = false
        errorInputConfirmPassword.isVisible = false
        cancelButton.isVisible = false
        checkPreviousPeriod.isVisible = false
        selectANewPeriod.isGone = true
    }

    private fun changeDateFilter() {
        DialogUtils.showPeriodFilterDateRangeDialog(this)
    }

    /**
     * Example: a start of 10:00 and an end of 09:00 is not after, so the error dialog appears, the
     * default dates keep their previous values and the label is unchanged.
     */
    override fun onDateRangeChanged(initial: Date, final: Date) {
        // Only an end strictly after the start updates the filter label, so equal instants are
        // rejected with the error dialog. The dates are stored in the view model only then.
        if (final.after(initial)) {
            viewModel.defaultStartDate = initial
            viewModel.defaultEndDate = final
            filterDataLayout.findViewById<AppCompatTextView>(R.id.filter_desc)
                .text =
                getString(
                    R.string.default_filter_date_desc,
                    Formats.FormatUtils.formatDateTimeSeconds(initial),
                    Formats.FormatUtils.formatDateTimeSeconds(final)
                )
        } else if (!final.after(initial)) {
            DialogUtils.showMessageDialog(
                fragment = this,
                toastId = R.string.paused_period,
                messageId = R.string.paused_period_toast_error_msg
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs after the base class has done its own view teardown.
        clearCache()
    }

    /**
     * Positions at or below zero select the first label. For later positions, any exception while
     * reading or casting the item is swallowed, which leaves requestCount and the filter as they
     * were.
     */
    override fun onItemSelected(
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long
    ) {
        m1_2.d(this)
        when {
            position <= 0 || parent == null -> selectPeriodByLabel(parent?.getItemAtPosition(0) as String)
            else -> try {
                selectPeriodByLabel(parent?.getItemAtPosition(position) as String)
            } catch (e: Exception) {

            }
        }
    }

    /**
     * No selection leaves requestCount and the date filter unchanged.
     */
    override fun onNothingSelected(parent: AdapterView<*>?) {
        //// Nada Selecionado
    }

    /**
     * Resets the custom range to today's start and end. setSelection only reports a selection when
     * the spinner is not already at position 0, so in that case requestCount is left untouched.
     */
    fun resetPeriodToDefault() {
        viewModel.defaultStartDate = DateUtils.startOfToday()
        viewModel.defaultEndDate = DateUtils.endOfToday()
        periodSpinner.setSelection(0)
    }

    /**
     * Example: with a null context, or a label missing from the array, the index is -1, so code 1
     * is set. If a label appears twice, indexOf picks its first position.
     */
    private fun selectPeriodByLabel(item: String) {
        // Spinner positions 1..4 map to period codes 2..5; anything else falls back to code 1
        when (val index = context?.resources?.getStringArray(R.array.paused_period_spinner_items)
            ?.indexOf(item) ?: -1) {
            in 1..4 -> viewModel.requestCount = index + 1
            else -> viewModel.requestCount = 1
        }
        // Code 5 is the custom date range, which needs the date filter
        filterDataLayout.visibility =
            if (viewModel.requestCount == 5) View.VISIBLE else View.GONE
    }

    /**
     * Validation comes first. A blank password shows the inline error and takes priority over the
     * date check, so the dialog appears only when a password is typed, the code is 5 and a date is
     * missing. The inline error is not hidden again here; only applyVisibility clears it.
     */
    fun submitPasswordConfirmation() {
        m1_2.d(this)
        if (inputConfirmPassword.editText?.text.isNullOrBlank() ||
            (viewModel.requestCount == 5 &&
                    (viewModel.defaultStartDate == null || viewModel.defaultEndDate == null))
        ) {
            if (inputConfirmPassword.editText?.text.isNullOrBlank()) {
                errorInputConfirmPassword.isVisible = true
            } else {
                DialogUtils.showMessageDialog(
                    fragment = this,
                    toastId = R.string.paused_period,
                    messageId = R.string.paused_period_toast_error_msg
                )
            }
        } else {
            // The loading flag is set before the request, so the loading view appears at once. For
            // code 5, the chosen dates are written in place into the break period object that the
            // live data currently holds; if that value or its break period is null, nothing is
            // written.
            viewModel.run {
                val password = inputConfirmPassword.editText?.text.toString()
                this.loadingLiveData.value = true
                if (this.requestCount == 5) {
                    this.selfManagementLiveData.value?.breakPeriod?.startDate =
                        this.defaultStartDate
                    this.selfManagementLiveData.value?.breakPeriod?.endDate =
                        this.defaultEndDate
                }
                // The update runs in a new scope on the IO dispatcher rather than in the
                // fragment's lifecycle scope, so leaving the screen does not cancel it.
                CoroutineScope(Dispatchers.IO).launch {
                    updateBreakPeriod(password)
                }
            }
        }
    }


    companion object
}
