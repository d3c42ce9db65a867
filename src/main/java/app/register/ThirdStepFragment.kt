/*
 * Runs one step of a registration flow inside a parent RegisterFragment, showing gender and
 * address inputs and keeping them in step with the user held in the parent's
 * clientProfileViewModel. onCreateView binds the views, onViewCreated shows the required sections
 * and builds both spinner adapters, and onResume fills every field, attaches the zip-code
 * formatter and observes the address result. Text edits and spinner picks are written straight
 * back into currentUser, so that view model is the state shared with the other steps. onStart
 * clears the previous observers and, after a delay, reapplies city, state and sometimes gender.
 */
package app.register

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
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import app.base.BaseFragment
import app.base.addTextWatcher
import app.listeners2.ViewStateObserver2
import app.spinner.GenderSpinnerAdapter
import app.spinner.StateSpinnerAdapter
import app.textwatch.TextChangeWatcher
import albezo.com.albezo.br_bet.R
import albezo.com.albezo.data.user.GenderType
import albezo.com.albezo.data.user.StateInfo
import albezo.com.albezo.view.shared.custom.LoadingView
import kotlinx.android.synthetic.main.fragment_third_step.*
import mask.AmountFormatter

class ThirdStepFragment : BaseFragment(), AdapterView.OnItemSelectedListener, TextChangeWatcher.EditTextListener {

    /**
     * Set from the parent in onCreateView; every lifecycle method below reads the view model
     * through it, so the step only works when hosted by a RegisterFragment.
     */
    lateinit var registerFragment: RegisterFragment
    private lateinit var genderSpinnerAdapter: GenderSpinnerAdapter
    private lateinit var genderSpinner: AppCompatSpinner
    private lateinit var addressLayout: ConstraintLayout
    private lateinit var genderLayout: ConstraintLayout
    private lateinit var thirdContent: ConstraintLayout
    private lateinit var loadingView: LoadingView
    lateinit var loadAddressGroup: Group
    private lateinit var cepInput: AppCompatEditText
    lateinit var streetInput: AppCompatEditText
    lateinit var neighborhoodInput: AppCompatEditText
    lateinit var cityInput: AppCompatEditText
    lateinit var statesSpinner: AppCompatSpinner
    lateinit var addInfoInput: AppCompatEditText
    lateinit var numberInput: AppCompatEditText
    /**
     * Kept so onResume can detach the previous formatter before creating a new one; without it
     * each resume would add another watcher and focus listener to cepInput.
     */
    private var cepWatcher: AmountFormatter? = null
    /**
     * Built in onViewCreated over the view model's states list; onStart and onResume use it to
     * turn a state code into a spinner position.
     */
    lateinit var statesAdapter: StateSpinnerAdapter

    companion object {

        /**
         * Used both as the hint position of the two spinners and as the empty-list size;
         * onItemSelected treats position 0 as "nothing chosen" and anything above it as a real
         * item.
         */
        const val DEFAULT_VALUE = 0

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // requireParentFragment throws when there is no parent, and the cast throws when the
        // parent is another fragment type.
        registerFragment = requireParentFragment() as RegisterFragment
        val root = inflater.inflate(R.layout.fragment_third_step, container, false)

        genderLayout = root.findViewById(R.id.gender_layout)
        genderSpinner = root.findViewById(R.id.gender_spinner)
        addressLayout = root.findViewById(R.id.address_layout)
        cepInput = root.findViewById(R.id.cep)
        statesSpinner = root.findViewById(R.id.state_spinner)
        streetInput = root.findViewById(R.id.street)
        numberInput = root.findViewById(R.id.number)
        addInfoInput = root.findViewById(R.id.add_info)
        neighborhoodInput = root.findViewById(R.id.neighborhood)
        cityInput = root.findViewById(R.id.city)
        loadAddressGroup = root.findViewById(R.id.load_address_group)
        thirdContent = root.findViewById(R.id.third_content)
        loadingView = root.findViewById(R.id.third_loading)

        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // Observers attached in onResume are removed here, so returning to this step never leaves
        // two observers on the address result.
        registerFragment.clientProfileViewModel.addressResult.removeObservers(registerFragment.viewLifecycleOwner)
        // onStart runs just before onResume, so this block, posted 300 ms later, runs after
        // onResume's fill and its city and state values overwrite what onResume set.
        Handler(Looper.getMainLooper()).postDelayed({
            // With the CPF lookup enabled, gender comes from the lookup in onResume, so it is
            // reapplied here only when the lookup is off.
            if (!registerFragment.clientProfileViewModel.cpfApiEnabled) {
                genderSpinner.setSelection(
                    genderSpinnerAdapter.getPosition(registerFragment.clientProfileViewModel.currentUser.value?.gender)
                )
            }
            cityInput.setText(registerFragment.clientProfileViewModel.currentUser.value?.address?.city)
            // orEmpty passes an empty code instead of null when the user has no address or state
            // yet.
            statesSpinner.setSelection(
                statesAdapter.getPosition(
                    StateInfo(
                        registerFragment.clientProfileViewModel.currentUser.value?.address?.state.orEmpty()
                    )
                )
            )
        }, 300)
    }

    override fun onResume() {
        super.onResume()
        // Set again on every resume so the parent's next button points back to this step after
        // another step has replaced it.
        registerFragment.setNextClickListener(app.listeners.ClickDispatcher(7, this))
        registerFragment.setNextText(requireContext().getString(R.string.continue_withdraw))

        // Detaching the old formatter here keeps the setText calls below from passing through it;
        // a fresh one is attached after the fields are filled.
        cepWatcher?.run {
            cepInput.removeTextChangedListener(this)
        }

        // With the lookup on, each field follows the same rule: if the user's value is empty and
        // lookup data exists, the lookup value is shown and copied into the user; otherwise a
        // non-empty user value is shown. For example, user street "" and lookup street "Rua A"
        // puts "Rua A" in both; when both are empty the input keeps its current text.
        if (registerFragment.clientProfileViewModel.cpfApiEnabled) {
            // Fill only the fields the user has not filled yet with the data from the CPF lookup
            if (registerFragment.clientProfileViewModel.currentUser.value?.gender == null &&
                registerFragment.clientProfileViewModel.genderRequired) {
                // The run block only runs when the lookup returned a gender, so a missing lookup
                // gender leaves the user's gender null.
                registerFragment.clientProfileViewModel.cpfInfo.value?.gender?.run {
                    genderSpinner.setSelection(genderSpinnerAdapter.getPosition(this))
                    registerFragment.clientProfileViewModel.currentUser.value?.gender =
                        registerFragment.clientProfileViewModel.cpfInfo.value?.gender!!
                }
            } else if (registerFragment.clientProfileViewModel.currentUser.value?.gender != null) {
                genderSpinner.setSelection(genderSpinnerAdapter.getPosition(registerFragment.clientProfileViewModel.currentUser.value?.gender))
            }
            // Holds the lookup's address, not the whole lookup result; every field below is
            // skipped for copying when it is null.
            val cpfInfo = registerFragment.clientProfileViewModel.cpfInfo.value?.address
            val cep = registerFragment.clientProfileViewModel.currentUser.value?.address?.zipcode
            if (cep.isNullOrEmpty() && cpfInfo != null) { cpfInfo.zipcode?.run { cepInput.setText(this); registerFragment.clientProfileViewModel.currentUser.value?.address?.zipcode = this } } else if (!cep.isNullOrEmpty()) { cepInput.setText(cep) }
            val street = registerFragment.clientProfileViewModel.currentUser.value?.address?.street
            if (street.isNullOrEmpty() && cpfInfo != null) { cpfInfo.street?.run { streetInput.setText(this); registerFragment.clientProfileViewModel.currentUser.value?.address?.street = this } } else if (!street.isNullOrEmpty()) { streetInput.setText(street) }
            val number = registerFragment.clientProfileViewModel.currentUser.value?.address?.number
            if (number.isNullOrEmpty() && cpfInfo != null) { cpfInfo.number?.run { numberInput.setText(this); registerFragment.clientProfileViewModel.currentUser.value?.address?.number = this } } else if (!number.isNullOrEmpty()) { numberInput.setText(number) }
            val complement = registerFragment.clientProfileViewModel.currentUser.value?.address?.complement
            if (complement.isNullOrEmpty() && cpfInfo != null) { cpfInfo.complement?.run { addInfoInput.setText(this); registerFragment.clientProfileViewModel.currentUser.value?.address?.complement = this } } else if (!complement.isNullOrEmpty()) { addInfoInput.setText(complement) }
            val neighborhood = registerFragment.clientProfileViewModel.currentUser.value?.address?.neighborhood
            if (neighborhood.isNullOrEmpty() && cpfInfo != null) { cpfInfo.neighborhood?.run { neighborhoodInput.setText(this); registerFragment.clientProfileViewModel.currentUser.value?.address?.neighborhood = this } } else if (!neighborhood.isNullOrEmpty()) { neighborhoodInput.setText(neighborhood) }
            val city = registerFragment.clientProfileViewModel.currentUser.value?.address?.city
            if (city.isNullOrEmpty() && cpfInfo != null) { cpfInfo.city?.run { cityInput.setText(this); registerFragment.clientProfileViewModel.currentUser.value?.address?.city = this } } else if (!city.isNullOrEmpty()) { cityInput.setText(city) }
            val state = registerFragment.clientProfileViewModel.currentUser.value?.address?.state
            // The state code is wrapped in StateInfo because the spinner holds StateInfo items and
            // getPosition looks up by item.
            if (state.isNullOrEmpty() && cpfInfo != null) {
                cpfInfo.state?.run {
                    statesSpinner.setSelection(statesAdapter.getPosition(StateInfo(this)))
                    registerFragment.clientProfileViewModel.currentUser.value?.address?.state = this
                }
            } else if (!state.isNullOrEmpty()) {
                statesSpinner.setSelection(statesAdapter.getPosition(StateInfo(state)))
            }
        } else {
            // Without the lookup every input is rewritten from currentUser, and empty values write
            // "", so text left from an earlier visit never survives a resume.
            if (registerFragment.clientProfileViewModel.genderRequired) {
                if (registerFragment.clientProfileViewModel.currentUser.value?.gender != null) {
                    genderSpinner.setSelection(genderSpinnerAdapter.getPosition(registerFragment.clientProfileViewModel.currentUser.value?.gender))
                } else {
                    // Selecting the hint position means that, when onItemSelected fires for it,
                    // the user's gender is set to null.
                    genderSpinner.setSelection(DEFAULT_VALUE)
                }
            }
            if (!registerFragment.clientProfileViewModel.currentUser.value?.address?.zipcode.isNullOrEmpty()) { cepInput.setText(registerFragment.clientProfileViewModel.currentUser.value?.address?.zipcode) } else { cepInput.setText("") }
            if (!registerFragment.clientProfileViewModel.currentUser.value?.address?.street.isNullOrEmpty()) { streetInput.setText(registerFragment.clientProfileViewModel.currentUser.value?.address?.street) } else { streetInput.setText("") }
            if (!registerFragment.clientProfileViewModel.currentUser.value?.address?.number.isNullOrEmpty()) { numberInput.setText(registerFragment.clientProfileViewModel.currentUser.value?.address?.number) } else { numberInput.setText("") }
            if (!registerFragment.clientProfileViewModel.currentUser.value?.address?.complement.isNullOrEmpty()) { addInfoInput.setText(registerFragment.clientProfileViewModel.currentUser.value?.address?.complement) } else { addInfoInput.setText("") }
            if (!registerFragment.clientProfileViewModel.currentUser.value?.address?.neighborhood.isNullOrEmpty()) { neighborhoodInput.setText(registerFragment.clientProfileViewModel.currentUser.value?.address?.neighborhood) } else { neighborhoodInput.setText("") }
            if (!registerFragment.clientProfileViewModel.currentUser.value?.address?.city.isNullOrEmpty()) { cityInput.setText(registerFragment.clientProfileViewModel.currentUser.value?.address?.city) } else { cityInput.setText("") }
            if (!registerFragment.clientProfileViewModel.currentUser.value?.address?.state.isNullOrEmpty()) {
                registerFragment.clientProfileViewModel.currentUser.value?.address?.state?.run {
                    statesSpinner.setSelection(
                        statesAdapter.getPosition(StateInfo(this, ""))
                    )
                }
            } else {
                // Same as gender: position 0 is the hint, which onItemSelected stores as an empty
                // state code.
                statesSpinner.setSelection(DEFAULT_VALUE)
            }
        }
        // By its pattern the zip code takes five digits, a dash and three digits; the formatter is
        // also the focus listener, and ZipCodeInputListener receives its results with this
        // fragment.
        cepWatcher = AmountFormatter("[00000]-[000]", cepInput, null, ZipCodeInputListener(this)).also {
            cepInput.addTextChangedListener(it)
            cepInput.onFocusChangeListener = it
        }

        // The observer is tied to the parent's view lifecycle, not this fragment's, so it outlives
        // this step's view; that is why onStart removes every addressResult observer under that
        // owner before this one is added again.
        registerFragment.clientProfileViewModel.addressResult.observe(
            registerFragment.viewLifecycleOwner, ViewStateObserver2(9, this))

        // Runs only with the lookup on; the observer above is already registered when the delayed
        // call fires.
        Handler(Looper.getMainLooper()).postDelayed({
            if (registerFragment.clientProfileViewModel.cpfApiEnabled) {
                registerFragment.clientProfileViewModel.loadFirstAddress()
            }
        }, 300)
    }

    /**
     * Runs after onCreateView and before onStart and onResume, so both adapters exist before those
     * methods call getPosition on them.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The gender and address sections are only made visible here, and only when the view model
        // marks them as required.
        if (registerFragment.clientProfileViewModel.genderRequired) {
            genderLayout.visibility = View.VISIBLE
        }
        if (registerFragment.clientProfileViewModel.addressRequired) {
            addressLayout.visibility = View.VISIBLE
        }

        // hasHint reserves a hint entry, which is why positions are compared against DEFAULT_VALUE
        // elsewhere.
        genderSpinnerAdapter = GenderSpinnerAdapter(getContext2(), arrayListOf(*GenderType.values())).also {
            it.hasHint = true
            genderSpinner.onItemSelectedListener = this
            genderSpinner.adapter = it
        }

        // On a freshly inflated view the adapter is null, so the check short-circuits before the
        // lateinit statesAdapter is read.
        if (statesSpinner.adapter == null || statesAdapter.items.size == DEFAULT_VALUE) {
            registerFragment.clientProfileViewModel.loadStates()
            statesAdapter = StateSpinnerAdapter(getContext2(), registerFragment.clientProfileViewModel.states).also {
                it.hasHint = true
                statesSpinner.onItemSelectedListener = this
                statesSpinner.adapter = it
            }
        }

        // The zip-code input is left out here; its text goes through the formatter attached in
        // onResume instead.
        cityInput.addTextWatcher(this)
        streetInput.addTextWatcher(this)
        addInfoInput.addTextWatcher(this)
        numberInput.addTextWatcher(this)
        neighborhoodInput.addTextWatcher(this)
    }

    /**
     * Maps each watched input to its address field in currentUser; nothing is written when there
     * is no user, or when the user has no address, since the safe calls then stop.
     */
    override fun onTextChanged(editText: AppCompatEditText, text: String) {
        if (registerFragment.clientProfileViewModel.currentUser.value == null) return
        // when compares by equality, so an input not listed here, such as the zip-code field, is
        // ignored.
        when (editText) {
            cityInput -> {
                registerFragment.clientProfileViewModel.currentUser.value?.address?.city = text
            }
            streetInput -> {
                registerFragment.clientProfileViewModel.currentUser.value?.address?.street = text
            }
            neighborhoodInput -> {
                registerFragment.clientProfileViewModel.currentUser.value?.address?.neighborhood = text
            }
            numberInput -> {
                registerFragment.clientProfileViewModel.currentUser.value?.address?.number = text
            }
            addInfoInput -> {
                registerFragment.clientProfileViewModel.currentUser.value?.address?.complement = text
            }
        }
    }
    override fun onBeforeTextChanged(editText: AppCompatEditText) {}

    override fun onAfterTextChanged(editText: AppCompatEditText) {}

    override fun onNothingSelected(parent: AdapterView<*>?) { }

    /**
     * Handles both spinners: any selection hides that spinner's error text, a position above 0
     * stores the chosen item, and position 0 or a null parent clears the stored value. For
     * example, picking position 2 on the gender spinner stores that GenderType, while moving back
     * to position 0 stores null.
     */
    override fun onItemSelected(parent: AdapterView<*>?, p1: View?, position: Int, p3: Long) {
        if (parent == genderSpinner) {
            gender_error.visibility = View.GONE
            if (position > DEFAULT_VALUE && parent != null) {
                try {
                    val value = parent.getItemAtPosition(position)
                    // An item that is not a GenderType leaves the stored gender as it was.
                    if (value is GenderType) {
                        registerFragment.clientProfileViewModel.currentUser.value?.gender = value
                    }
                } catch (e: Exception) {
                    // ignored
                }
            } else {
                registerFragment.clientProfileViewModel.currentUser.value?.gender = null
            }
        } else if (parent == statesSpinner) {
            state_error.visibility = View.GONE
            if (position > DEFAULT_VALUE  && parent != null) {
                try {
                    val value = parent.getItemAtPosition(position)
                    if (value is StateInfo) {
                        // Only the uf code of the chosen StateInfo is stored, which is the form
                        // onStart and onResume wrap in StateInfo again to find the position.
                        registerFragment.clientProfileViewModel.currentUser.value?.address?.state = value.uf
                    }
                } catch (e: Exception) {
                    // ignored
                }
            } else {
                // The state is cleared to an empty string, not null, unlike gender.
                registerFragment.clientProfileViewModel.currentUser.value?.address?.state = ""
            }
        }
    }

    /**
     * With a null resource the view keeps its current text but is still shown; onItemSelected
     * hides the gender and state error views again on the next selection.
     */
    fun showError(view: AppCompatTextView, stringRes: Int?) {
        stringRes?.let { view.setText(it) }
        view.visibility = View.VISIBLE
    }
}
