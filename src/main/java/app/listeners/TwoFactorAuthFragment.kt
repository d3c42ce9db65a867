package app.listeners

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import albezo.com.albezo.br_bet.R
import albezo.com.albezo.view.shared.custom.LoadingView
import app.di.closestKodein
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputLayout
import app.base.BaseFragment
import app.listeners2.ClickDispatcher2
import app.listeners2.DispatchingClickListener
import app.listeners2.ClickHandler
import app.listeners2.LiveDataObserver2
import app.listeners2.LiveDataObserver3
import app.listeners2.ObserverDispatcher2
import app.di.binding.Kodein
import app.di.binding.KodeinAware
import org.kodein.di.instance

class TwoFactorAuthFragment : BaseFragment(), KodeinAware {
    /**
     * The fragment's Kodein container is taken from the surrounding graph; factory below resolves
     * lazily from it, so it must not be touched before the fragment is attached.
     */
    override val kodein: Kodein by closestKodein()
    private val factory: AccountSettingViewModel.Factory by instance()

    lateinit var viewModel: AccountSettingViewModel

    lateinit var loadingView: LoadingView
    lateinit var content: ConstraintLayout

    private lateinit var twoFactorAuthDesc: AppCompatTextView

    private lateinit var firstStepLabel: AppCompatTextView
    lateinit var inputFirstStep: TextInputLayout
    private lateinit var labelFirstStep: AppCompatTextView
    private lateinit var sendButton: MaterialButton

    private lateinit var secondStepLabel: AppCompatTextView
    private lateinit var secondStepDesc: AppCompatTextView
    private lateinit var twoFactorAuthQrCodeImage: AppCompatImageView
    private lateinit var qrCodeText: AppCompatTextView
    private lateinit var manualEntryKeyLabel: AppCompatTextView
    private lateinit var manualEntryKey: AppCompatTextView
    private lateinit var copyButton: MaterialButton

    private lateinit var thirdStepLabel: AppCompatTextView
    private lateinit var thirdStepDesc: AppCompatTextView
    lateinit var securityCode: AppCompatEditText
    private lateinit var activateButton: MaterialButton

    lateinit var errorInputConfirmPassword: AppCompatTextView

    private lateinit var twoFactorAuthAdvice: ConstraintLayout
    private lateinit var deactivateButton: MaterialButton

    lateinit var errorInputSecurityCode: AppCompatTextView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_two_factor_auth, container, false)
        // Scoped to this fragment, so the view model survives configuration changes and each pager
        // page holding this fragment keeps its own instance.
        viewModel = ViewModelProvider(this, factory).get(AccountSettingViewModel::class.java)
        loadingView = root.findViewById(R.id.load)
        content = root.findViewById(R.id.content)
        twoFactorAuthDesc = root.findViewById(R.id.two_factor_auth_desc)
        firstStepLabel = root.findViewById(R.id.first_step_label)
        inputFirstStep = root.findViewById(R.id.input_first_step)
        labelFirstStep = root.findViewById(R.id.label_input_confirm_password)
        sendButton = root.findViewById(R.id.send_button)
        secondStepLabel = root.findViewById(R.id.second_step_label)
        secondStepDesc = root.findViewById(R.id.second_step_desc)
        twoFactorAuthQrCodeImage = root.findViewById(R.id.two_factor_auth_qr_code_image)
        qrCodeText = root.findViewById(R.id.qr_code_text)
        manualEntryKeyLabel = root.findViewById(R.id.manual_entry_key_label)
        manualEntryKey = root.findViewById(R.id.manual_entry_key)
        copyButton = root.findViewById(R.id.copy_button)
        thirdStepLabel = root.findViewById(R.id.third_step_label)
        thirdStepDesc = root.findViewById(R.id.third_step_desc)
        securityCode = root.findViewById(R.id.security_code)
        activateButton = root.findViewById(R.id.activate_button)
        errorInputConfirmPassword = root.findViewById(R.id.error_input_confirm_password)
        twoFactorAuthAdvice = root.findViewById(R.id.two_factor_auth_advice)
        deactivateButton = root.findViewById(R.id.deactivate_button)
        errorInputSecurityCode = root.findViewById(R.id.error_input_security_code)

        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Runs before the observers are registered, so the initial layout reflects the cached user
        // alone; later updates arrive through the LiveData callbacks below.
        updateVisibility()

        // Each listener carries an index that selects which action it dispatches back into this
        // fragment; the index is tied to the listener class, so changing it changes the action.
        sendButton.setOnClickListener(DispatchingClickListener(2, this))

        activateButton.setOnClickListener(ClickDispatcher2(2, this))

        copyButton.setOnClickListener(ClickHandler(2, this))

        deactivateButton.setOnClickListener(FragmentClickListener(0, this))

        // Observing with viewLifecycleOwner stops callbacks once the view is destroyed, so they
        // never touch the lateinit views after onDestroyView.
        viewModel.loadingLiveData.observe(viewLifecycleOwner, ObserverDispatcher2(3, this))
        viewModel.qrCodeLiveData.observe(viewLifecycleOwner, LiveDataObserver2(4, this))
        viewModel.twoFactorResultLiveData.observe(viewLifecycleOwner, LiveDataObserver3(2, this))
    }

    fun updateVisibility() {
        // A missing user, or one without twoFactorAuth data, counts as not enabled and gets the
        // activation layout.
        val user = viewModel.userRepository.getUser()
        val showDeactivation = user?.twoFactorAuth?.enable ?: false
        // Enabled state: only the password input, security code and the deactivation advice with
        // its button stay visible; the send, QR and activate controls are hidden.
        if (showDeactivation) {
            content.visibility = View.VISIBLE
            //global
            twoFactorAuthDesc.visibility = View.VISIBLE
            //first step
            firstStepLabel.visibility = View.VISIBLE
            inputFirstStep.visibility = View.VISIBLE
            labelFirstStep.visibility = View.VISIBLE
            // Both branches set every view explicitly, so calling this again after a state change
            // never leaves a view from the other layout showing.
            sendButton.visibility = View.GONE
            //second step
            secondStepLabel.visibility = View.VISIBLE
            secondStepDesc.visibility = View.GONE
            twoFactorAuthQrCodeImage.visibility = View.GONE
            qrCodeText.visibility = View.GONE
            manualEntryKey.visibility = View.GONE
            manualEntryKeyLabel.visibility = View.GONE
            copyButton.visibility = View.GONE
            //third step
            thirdStepLabel.visibility = View.GONE
            thirdStepDesc.visibility = View.VISIBLE
            securityCode.visibility = View.VISIBLE
            activateButton.visibility = View.GONE
            //Errors
            errorInputConfirmPassword.visibility = View.GONE
            errorInputSecurityCode.visibility = View.GONE
            //Deactivation visibility
            twoFactorAuthAdvice.visibility = View.VISIBLE
            deactivateButton.visibility = View.VISIBLE

            // The field is re-enabled here because the activation branch disables it; without
            // this, switching from activation to deactivation would leave it uneditable.
            securityCode.isEnabled = true
            securityCode.isFocusable = true
            securityCode.isFocusableInTouchMode = true
        } else {
            content.visibility = View.VISIBLE
            //global
            twoFactorAuthDesc.visibility = View.VISIBLE
            //first step
            firstStepLabel.visibility = View.VISIBLE
            inputFirstStep.visibility = View.VISIBLE
            labelFirstStep.visibility = View.VISIBLE
            sendButton.visibility = View.VISIBLE
            //second step
            secondStepLabel.visibility = View.VISIBLE
            secondStepDesc.visibility = View.VISIBLE
            twoFactorAuthQrCodeImage.visibility = View.VISIBLE
            qrCodeText.visibility = View.VISIBLE
            // The label stays hidden while the key itself is shown, and copyButton stays hidden
            // too, so the key can only be read off the screen.
            manualEntryKeyLabel.visibility = View.GONE
            manualEntryKey.visibility = View.VISIBLE
            copyButton.visibility = View.GONE
            //third step
            thirdStepLabel.visibility = View.VISIBLE
            thirdStepDesc.visibility = View.VISIBLE
            securityCode.visibility = View.VISIBLE
            activateButton.visibility = View.VISIBLE
            //Errors
            errorInputConfirmPassword.visibility = View.GONE
            errorInputSecurityCode.visibility = View.GONE
            //Deactivation visibility
            twoFactorAuthAdvice.visibility = View.GONE
            deactivateButton.visibility = View.GONE
            //Disabled components:

            securityCode.isEnabled = false
        }
    }

    companion object
}
