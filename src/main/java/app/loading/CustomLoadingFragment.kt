package app.loading

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.DialogFragment

import albezo.com.albezo.br_bet_2.R

/**
 * The message resource is taken through the constructor, so a recreated instance made by the
 * fragment manager has no value for it, nor a caller left to dismiss it, and closes itself.
 */
class CustomLoadingFragment(private val messageResId: Int = 0) : DialogFragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Blocking back-press and outside taps keeps the dialog up until the caller dismisses it.
        isCancelable = false
        val root = inflater.inflate(R.layout.fragment_custom_loading, container, false)
        val messageTextView = root.findViewById<AppCompatTextView>(R.id.custom_loading_message)
        if (messageResId == 0) dismissAllowingStateLoss() else messageTextView.setText(messageResId)
        return root
    }

    override fun getTheme(): Int {
        // Full-screen theme makes the dialog cover the whole window while loading.
        return R.style.DialogFullScreenTheme
    }
}
