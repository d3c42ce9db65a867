package clientprofile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatSpinner
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.ViewModelProvider
import albezo.com.albezo.br_bet.R
import albezo.com.albezo.view.client_profile.ClientProfileViewModel
import app.base.BaseFragment
import app.di.binding.KodeinAware
import app.di.closestKodein
import app.listeners2.ViewStateObserver
import app.spinner.StateSpinnerAdapter
import mask.AmountFormatter
import org.kodein.di.instance

/**
 * The address part of the client profile form. A complete zipcode loads the address, and
 * ViewStateObserver(4) fills street, city, state and neighborhood from it, then moves the focus
 * to the first field still to fill: number, complement, then username. The state is typed in when
 * no states list is known, and picked from the spinner otherwise.
 */
class ClientAddressFragment : BaseFragment(), KodeinAware {

    override val kodein by closestKodein()
    private val factory: ClientProfileViewModel.Factory by instance()

    lateinit var viewModel: ClientProfileViewModel
    lateinit var loadAddressGroup: Group
    lateinit var streetText: AppCompatEditText
    lateinit var numberText: AppCompatEditText
    lateinit var complementEditText: AppCompatEditText
    lateinit var neighborhoodText: AppCompatEditText
    lateinit var cityText: AppCompatEditText
    lateinit var stateEditText: AppCompatEditText
    lateinit var statesSpinner: AppCompatSpinner
    lateinit var statesAdapter: StateSpinnerAdapter
    lateinit var usernameView: AppCompatEditText

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_client_address, container, false)
        viewModel = ViewModelProvider(this, factory)[ClientProfileViewModel::class.java]

        loadAddressGroup = root.findViewById(R.id.load_address_group)
        streetText = root.findViewById(R.id.street)
        numberText = root.findViewById(R.id.number)
        complementEditText = root.findViewById(R.id.complement)
        neighborhoodText = root.findViewById(R.id.neighborhood)
        cityText = root.findViewById(R.id.city)
        stateEditText = root.findViewById(R.id.state)
        statesSpinner = root.findViewById(R.id.state_spinner)
        usernameView = root.findViewById(R.id.username)

        statesAdapter = StateSpinnerAdapter(requireContext(), viewModel.states)
        statesSpinner.adapter = statesAdapter
        val hasStates = viewModel.states.isNotEmpty()
        statesSpinner.visibility = if (hasStates) View.VISIBLE else View.GONE
        stateEditText.visibility = if (hasStates) View.GONE else View.VISIBLE

        val zipcode = root.findViewById<AppCompatEditText>(R.id.zipcode)
        AmountFormatter("[00000]-[000]", zipcode, null, object : AmountFormatter.MaskedInputListener {
            override fun onValueExtracted(extractedValue: String, formattedValue: String, isValid: Boolean) {
                // Only a complete zipcode is looked up; the spinner stays until the result arrives.
                if (isValid) {
                    loadAddressGroup.visibility = View.VISIBLE
                    viewModel.loadAddressFromCep(extractedValue)
                }
            }
        }).let {
            zipcode.addTextChangedListener(it)
            zipcode.onFocusChangeListener = it
        }
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.addressResult.observe(viewLifecycleOwner, ViewStateObserver(4, this))
    }

    fun findCachedView(id: Int): View? = view?.findViewById(id)

    companion object
}
