/*
 * Builds a screen that previews cancelling a whole bet coupon or one of its events, or ending it
 * through a cashout, and shows the bet's old and new amounts side by side. The navigation
 * arguments pick the mode: isCashout sets the view model's cancelPending flag, and otherwise an
 * empty eventIdentifier means the whole coupon and a non-empty one means a single event.
 * onCreateView inflates the layout once, caches it and labels the buttons for the mode.
 * onViewCreated then attaches the view-model observers, loads the bet and, outside cashout,
 * requests the cancel preview. The static bindBet fills every field from a Bet, reading the view
 * model's betData for the values shown struck through.
 */
package albezo.com.albezo.view.bets.detail

import android.content.res.Configuration
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavArgsLazy
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.DividerItemDecoration
import app.listeners.ObserverDispatcher as FragmentObserver
import albezo.com.albezo.br_bet.R
import albezo.com.albezo.data.bet.Bet
import albezo.com.albezo.view.shared.custom.LoadingView
import albezo.com.albezo.view.shared.custom.error.ErrorView
import albezo.com.albezo.view.shared.custom.fields.FieldView
import com.google.android.material.button.MaterialButton
import app.bets.detail.CouponDetailCancelFragmentArgs
import app.bets.detail.CouponDetailViewModel
import app.bets.detail.ObserverDispatch
import app.coupon.resume.CustomBetAdapter
import kotlinx.android.synthetic.main.fragment_coupon_detail_cancel.*
import app.base.BaseFragment
import app.base.Formats
import app.base.invokeActivityIntCallback
import app.di.binding.Kodein
import app.di.binding.KodeinAware
import app.di.closestKodein
import org.kodein.di.instance
import app.listeners2.ClickDispatcher
import app.listeners2.DispatchingClickListener
import app.listeners2.LiveDataObserver
import app.listeners2.ObserverDispatcher
import app.listeners2.ResultObserver
import ui.decoration.SpacingItemDecoration as GridItemDecoration

/**
 * Holds its view model and view references in lateinit fields, so they must not be read before
 * onCreateView has run.
 */
class CouponDetailCancelFragment : BaseFragment(), KodeinAware {

    override val kodein: Kodein by closestKodein()

    /**
     * Built by hand rather than by delegate, so it throws IllegalStateException the first time
     * value is read if the fragment has no arguments.
     */
    private val navArgs: NavArgsLazy<CouponDetailCancelFragmentArgs> = NavArgsLazy(
        CouponDetailCancelFragmentArgs::class
    ) {
        arguments
            ?: throw IllegalStateException("Fragment $this has null arguments")
    }


    private val factory: CouponDetailViewModel.Factory by instance()


    /**
     * Left non-private, unlike most of the view fields, so the static bindBet can reach it through
     * the fragment reference.
     */
    lateinit var viewModel: CouponDetailViewModel

    private lateinit var selectedEventAdapter: CustomBetAdapter

    private lateinit var dateView: FieldView
    private lateinit var couponIdentifier: FieldView
    lateinit var load: LoadingView
    lateinit var betContentGroup: ConstraintLayout
    lateinit var errorView: ErrorView
    private lateinit var statusArea: View
    private lateinit var discardButton: MaterialButton
    private lateinit var notDiscardButton: MaterialButton
    private lateinit var betRecycler: RecyclerView

    /**
     * Keeps the inflated root so that a second onCreateView on the same fragment reuses it and
     * skips all the setup below.
     */
    private var rootView: View? = null


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Runs before the cached-view early return, so viewModel is assigned on every call; the
        // provider gives back the same instance for this owner.
        viewModel = ViewModelProvider(this, factory).get(CouponDetailViewModel::class.java)

        rootView?.let { return it }

        val view: View =
            inflater.inflate(R.layout.fragment_coupon_detail_cancel, container, false)
        rootView = view

        // Must be set before the title branch below and before onViewCreated, because both read
        // cancelPending.
        viewModel.cancelPending = navArgs.value.isCashout

        dateView = view.findViewById(R.id.date_layout)
        couponIdentifier = view.findViewById(R.id.coupon_layout)
        load = view.findViewById(R.id.load)
        betContentGroup = view.findViewById(R.id.bet_content)
        errorView = view.findViewById(R.id.error)
        statusArea = view.findViewById(R.id.status_area)
        discardButton = view.findViewById(R.id.discard_button)
        notDiscardButton = view.findViewById(R.id.not_discard_button)
        betRecycler = view.findViewById(R.id.bet_recycler)



        // In cashout mode only the title changes and the buttons keep their layout text.
        if (viewModel.cancelPending) {
            invokeActivityIntCallback(R.string.end_coupon_title)
        } else {
            // equals with ignoreCase false is true only for an empty string; a null
            // eventIdentifier takes the event branch, and the adapter setup below asserts that it
            // is non-null.
            if (navArgs.value.eventIdentifier.equals("", false)) {
                discardButton.text = resources.getText(R.string.cancel_coupon_title)
                notDiscardButton.text = resources.getText(R.string.not_cancel)
                invokeActivityIntCallback(R.string.cancel_coupon_title)
            } else {
                discardButton.text = resources.getText(R.string.cancel_bet_event_button_title)
                invokeActivityIntCallback(R.string.cancel_bet_event_button_title)
            }
        }

        // Both buttons pass the same code 3 and this fragment, but they go to different listener
        // classes.
        notDiscardButton.setOnClickListener(
            app.listeners2.ClickDispatcher2(3, this))
        discardButton.setOnClickListener(
            DispatchingClickListener(3, this))

        // Landscape spaces the items with a span count read from resources; portrait draws
        // vertical dividers and keeps the default divider if the custom drawable cannot be loaded.
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            betRecycler.addItemDecoration(
                GridItemDecoration(
                    requireContext(),
                    requireContext().resources.getInteger(R.integer.list_span_count)
                )
            )
        } else {
            val sportDividerItemDecoration =
                DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
            val newDrawable =
                ContextCompat.getDrawable(requireContext(), R.drawable.sport_item_decorator)
            if (newDrawable != null) {
                sportDividerItemDecoration.setDrawable(newDrawable)
            }
            betRecycler.addItemDecoration(sportDividerItemDecoration)
        }

        // Hidden here and again in bindBet, so it never shows on this screen.
        statusArea.visibility = View.GONE
        selectedEventAdapter =
            CustomBetAdapter(getContext2(), CustomBetAdapter.DisplayMode.CANCEL, null)
        selectedEventAdapter.eventIdentifier = navArgs.value.eventIdentifier!!
        betRecycler.adapter = selectedEventAdapter

        return view

    }

    fun getArgs() = navArgs.value

    /**
     * The observers are tied to viewLifecycleOwner, so they are removed when the view is destroyed
     * and attaching them again on a new view does not duplicate them.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        viewModel.loading.observe(viewLifecycleOwner, FragmentObserver(1, this))

        viewModel.cancelSucceeded.observe(viewLifecycleOwner, ObserverDispatch(this, 0))

        viewModel.cancelledBet.observe(viewLifecycleOwner, ObserverDispatcher(1, this))

        // betData is observed only in cashout mode; outside it, betData's value is read as the
        // source of the old amounts.
        if (viewModel.cancelPending)
            viewModel.betData.observe(viewLifecycleOwner, ResultObserver(1, this))

        viewModel.error.observe(viewLifecycleOwner, LiveDataObserver(1, this))

        // The bet is loaded on every view creation; outside cashout the matching preview request
        // follows right after it.
        viewModel.getBet(getArgs().betIdentifier, false)

        if (!viewModel.cancelPending) {
            if (getArgs().eventIdentifier.equals("", false)) {
                viewModel.previewCancelBet(getArgs().betIdentifier)
            } else {
                viewModel.previewCancelEvent(getArgs().betIdentifier, getArgs().eventIdentifier!!)
            }
        }
    }


    companion object {

        // Shows the bet; outside a cashout the values from before the cancellation are shown struck through.
        @JvmStatic
        fun bindBet(fragment: CouponDetailCancelFragment, bet: Bet) {
            // Outside cashout this must already hold the bet as it was before cancellation, or the
            // non-null assertion further down throws. For example, if betData holds value 10.00
            // and the preview bet has 6.00, the field shows 6.00 in red above a struck-through
            // 10.00.
            val oldBce = fragment.viewModel.betData.value
            fragment.selectedEventAdapter.expandable = bet.isCustomBet
            fragment.bet_coupon_date_group.visibility =
                View.VISIBLE
            fragment.statusArea.visibility = View.GONE
            fragment.identifier.visibility = View.GONE

            val events = bet.events

            fragment.selectedEventAdapter.submitList(
                CustomBetAdapter.EventGrouper.groupByEvent(
                    events
                )
            )


            fragment.qtt_sports
                .setValue(bet.eventsQty.toString())

            fragment.bettor.setValue(bet.bettor)

            fragment.couponIdentifier.setValue(bet.code)

            fragment.dateView.setValue(Formats.formatDateTime(bet.date))

            // The card code row appears only when the code is non-empty. In portrait it also
            // switches the card, date and coupon fields to a vertical layout with smaller text, so
            // three fields fit on one row.
            if (!TextUtils.isEmpty(bet.cardCode)) {
                fragment.bet_card_code.visibility =
                    View.VISIBLE
                fragment.bet_card_code
                    .setValue(Formats.FormatUtils.formatMaskedDocument(bet.cardCode, false))

                if (fragment.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    fragment.bet_card_code
                        .applyOrientation(FieldView.Orientation.VERTICAL)

                    fragment.date_layout
                        .applyOrientation(FieldView.Orientation.VERTICAL)
                    val datLayoutParams = fragment.date_layout.layoutParams
                    val params = datLayoutParams as ConstraintLayout.LayoutParams
                    // Limits the date field to 40 percent of the width its constraints allow.
                    params.matchConstraintPercentWidth = 0.4f
                    fragment.date_layout.layoutParams = params
                    fragment.date_layout.requestLayout()


                    fragment.coupon_layout
                        .applyOrientation(FieldView.Orientation.VERTICAL)

                    fragment.bet_card_code.setValueFontSize(
                        R.dimen._11ssp
                    )

                    fragment.date_layout.setValueFontSize(
                        R.dimen._11ssp
                    )

                    fragment.coupon_layout.setValueFontSize(
                        R.dimen._11ssp
                    )
                }
            } else {
                fragment.bet_card_code.visibility =
                    View.GONE
            }


            // set value
            fragment.value
                .setValue(Formats.formatCurrency(bet.value))


            //set estimated values
            fragment.return_value
                .setOldValueIsVisible(true)

            fragment.return_value
                .setValueColor(R.color.red)

            FieldView.applyErrorStyle(fragment.return_value)

            // A cashout compares within the same bet: the return shows cashoutValue above a struck
            // returnValue, and the stake field is left unstyled.
            if (fragment.viewModel.cancelPending) {
                fragment.return_value
                    .setValue(Formats.formatCurrency(bet.cashoutValue))
                fragment.return_value
                    .strikeOldValue(Formats.formatCurrency(bet.returnValue))
            } else {


                // A cancellation marks both the stake and the return in red, each above its old
                // value taken from oldBce.
                fragment.value
                    .setOldValueIsVisible(true)

                fragment.value
                    .setValueColor(R.color.red)

                FieldView.applyErrorStyle(fragment.value)

                fragment.value
                    .strikeOldValue(Formats.formatCurrency(oldBce!!.value))

                // set estimated return value
                fragment.return_value
                    .setValue(Formats.formatCurrency(bet.returnValue))

                fragment.return_value
                    .strikeOldValue(Formats.formatCurrency(oldBce.returnValue))

            }

            // The final visibility switch shows the cancel area, hides the loader and reveals the
            // content only after every field has been filled.
            fragment.cancel_view.visibility =
                View.VISIBLE
            fragment.cancel_coupon.visibility =
                View.GONE
            fragment.load.visibility = View.GONE
            fragment.betContentGroup.visibility = View.VISIBLE

        }
    }

}
