/*
 * Lets the user search for a coupon by its code, with a PIN field that appears only when the user
 * repository reports no signed-in user. onCreateView inflates the layout, gets the fragment-scoped
 * CouponSearchViewModel from the injected factory, binds the views and sets whether the PIN field
 * is shown. onViewCreated gives the button a CouponClickListener along with the same sign-in
 * check, and it connects observers of the loading, coupon and error LiveData. onDestroyView resets
 * coupon and error, so a later view starts empty.
 */
package albezo.com.albezo.view.bets.search

import app.bets.search.CouponSearchViewModel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import app.base.BaseFragment
import app.bets.search.CouponClickListener
import app.listeners2.DispatchObserver
import app.listeners2.LiveDataObserver2
import app.listeners2.LiveDataObserver3
import albezo.com.albezo.view.shared.custom.LoadingView
import app.di.closestKodein
import com.google.android.material.button.MaterialButton
import app.di.binding.Kodein
import app.di.binding.KodeinAware
import org.kodein.di.instance

class SearchCouponFragment : BaseFragment(), KodeinAware {

    companion object {
        private const val imeActionDone = 6;
    }

    override val kodein: Kodein by closestKodein()

    lateinit var viewModel: CouponSearchViewModel


    lateinit var couponCodeEditText: AppCompatEditText
    lateinit var pinInput: AppCompatEditText
    lateinit var searchLayout: ConstraintLayout
    lateinit var loadingView: LoadingView
    private lateinit var btnFindCoupon: MaterialButton
    private lateinit var pinLabel: AppCompatTextView
    lateinit var errorPinCode: AppCompatTextView

    private val factory: CouponSearchViewModel.Factory by instance()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = inflater.inflate(albezo.com.albezo.br_bet.R.layout.search_coupon_fragment, container, false)
        viewModel = ViewModelProvider(this, factory).get(CouponSearchViewModel::class.java)

        couponCodeEditText = root.findViewById(albezo.com.albezo.br_bet.R.id.code_input)
        btnFindCoupon = root.findViewById(albezo.com.albezo.br_bet.R.id.btn_find_coupon)
        loadingView = root.findViewById(albezo.com.albezo.br_bet.R.id.load)
        searchLayout = root.findViewById(albezo.com.albezo.br_bet.R.id.search_layout)
        pinLabel = root.findViewById(albezo.com.albezo.br_bet.R.id.pin_label)
        pinInput = root.findViewById(albezo.com.albezo.br_bet.R.id.pin_input)
        errorPinCode = root.findViewById(albezo.com.albezo.br_bet.R.id.error_pin_code)
        // The PIN is only asked for when no user is signed in
        if (viewModel.userRepository.getUser() != null) {
            pinLabel.visibility = View.GONE;
            pinInput.visibility = View.GONE;
            // With the PIN hidden, the code field is the last input, so its keyboard action is set
            // to imeActionDone instead of IME_ACTION_NEXT, which moves focus on to the PIN input.
            couponCodeEditText.imeOptions= imeActionDone;
        } else {
            pinLabel.visibility = View.VISIBLE;
            pinInput.visibility = View.VISIBLE;
            couponCodeEditText.imeOptions= EditorInfo.IME_ACTION_NEXT;
        }
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The view model outlives the view, and LiveData hands its latest value to each new
        // observer. Without these resets, a recreated view would show the previous coupon or error
        // again at once.
        viewModel.coupon.value = null
        viewModel.error.value = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // This reads getUser() again at this moment rather than reusing the check made in
        // onCreateView.
        val authenticated= viewModel.userRepository.getUser() != null


        btnFindCoupon.setOnClickListener(CouponClickListener(this, authenticated));

        // These observers are bound to viewLifecycleOwner, so they stop with the view and are
        // added afresh on each onViewCreated.
        viewModel.loading.observe(viewLifecycleOwner, LiveDataObserver2(6, this))
        viewModel.coupon.observe(viewLifecycleOwner, LiveDataObserver3(4, this))
        viewModel.error.observe(viewLifecycleOwner, DispatchObserver(3, this))
    }

    // Looks up the error label of the current view, if it is still attached
    fun findErrorCodeView(tab: Int): View? = view?.findViewById(albezo.com.albezo.br_bet.R.id.error_code)

}
