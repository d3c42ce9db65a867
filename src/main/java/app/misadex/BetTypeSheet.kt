/*
 * Shows a bottom sheet of bet-type buttons and reports the tapped choice as a BetType through
 * BetTypeListener. Views are bound in onCreateView. onViewCreated then decides from companyInfo
 * and restricted which buttons stay visible and wires their clicks, most of which report and
 * dismiss. onStart narrows the sheet in landscape, and onCreateDialog adds a show listener to the
 * dialog.
 */
package app.misadex

import android.app.Dialog
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.isVisible
import albezo.com.albezo.br_bet.R
import albezo.com.albezo.data.bet.BetType
import albezo.com.albezo.data.company.CompanyInfo
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.button.MaterialButton

class BetTypeSheet(
    val listener: BetTypeListener,
    val companyInfo: CompanyInfo?,
    val restricted: Boolean,
) : BottomSheetDialogFragment() {
    lateinit var preBetBtn: MaterialButton
    lateinit var fastBetBtn: MaterialButton
    private lateinit var cardBetBtn: MaterialButton
    private lateinit var loginBtn: MaterialButton
    private lateinit var cancelBtn: MaterialButton

    /**
     * Being a fun interface, the listener can be passed as a lambda.
     */
    fun interface BetTypeListener {
        fun onBetTypeSelected(betType: BetType)
    }

    companion object {
        const val defaultCode = 0
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        setHasOptionsMenu(true)
        val view = inflater.inflate(R.layout.bottom_sheet_bet_type, container, false)
        preBetBtn = view.findViewById(R.id.prebet_btn)
        fastBetBtn = view.findViewById(R.id.fast_bet_btn)
        cardBetBtn = view.findViewById(R.id.card_btn)
        loginBtn = view.findViewById(R.id.login_btn)
        cancelBtn = view.findViewById(R.id.cancel_btn)

        return view
    }

    override fun onStart() {
        // In landscape the sheet is limited to a fixed width.
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            val bottomSheet = dialog?.findViewById<FrameLayout>(R.id.design_bottom_sheet)
            // The width is changed before super.onStart, which is where the dialog is shown, so
            // the sheet appears already narrowed.
            bottomSheet?.layoutParams?.width = context?.resources
                ?.getDimension(R.dimen.landscape_bottom_sheet_width)
                ?.toInt()!!
        }
        super.onStart()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A null companyInfo or config makes every policy check below false, so the pre-bet,
        // fast-bet and card buttons are hidden and only cancel and login remain.
        val preBetPolicy = companyInfo?.config?.preBet
        val cardPolicy = companyInfo?.config?.card
        val isFastBetEnabled = companyInfo?.company?.fastBet?.enable == true
        // Fast bet needs both the company flag and an unrestricted sheet; for example, enable true
        // with restricted true hides it.
        if (isFastBetEnabled && restricted.not()) {
            fastBetBtn.isVisible = true
        } else {
            fastBetBtn.isVisible = false

        }
        cancelBtn.setOnClickListener {
            listener.onBetTypeSelected(BetType.CANCEL)
            dismiss()
        }
        // Pre-bet uses the same two conditions; when they fail, the button is hidden and gets no
        // click handler.
        if (restricted.not() && preBetPolicy?.enable == true) {
            preBetBtn.setOnClickListener {
                listener.onBetTypeSelected(BetType.PRE_BET)
                dismiss()
            }
        } else {
            preBetBtn.isVisible = false
        }
        // This click does not dismiss the sheet; the lambda handed to showLoginModal reports
        // CANCEL.
        loginBtn.setOnClickListener {
            requireContext().showLoginModal {
                listener.onBetTypeSelected(BetType.CANCEL)
            }
        }

        // The handler is set even when the button was hidden above.
        fastBetBtn.setOnClickListener {
            listener.onBetTypeSelected(BetType.FAST_BET)
            dismiss()
        }
        // Card betting depends only on the card policy, not on restricted.
        if (cardPolicy?.enable == true) {
            cardBetBtn.setOnClickListener {
                listener.onBetTypeSelected(BetType.BET_WITH_CARD)
                dismiss()
            }
        } else {
            cardBetBtn.isVisible = false
        }
    }

    override fun getTheme(): Int = R.style.BottomSheetDialogRounded

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).apply {
            setOnShowListener(BottomSheetShowListener())
        }
}
