package app.register

import android.widget.CompoundButton

/** Keeps the notifications checkbox of the last registration step in the user being registered. */
class NotificationCheckedListener(private val fragment: RegisterFifthStepFragment) :
    CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // With no user in the form yet the toggle is dropped.
        fragment.registerFragment.clientProfileViewModel.user.value?.acceptNotifications = isChecked
    }
}
