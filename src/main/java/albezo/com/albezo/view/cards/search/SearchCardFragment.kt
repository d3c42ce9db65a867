/*
 * Validates a card code and, for guests, a six-digit PIN, then calls SearchCardViewModel.findCard
 * on the IO dispatcher while the content is swapped for a loading view. Results come back through
 * two LiveData: cardLiveData navigates to the card detail, and errorLiveData restores the content
 * and shows a message dialog. openedCard remembers the last card navigated to, so a value
 * delivered again after returning to this screen does not open the detail a second time.
 */
package albezo.com.albezo.view.cards.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import albezo.com.albezo.br_bet.R
import app.base.BaseFragment
import app.base.showMessageDialog
import app.common.RequestErrorMessages
import app.di.binding.KodeinAware
import app.di.closestKodein
import com.google.android.material.button.MaterialButton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import mask.AmountFormatter
import org.kodein.di.instance
import search.SearchCardScanListener
import search.SearchCardViewModel

/**
 * Finds a card by its code; without a signed-in user the card PIN is asked too. A found card
 * opens its detail without fetching it again.
 */
class SearchCardFragment : BaseFragment(), KodeinAware {

    override val kodein by closestKodein()
    private val factory: SearchCardViewModel.Factory by instance()

    lateinit var viewModel: SearchCardViewModel
    lateinit var loadingView: View
    lateinit var contentLayout: View
    private lateinit var codeInput: AppCompatEditText
    private lateinit var codeError: AppCompatTextView
    private lateinit var pinInput: AppCompatEditText
    private lateinit var pinError: AppCompatTextView
    /**
     * Compared by reference only, in the cardLiveData observer.
     */
    private var openedCard: Any? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_search_card, container, false)
        // Created before the guest check below, which reads the user repository through it.
        viewModel = ViewModelProvider(this, factory)[SearchCardViewModel::class.java]
        loadingView = root.findViewById(R.id.loading)
        contentLayout = root.findViewById(R.id.content)
        codeInput = root.findViewById(R.id.code_input)
        codeError = root.findViewById(R.id.error_code)
        pinInput = root.findViewById(R.id.pin_input)
        pinError = root.findViewById(R.id.error_pin)

        // The keyboard closes once the whole PIN is typed.
        AmountFormatter("[000000]", pinInput, null, SearchCardScanListener(this)).let {
            pinInput.addTextChangedListener(it)
            // One formatter serves as both the text watcher and the focus listener, so the mask is
            // applied while typing and on focus changes.
            pinInput.onFocusChangeListener = it
        }
        // The PIN is only asked of guests.
        val guest = viewModel.userRepository.getUser() == null
        // guest is computed once per view creation; both this visibility and the PIN check in
        // search keep that value until the view is recreated.
        pinInput.visibility = if (guest) View.VISIBLE else View.GONE

        root.findViewById<MaterialButton>(R.id.search_btn).setOnClickListener { search(guest) }
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.cardLiveData.observe(viewLifecycleOwner) { card ->
            card ?: return@observe
            // LiveData hands its last value to a new observer when the view is recreated, e.g. on
            // coming back from the detail; the identity check stops that repeat from navigating
            // again.
            if (card === openedCard) return@observe
            openedCard = card
            findNavController().navigate(R.id.card_detail_action, bundleOf("cardId" to card.id, "fetchCard" to false))
        }
        viewModel.errorLiveData.observe(viewLifecycleOwner) { error ->
            error ?: return@observe
            // Reverses the loading state that search set before the request.
            showContent()
            // The title is always card_not_found; the message depends on the error's type.
            showMessageDialog(R.string.card_not_found, RequestErrorMessages.getTypeMessageResId(error))
        }
    }

    private fun search(guest: Boolean) {
        // A null text becomes an empty string, which the empty check below then rejects.
        val code = codeInput.text?.toString().orEmpty()
        val pin = pinInput.text?.toString().orEmpty()
        val codeValid = when {
            code.isEmpty() -> { showFieldError(codeError, getString(R.string.empty_field)); false }
            // The code must be longer than pinMaxLength: a 6-character code is rejected with the
            // size error, a 7-character one passes.
            code.length <= pinMaxLength -> { showFieldError(codeError, getString(R.string.code_size_error, pinMaxLength)); false }
            else -> { codeError.visibility = View.GONE; true }
        }
        // Signed-in users skip the PIN; a guest needs exactly six characters, so a 5-character PIN
        // fails.
        val pinValid = !guest || pin.length == pinMaxLength
        // Both fields are checked on every press, so the code and PIN errors can show at the same
        // time.
        if (pinValid) pinError.visibility = View.GONE else showFieldError(pinError, getString(R.string.pin_size_error, pinMaxLength))
        if (codeValid && pinValid) {
            loadingView.visibility = View.VISIBLE
            contentLayout.visibility = View.GONE
            // For a signed-in user, pin is the text of the hidden field.
            lifecycleScope.launch(Dispatchers.IO) { viewModel.findCard(code, pin) }
        }
    }

    private fun showFieldError(view: AppCompatTextView, message: String) {
        view.text = message
        view.visibility = View.VISIBLE
    }

    fun showContent() {
        loadingView.visibility = View.GONE
        contentLayout.visibility = View.VISIBLE
    }

    companion object {
        /**
         * Shared by the six-digit PIN mask, the PIN and code size checks, and their error
         * messages.
         */
        const val pinMaxLength = 6
    }

    /** The view with the given id in this fragment's view, or null while there is none. */
    fun findCachedView(id: Int): View? = view?.findViewById(id)
}
