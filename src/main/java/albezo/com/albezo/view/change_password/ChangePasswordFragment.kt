package albezo.com.albezo.view.change_password

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProvider
import app.base.BaseFragment
import app.base.hide
import app.base.show
import app.base.showMessageDialog
import app.base.showRequestErrorDialog
import app.common.ApiResult
import app.common.SimpleResponse
import app.flags.ValidationUtils
import albezo.com.albezo.http.RequestError
import albezo.com.albezo.br_bet.R
import albezo.com.albezo.view.shared.custom.LoadingView
import app.changepassword.ChangePasswordViewModel
import app.di.closestKodein
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import app.di.binding.Kodein
import app.di.binding.KodeinAware
import org.kodein.di.instance

/**
 * Implements KodeinAware, so it supplies kodein to its owner, and the recaptcha flag.
 */
class ChangePasswordFragment : BaseFragment(), KodeinAware {
    override val kodein: Kodein by closestKodein()
    private val factory: ChangePasswordViewModel.Factory by instance()

    lateinit var viewModel: ChangePasswordViewModel
    lateinit var loadingView: LoadingView
    lateinit var rootView: View

    lateinit var currentPasswordLayout: TextInputLayout
    lateinit var currentPasswordError: AppCompatTextView
    lateinit var newPasswordInput: TextInputEditText
    lateinit var newPasswordError: AppCompatTextView
    lateinit var confirmationPasswordInput: TextInputEditText
    lateinit var confirmationPasswordError: AppCompatTextView


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val fragmentView = inflater.inflate(R.layout.fragment_change_password, container, false)
        // The factory is resolved lazily on first access, which happens here, after the fragment
        // is attached.
        viewModel = ViewModelProvider(this, factory).get(ChangePasswordViewModel::class.java)

        rootView = fragmentView.findViewById(R.id.content)
        loadingView = fragmentView.findViewById(R.id.loading)

        currentPasswordLayout = fragmentView.findViewById(R.id.current_password)
        currentPasswordError = fragmentView.findViewById(R.id.current_password_error)
        newPasswordInput = fragmentView.findViewById(R.id.new_password)
        newPasswordError = fragmentView.findViewById(R.id.new_password_error)
        confirmationPasswordInput = fragmentView.findViewById(R.id.confirmation_password)
        confirmationPasswordError = fragmentView.findViewById(R.id.confirmation_password_error)
        fragmentView.findViewById<MaterialButton>(R.id.change_password_btn).setOnClickListener { updatePassword() }
        return fragmentView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Observing with viewLifecycleOwner drops the observer when the view is destroyed, so no
        // stale view is touched.
        viewModel.changeResult.observe(viewLifecycleOwner, ::onChangeResult)
    }

    /**
     * Recaptcha is requested only while a change is in progress.
     */
    override fun isRecaptchaRequired(): Boolean = viewModel.isChanging

    /**
     * Runs all three checks before returning, so every field shows its own error in one pass
     * rather than stopping at the first.
     */
    private fun updatePassword() {
        // Errors from a previous attempt are hidden first, so only the current ones are shown.
        clearErrors()

        // Inputs are trimmed, so surrounding spaces are neither validated nor sent.
        val currentPassword = currentPasswordLayout.returnEditText().trimmedText()
        val newPassword = newPasswordInput.trimmedText()
        val confirmationPassword = confirmationPasswordInput.trimmedText()

        val currentPassError = viewModel.invalidateCurrentPassword(currentPassword)
        if (currentPassError != null) {
            currentPasswordError.text = currentPassError
            currentPasswordError.show()
        }

        // The new password is checked against the current one as well, e.g. to reject an unchanged
        // password.
        val newPassError = viewModel.invalidateNewPassword(newPassword, currentPassword)
        if (newPassError != null) {
            newPasswordError.text = newPassError
            newPasswordError.show()
        }

        val confirmationPassError = viewModel.invalidateConfirmationPassword(confirmationPassword, newPassword)
        if (confirmationPassError != null) {
            confirmationPasswordError.text = confirmationPassError
            confirmationPasswordError.show()
        }
        // The update is sent only when all three checks return null.
        if (currentPassError != null || newPassError != null || confirmationPassError != null) {
            return
        }

        viewModel.update(currentPassword, newPassword, confirmationPassword)
    }

    private fun clearErrors() {
        currentPasswordError.hide()
        newPasswordError.hide()
        confirmationPasswordError.hide()
    }

    /**
     * Each change result arrives once; the in-progress state (loader shown, old errors cleared) is
     * set by update before the request is sent.
     */
    private fun onChangeResult(result: ApiResult<SimpleResponse>) {
        when (result) {
            is ApiResult.Success -> rootView.showSuccessAndMoveBack()
            is ApiResult.Failure -> rootView.showFailure(result.error)
        }
    }

    /** An empty current password is the only error it can have. */
    private fun ChangePasswordViewModel.invalidateCurrentPassword(currentPassword: String): String? =
        if (currentPassword.isEmpty()) getString(R.string.empty_field) else null

    /** The new password must match the password rules of ValidationUtils. */
    @Suppress("UNUSED_PARAMETER")
    private fun ChangePasswordViewModel.invalidateNewPassword(newPassword: String, currentPassword: String): String? =
        if (!ValidationUtils.isValidPassword(newPassword)) getString(R.string.invalid_password_regex_error) else null

    private fun ChangePasswordViewModel.invalidateConfirmationPassword(confirmationPassword: String, newPassword: String): String? =
        if (confirmationPassword != newPassword) getString(R.string.invalid_confirmation_password_error) else null

    /**
     * Hides the form behind the loader and sends the change; the confirmation was already checked
     * against the new password, so only the current and new passwords go to the server.
     */
    @Suppress("UNUSED_PARAMETER")
    private fun ChangePasswordViewModel.update(currentPassword: String, newPassword: String, confirmationPassword: String) {
        loadingView.show(true, rootView)
        clearErrors()
        isChanging = true
        changePassword(currentPassword, newPassword)
    }

    /** The session ends with the password change, so the host activity closes with RESULT_OK. */
    private fun View.showSuccessAndMoveBack() {
        Toast.makeText(requireContext(), getString(R.string.password_changed_success), Toast.LENGTH_LONG).show()
        requireActivity().setResult(Activity.RESULT_OK)
        requireActivity().finish()
    }

    /**
     * Brings the form back; an UNAUTHORIZED_USER code means the current password was wrong, any
     * other error goes to the generic error dialog.
     */
    private fun View.showFailure(error: RequestError) {
        loadingView.show(false, this)
        if (error.code == RequestError.Msg.UNAUTHORIZED_USER.code) {
            showMessageDialog(R.string.could_not_change_password, R.string.wrong_current_password)
        } else {
            showRequestErrorDialog(R.string.could_not_change_password, error)
        }
    }

}

/** The layout's edit text; the current-password layout always wraps one. */
private fun TextInputLayout.returnEditText(): EditText = editText!!

/** The typed text without surrounding spaces, which are neither validated nor sent. */
private fun EditText.trimmedText(): String = text.toString().trim()
