/*
 * Shows an agreement layout with a checkbox, a confirm button and a close button, and reports
 * agreement to a listener. Ticking the checkbox enables confirm and unticking disables it. Confirm
 * calls onAgreed and then dismisses, while close only dismisses.
 */
package app.agreement

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatCheckBox
import app.base.BaseDialogFragment
import albezo.com.albezo.br_bet_2.R
import com.google.android.material.button.MaterialButton

/**
 * The listener comes in through the constructor, so the caller must supply it when it creates the
 * dialog; one the fragment manager recreates has none and closes itself.
 */
class AgreementDialog(val listener: AgreementListener? = null) :
    BaseDialogFragment() {

    /**
     * Public and lateinit, so reading it before onCreateView has run throws.
     */
    lateinit var confirmButton: MaterialButton
    private lateinit var agreementCheckBox: AppCompatCheckBox

    interface AgreementListener {
        fun onAgreed()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        isCancelable = cancelable
        // This only asks for dismissal, so the rest of the method still inflates and returns the
        // view.
        if (listener == null) dismissAllowingStateLoss()
        val view = inflater.inflate(layoutRes, container, false)
        agreementCheckBox = view.findViewById(R.id.agree_checkbox)
        confirmButton = view.findViewById(R.id.confirm_button)
        view.findViewById<MaterialButton>(R.id.close_button).setOnClickListener {
            dismissAllowingStateLoss()
        }
        confirmButton.setOnClickListener {
            listener?.onAgreed()
            dismissAllowingStateLoss()
        }
        // Only this listener changes the confirm button's enabled state in this code; its starting
        // state comes from the inflated layout.
        agreementCheckBox.setOnCheckedChangeListener { _, isChecked ->
            confirmButton.isEnabled = isChecked
        }
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
