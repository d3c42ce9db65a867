package app.register

import android.widget.CompoundButton

/** Keeps the terms checkbox of the last registration step in the user being registered. */
class TermsCheckedListener(private val fragment: RegisterFifthStepFragment) :
    CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // With no user in the form yet the toggle is dropped.
        fragment.registerFragment.clientProfileViewModel.user.value?.acceptTerms = isChecked
    }
}
