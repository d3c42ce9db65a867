/*
 * Shows a full-screen loading dialog with no message text. Back presses and outside touches cannot
 * cancel it, so whoever shows it must also dismiss it.
 */
package app.loading

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment

import albezo.com.albezo.br_bet_2.R

class LoadingFragment : DialogFragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        isCancelable = false
        return inflater.inflate(R.layout.fragment_loading, container, false)
    }

    override fun getTheme(): Int {
        return R.style.DialogFullScreenTheme
    }
}
