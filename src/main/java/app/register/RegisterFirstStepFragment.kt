/*
 * First page of the registration pager. It collects the CPF through a mask whose listener
 * validates the value, publishes it to the shared view model and toggles the parent's Next button.
 * The pager, loading view and content layout are looked up in the parent fragment's view, so that
 * view must exist before this one is created. On each resume this step becomes the parent's
 * callback, resets the user and wires Next. Results come back through the cpfInfo and
 * cpfStatusCode observers.
 */
package app.register

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2
import app.base.BaseFragment
import app.base.Formats
import app.base.showMessageDialog
import app.listeners.ClickDispatcher2 as ClickDispatcher
import observers.LiveDataObserver as DispatchingObserver
import app.listeners2.PostAction
import app.listeners2.ViewStateObserver2
import albezo.com.albezo.br_bet_2.R
import albezo.com.albezo.data.user.User
import albezo.com.albezo.view.shared.custom.LoadingView
import mask.AmountFormatter
import com.google.android.gms.common.api.ApiException

class RegisterFirstStepFragment : BaseFragment(), RegisterCallback {

    lateinit var cpf: AppCompatEditText
    lateinit var cpfError: AppCompatTextView
    lateinit var loadingView: LoadingView
    lateinit var contentLayout: ConstraintLayout
    lateinit var viewPager: ViewPager2
    lateinit var registerFragment: RegisterFragment

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(R.layout.fragment_first_step, container, false)
        // The cast throws if this fragment is hosted by anything other than a RegisterFragment.
        registerFragment = requireParentFragment() as RegisterFragment
        viewPager = requireParentFragment().requireView().findViewById(R.id.register_view_pager)
        loadingView = requireParentFragment().requireView().findViewById(R.id.loading)
        contentLayout = requireParentFragment().requireView().findViewById(R.id.content)
        cpf = rootView.findViewById(R.id.cpf)
        cpfError = rootView.findViewById(R.id.cpf_error)
        rootView.findViewById<AppCompatTextView>(R.id.welcome_message).text =
            getString(R.string.registration_code_dialog_welcoming_msg, getString(R.string.app_name))
        // A locally stored CPF fills the field in masked form, publishes the raw value, locks the
        // field and enables Next, so no typing is needed.
        val localUser = registerFragment.clientProfileViewModel.userRepository.getUser()
        localUser?.cpf?.let {
            cpf.setText(Formats.FormatUtils.formatCpf(it))
            registerFragment.clientProfileViewModel.cpf.value = it
            cpf.isEnabled = false
            registerFragment.setNextEnabled(true)
        }
        val cpfInputListener = CpfInputListener(this)
        // The pattern groups eleven digits as three, three, three and two, separated by dots and a
        // dash.
        val maskReverseString =
            AmountFormatter("[000].[000].[000]-[00]", cpf, null, cpfInputListener)
        cpf.addTextChangedListener(maskReverseString)
        // The mask object is registered for focus changes as well as for text edits.
        cpf.onFocusChangeListener = maskReverseString
        return rootView
    }

    override fun onResume() {
        super.onResume()
        // Re-registering on every resume means the parent reports to whichever step resumed last.
        registerFragment.callback = this
        // Each resume starts from a fresh User and an empty cep. postValue applies the user
        // asynchronously, so reads made right after this may still see the old one.
        registerFragment.clientProfileViewModel.currentUser.postValue(User())
        registerFragment.clientProfileViewModel.cep = ""
        registerFragment.setNextClickListener(ClickDispatcher(9, this))
        val continueWithdrawText = registerFragment.requireContext().getString(R.string.continue_withdraw)
        registerFragment.setNextText(continueWithdrawText)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Observers are tied to this step's view lifecycle, so they stop with this step's
        // view.
        registerFragment.clientProfileViewModel.cpfInfo.observe(viewLifecycleOwner, DispatchingObserver(14, this))
        registerFragment.clientProfileViewModel.cpfStatusCode.observe(viewLifecycleOwner, ViewStateObserver2(8, this))
    }

    override fun showMessage(message: String?) {
        // The message is posted on the main looper 350 ms later, and only if the parent was
        // attached when this was called.
        if (registerFragment.isAdded) {
            Handler(Looper.getMainLooper()).postDelayed(PostAction(this, 1, message), 350L)
        }
    }

    override fun showError(exception: Exception?) {
        // An ApiException whose status code is 16 (canceled) is ignored; every other error shows the
        // captcha failure dialog.
        if (registerFragment.isAdded && !(exception is ApiException && exception.statusCode == 16)) {
            showMessageDialog(R.string.could_validate_recaptch_title, R.string.invalid_recaptcha_error)
        }
    }

    override fun isRecaptchaRequired(): Boolean {
        // Throws if registerFragment has not been initialized yet.
        registerFragment
        return false
    }

    companion object {
        const val REQUEST_NONE: Int = 0
    }
}
