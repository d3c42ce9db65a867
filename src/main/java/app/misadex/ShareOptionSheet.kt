/*
 * Shows a cancelable sheet in which each of three share buttons maps to one ShareOption value
 * passed to ShareOptionListener, while the cancel button only dismisses.
 */
package app.misadex

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import albezo.com.albezo.br_bet_2.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.button.MaterialButton

/**
 * Sheet with three share choices; each choice reports to the listener once and then dismisses.
 * One the fragment manager recreates has no listener and closes itself.
 */
class ShareOptionSheet(val listener: ShareOptionListener? = null) : BottomSheetDialogFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // A tap outside the sheet or the back button can close it with no choice made, so the
        // listener may never be called.
        isCancelable = true
        return inflater.inflate(R.layout.bottom_sheet_share_option, container, false)
    }

    override fun onDestroyView() = super.onDestroyView()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Copying the property into a non-null local lets the click lambdas call it without null
        // checks; with no listener, no click handler is attached.
        val listener = listener ?: return dismissAllowingStateLoss()
        view.findViewById<MaterialButton>(R.id.cancel_btn).setOnClickListener{
            dismiss()
        }
        view.findViewById<MaterialButton>(R.id.image_and_link_btn).setOnClickListener{
            listener.onOptionSelected(ShareOption.IMAGE_AND_LINK)
            dismiss()
        }
        view.findViewById<MaterialButton>(R.id.link_btn).setOnClickListener {
            listener.onOptionSelected(ShareOption.PUBLIC_LINK)
            dismiss()
        }
        view.findViewById<MaterialButton>(R.id.image_btn).setOnClickListener {
            listener.onOptionSelected(ShareOption.IMAGE)
            dismiss()

        }
    }

    /**
     * Uses the same rounded sheet style as the date filter sheets.
     */
    override fun getTheme() = R.style.BottomSheetDialogRounded

    enum class ShareOption {
        IMAGE_AND_LINK,
        PUBLIC_LINK,
        IMAGE
    }

    interface ShareOptionListener {
        fun onOptionSelected(option: ShareOption)
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
