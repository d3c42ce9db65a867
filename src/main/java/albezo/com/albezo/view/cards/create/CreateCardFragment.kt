/*
 * Creates a card for an amount the user picks in a dialog and then moves on to that card's detail
 * screen. The amount is held in the value field and changes only through onValueConfirmed, which
 * AmountInputFragment calls back. The create button passes that value to the view model. Loading
 * state, the created card and errors return as LiveData observed in onViewCreated: a non-null card
 * triggers navigation with its id, and a non-null error shows a toast.
 */
package albezo.com.albezo.view.cards.create

import android.content.Context
import android.os.Bundle
import android.widget.Toast
import app.common.RequestErrorMessages
import albezo.com.albezo.data.card.Card
import albezo.com.albezo.http.RequestError
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import app.stake.AmountInputFragment
import app.base.BaseFragment
import app.base.Formats
import albezo.com.albezo.br_bet.R
import albezo.com.albezo.view.shared.custom.LoadingView
import card.create.CreateCardViewModel
import app.di.binding.KodeinAware
import app.di.closestKodein
import org.kodein.di.instance

class CreateCardFragment : BaseFragment(), KodeinAware, AmountInputFragment.AmountCallback {
    override val kodein by closestKodein()
    private val factory: CreateCardViewModel.Factory by instance()
    lateinit var viewModel: CreateCardViewModel

    private lateinit var btnCreateCard: Button
    private lateinit var valueEditText: AppCompatTextView
    lateinit var loadingView: LoadingView
    lateinit var contentLayout: ConstraintLayout

    /**
     * Starts at 0 and is held only in this field, not in the saved instance state.
     */
    var value: Float = 0f

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_create_card, container, false).also {
        viewModel = ViewModelProvider(this, factory).get(CreateCardViewModel::class.java)
        btnCreateCard = it.findViewById(R.id.create_card)
        valueEditText = it.findViewById(R.id.value_input)
        loadingView = it.findViewById(R.id.loading)
        contentLayout = it.findViewById(R.id.content)

        // Opens the amount dialog pre-filled with the current value, with this fragment as the
        // callback that receives the confirmed amount.
        valueEditText.setOnClickListener {
            AmountInputFragment(this, value)
                .show(childFragmentManager, AmountInputFragment.TAG)
        }
        // Sends the held value as is, which is 0f when no amount was confirmed.
        btnCreateCard.setOnClickListener { viewModel.createCard(value) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Runs on every view creation, so the amount field is redrawn when coming back from the
        // detail screen.
        valueEditText.text = Formats.formatCurrency(value)
        viewModel.loading.observe(viewLifecycleOwner) { show ->
            if (show) showLoading() else hideLoading(0)
        }
        // Only the card id is passed on, and the detail screen fetches the card again by that id.
        // A null card means nothing has been created yet and is ignored.
        viewModel.card.observe(viewLifecycleOwner) { card ->
            when (card) {
                is Card -> {
                    val direction =
                        CreateCardFragmentDirections.actionCreateCardFragmentToCreateCardDetailFragment(
                            card.id
                        )
                    findNavController().navigate(direction)

                }
                null -> {}

            }
        }
        viewModel.error.observe(viewLifecycleOwner) { message ->
            requireContext().showToast(message)
        }
    }

    /** Shows why the card could not be created; a cleared (null) error shows nothing. */
    private fun Context.showToast(error: RequestError?) {
        error ?: return
        Toast.makeText(this, RequestErrorMessages.getErrorMessage(this, error), Toast.LENGTH_LONG).show()
    }

    /**
     * Stores the amount for the next createCard call and shows it in the same currency format used
     * at view creation.
     */
    override fun onValueConfirmed(value: Float) {
        this.value = value
        valueEditText.text = Formats.formatCurrency(value)
    }
}
