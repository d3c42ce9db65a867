/*
 * Second registration page: shows the formatted CPF and collects the full name and birth date into
 * the parent's view model user. When the CPF API is enabled, both fields are read-only and are
 * refilled from cpfInfo on each resume. Otherwise they are editable: the name is copied on each
 * text change, and the birthday goes through a two/two/four-digit mask and BirthdayInputListener.
 * On resume the page also takes over the parent's Next button and, after 300 ms, swaps the loader
 * for the content.
 */
package app.register

import mask.AmountFormatter
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer

import albezo.com.albezo.br_bet_2.R
import albezo.com.albezo.view.shared.custom.LoadingView

import app.base.BaseFragment
import app.base.FormatUtils
import app.textwatch.TextChangeWatcher
import app.base.addTextWatcher
import app.base.hide

class SecondStepFragment : BaseFragment(), TextChangeWatcher.EditTextListener {

    companion object {
        const val STEP_INDEX = 0
    }

    lateinit var registerFragment: RegisterFragment
    lateinit var cpf: AppCompatTextView
    lateinit var fullName: AppCompatEditText
    lateinit var birthday: AppCompatEditText
    private lateinit var instructions: AppCompatTextView
    private lateinit var loadingView: LoadingView
    private lateinit var contentLayout: ConstraintLayout

    override fun onTextChanged(editText: AppCompatEditText, text: String) {
        // Nothing is written while the view model has no user, and the birthday is not handled
        // here.
        val user = registerFragment.clientProfileViewModel.currentUser.value
        if (user != null && editText == fullName) {
            user.name = text
        }
    }

    override fun onBeforeTextChanged(editText: AppCompatEditText) {
    }

    override fun onAfterTextChanged(editText: AppCompatEditText) {

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The cast throws if this fragment is not hosted inside RegisterFragment; it runs before
        // the view model is read below.
        registerFragment = parentFragment as RegisterFragment

        val root = inflater.inflate(R.layout.fragment_second_step, container, false)
        cpf = root.findViewById(R.id.cpf)
        fullName = root.findViewById(R.id.full_name)
        birthday = root.findViewById(R.id.birthday)
        instructions = root.findViewById(R.id.instructions)
        loadingView = root.findViewById(R.id.second_loading)
        contentLayout = root.findViewById(R.id.second_content)
        // The CPF is shown but can never be edited on this page.
        cpf.isEnabled = false
        if (registerFragment.clientProfileViewModel.isCpfApiEnabled()) {
            fullName.isEnabled = false
            birthday.isEnabled = false
            instructions.text = this.getString(R.string.cpf_api_enabled_instructions)
        } else {
            fullName.isEnabled = true
            birthday.isEnabled = true
            instructions.text = this.getString(R.string.cpf_api_disabled_instructions)
        }

        // The mask and watcher are attached only in manual mode, so the API-filled text set in
        // onResume is not run through birthday validation or name copying.
        if (!registerFragment.clientProfileViewModel.isCpfApiEnabled()) {
            val birthdayInputListener = BirthdayInputListener(this)
            val birthDayMask = AmountFormatter("[00]/[00]/[0000]", birthday, null, birthdayInputListener)
            // The same mask object is registered as the text watcher and as the focus listener.
            birthday.addTextChangedListener(birthDayMask)
            birthday.onFocusChangeListener = birthDayMask

            fullName.addTextWatcher(this)
        }

        return root
    }

    override fun onStart() {
        super.onStart()
        // The same 300 ms reveal runs in onResume too. Repeating it only re-hides the loader.
        Handler(Looper.getMainLooper()).postDelayed({
            loadingView.hide()
            contentLayout.visibility = View.VISIBLE
            loadingView.visibility = View.GONE
        }, 300)
    }

    override fun onResume() {
        super.onResume()
        // Reformatted from the view model on every resume, so the value from the earlier step
        // always shows.
        cpf.text = FormatUtils.formatCpf(registerFragment.clientProfileViewModel.cpf.value)
        if (registerFragment.clientProfileViewModel.isCpfApiEnabled()) {
            fullName.setText(registerFragment.clientProfileViewModel.cpfInfo.value?.name)
            birthday.setText(registerFragment.clientProfileViewModel.cpfInfo.value?.birthDate)
        } else {
            // Returning to the page restores what was entered before; with no stored value the
            // field is cleared.
            if (!registerFragment.clientProfileViewModel.currentUser.value?.name.isNullOrEmpty()) {
                fullName.setText(registerFragment.clientProfileViewModel.currentUser.value?.name)
            } else {
                fullName.setText("")
            }

            if (registerFragment.clientProfileViewModel.currentUser.value?.birthDate != null) {
                // The stored date is formatted back into text for display in the masked field.
                birthday.setText(FormatUtils.formatDate(registerFragment.clientProfileViewModel.currentUser.value?.birthDate))
            } else {
                birthday.setText("")
            }
        }
        // Replaces the parent's Next handler on every resume, so Next belongs to this page while
        // it is shown.
        registerFragment.setNextClickListener({
            app.listeners.FragmentClickListener(6, this).onClick(it)
        })
        // The Next label is set here, on resume.
        registerFragment.setNextText(requireContext().getString(R.string.register_data_confirmation_text))
        Handler(Looper.getMainLooper()).postDelayed({
            loadingView.hide()
            contentLayout.visibility = View.VISIBLE
            loadingView.visibility = View.GONE
        }, 300)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        registerFragment.clientProfileViewModel.cpfInfo.observe(viewLifecycleOwner, Observer {

        })
    }

    /**
     * A null message keeps the label's current text and only makes it visible.
     */
    fun showFieldError(view: AppCompatTextView, message: Int?) {
        if (message != null) {
            view.setText(message)
        }
        view.visibility = View.VISIBLE
    }

    /** The view with [id] in this fragment's view, or null while it has none. */
    fun findCachedView(id: Int): View? = view?.findViewById(id)
}
