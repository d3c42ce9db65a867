/*
 * Shows one bet coupon's details and lets the user cancel it, cash it out, share it or print it,
 * with all data and actions going through a CouponDetailViewModel built by a factory from the
 * Kodein container. onCreateView inflates the layout once, reuses that root view on later calls,
 * and wires the buttons and the event list adapter. onViewCreated observes the view model's
 * loading, submitting, bet and error data, then waits 350 ms before asking for the bet named in
 * the navigation arguments. Each time bet data arrives, bindBet fills the fields through a
 * per-view lookup cache that onDestroyView clears. The share and print overrides read the current
 * bet from betData.
 */
package albezo.com.albezo.view.bets.detail

import app.bets.detail.CouponDetailViewModel

import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import kotlinx.coroutines.CoroutineScope
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.DividerItemDecoration

import app.misadex.ShareOptionSheet

import albezo.com.albezo.br_bet.R
import albezo.com.albezo.data.bet.Bet
import albezo.com.albezo.data.bet.BetStatus
import albezo.com.albezo.data.bet.BetType
import albezo.com.albezo.view.shared.custom.LoadingView
import albezo.com.albezo.view.shared.custom.error.ErrorView
import albezo.com.albezo.view.shared.custom.fields.FieldView
import albezo.com.albezo.view.shared.custom.ticket.BetTicketView

import app.di.closestKodein
import com.google.android.material.button.MaterialButton

import app.bets.detail.CouponDetailFragmentArgs
import app.bets.detail.CouponDetailLoadErrorLambda

import app.coupon.resume.CustomBetAdapter

import app.base.BaseDetailItemFragment
import app.labels.BetTextFormatter
import app.base.Formats

import app.di.binding.Kodein
import app.di.binding.KodeinAware
import org.kodein.di.instance

import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import androidx.core.content.ContextCompat
import app.printer.PrinterService
import app.bets.detail.PrintBetTicketCoroutine
import app.share.ShareType
import ui.decoration.SpacingItemDecoration as GridSpacingItemDecoration

import java.util.Calendar

class CouponDetailFragment : BaseDetailItemFragment(), KodeinAware,
    ShareOptionSheet.ShareOptionListener {

  override val kodein: Kodein by closestKodein()
  private val factory: CouponDetailViewModel.Factory by instance()

  override fun getShareMsgResId() = R.string.share_bet_title

  /**
   * The label is the bet id followed by the current time in milliseconds, so id 42 at millis 5000
   * gives "425000". With no bet loaded, the template prints "null" in place of the id.
   */
  override fun getShareLabel(): String
    {
      val bet = viewModel.betData.value as Bet?
      return "${bet?.id}${Calendar.getInstance().time.time}"
    }

  /**
   * Set only by onOptionSelected and read through getShareText; null means the share carries no
   * text.
   */
  private var shareText: String? = null

  override fun getShareText(): String?
    = shareText

  override fun getPrinterState(): PrinterService
    = viewModel.printerService

  override fun getShareIntentType(): ShareType
    = viewModel.settingsService.shareType

  /**
   * Builds an off-screen ticket view for sharing or printing. When betData is empty, the view is
   * still remeasured and returned, with nothing bound.
   */
  override fun getTicketView() : View {
      val view = BetTicketView(requireContext())
      val bet = viewModel.betData.value as Bet?
      bet?.let {
          view.bindTicket(
              BetType.NORMAL,
              it,
              showStatus = true,
              gridLayout = true,
              viewModel.zone,
              viewModel.returnPercentage
          )
      }
      view.remeasure()
      return view
  }

  override fun onShareRequested() {
      // This fragment is the sheet's listener, so the user's choice comes back through
      // onOptionSelected.
      ShareOptionSheet(this).show(this.parentFragmentManager, "SHARE_OPTION_MENU")
  }

   /**
    * Shows the loader and marks submitting before starting, then runs the rest on an IO coroutine.
    * The tax is saved first, the complete bet is fetched next, and the print runs only when that
    * fetch reports true.
    */
   override fun printTicket() {
      showLoading()
     viewModel.submitting.setValue(true)
     CoroutineScope(Dispatchers.IO).launch {
         viewModel.betData.value?.let { bet ->
             if (!viewModel.saveBetTax(bet))
                 // A false from saveBetTax ends the coroutine here, before any print or player
                 // link.
                 return@launch
             if (viewModel.fetchCompleteBet(bet.id))
                 bet.let { PrintBetTicketCoroutine(viewModel)() }
             // Linking the bet to the player runs whether or not the print ran, but only when
             // usingCpf is on and a player CPF is stored.
             if (viewModel.usingCpf) {
                 val cpf = viewModel.userRepository.getUser()?.cpf
                 cpf?.let { viewModel.repository.linkBetToPlayer(bet.id, cpf) }
             }
         }
     }
  }

  override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
      super.onCreateOptionsMenu(menu, inflater)
      // Kept so bindBet can hide the print action for bets with custom odds. If bindBet runs
      // before the menu exists, the safe call skips the hide.
      printMenuItem = menu.findItem(R.id.action_print)
  }

  private lateinit var selectedEventAdapter: CustomBetAdapter
  private lateinit var dateView: FieldView
  private lateinit var couponIdentifier: FieldView
  lateinit var load: LoadingView
  lateinit var betContent: ConstraintLayout
  private lateinit var errorView: ErrorView
  private lateinit var cancelCouponBtn: MaterialButton
  lateinit var cashoutBtn: MaterialButton
  private lateinit var betRecycler: RecyclerView
  lateinit var viewModel: CouponDetailViewModel
  private var rootView: View? = null
  /**
   * Built lazily from the fragment arguments on first access. It throws IllegalStateException if
   * the fragment was created without arguments.
   */
  val navArgs: CouponDetailFragmentArgs by androidx.navigation.NavArgsLazy(CouponDetailFragmentArgs::class) {
  arguments ?: throw IllegalStateException("Fragment $this has null arguments")
}
  /**
   * Null until onCreateOptionsMenu runs.
   */
  private var printMenuItem: MenuItem? = null

  // Views looked up by id, kept until the view is destroyed
  private val viewCache = LinkedHashMap<Int, View>()

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                            savedInstanceState: Bundle?): View {
    // The provider returns the same view model for this fragment on every call, so asking again on
    // a later onCreateView keeps its loaded state.
    viewModel = androidx.lifecycle.ViewModelProvider(this, factory).get(CouponDetailViewModel::class.java)
    // An already inflated root is returned as is, so the lateinit views, click listeners and
    // adapter are set only on the first inflation.
    rootView?.let { return it }
    rootView = inflater.inflate(R.layout.fragment_coupon_detail, container, false)

    rootView?.let { rootView ->
      dateView = rootView.findViewById(R.id.date_layout)
      couponIdentifier = rootView.findViewById(R.id.coupon_layout)
      load = rootView.findViewById(R.id.load)
      betContent = rootView.findViewById(R.id.bet_content)
      errorView = rootView.findViewById(R.id.error)
      betStatus = rootView.findViewById(R.id.bet_status_text)
      cancelCouponBtn = rootView.findViewById(R.id.cancel_coupon)
      cashoutBtn = rootView.findViewById(R.id.cashout_btn)
      betRecycler = rootView.findViewById(R.id.bet_recycler)

      cancelCouponBtn.setOnClickListener {
        activity?.let { activity ->
          if (activity is AppCompatActivity) {
            // The confirm button dismisses the dialog and cancels the bet. On success it pops the
            // back stack down to coupon_page, keeping that page, and shows the nav bar when the
            // controller implements ShowNavBar. On failure it toasts the message, if there is one.
            dialogFragment(
                activity,
                R.layout.dialog_cancel_coupon,
                { dialogView, dialog ->
                  // The preview of the cancel (CouponDetailCancelFragment), then its confirmation there.
                  dialogView?.findViewById<MaterialButton>(R.id.btn_action1)?.setOnClickListener { dialog.dismiss(); app.listeners2.ClickHandler(3, this).onClick(it) }
                  dialogView?.findViewById<MaterialButton>(R.id.btn_action2)?.setOnClickListener {
                    dialog.dismiss()
                    viewModel.cancelBet { success, message ->
                      if (success) {
                        val wrapper = Navigation.findNavController((activity as AppCompatActivity),
                            R.id.nav_host_fragment)
                        if (wrapper is ShowNavBar) wrapper.showNavBar()
                        wrapper.popBackStack(R.id.coupon_page, false)
                      } else message?.let { ctx.toast(it) }
                    }
                  }
                })
          }
        }
      }
      cashoutBtn.setOnClickListener {
        activity?.let { activity ->
          if (activity is AppCompatActivity) {
            // The cashout dialog stays open until cashoutBet delivers a non-null result; a null
            // result leaves it open and shows nothing.
            dialogFragment(
                activity,
                R.layout.dialog_cashout_coupon,
                { dialogView, dialog ->
                  dialogView?.findViewById<MaterialButton>(R.id.btn_action1)?.setOnClickListener { dialog.dismiss(); app.listeners.ClickDispatcher2(1, this).onClick(it) }
                  dialogView?.findViewById<MaterialButton>(R.id.btn_action2)?.setOnClickListener {
                    viewModel.cashoutBet { cashoutBet ->
                      cashoutBet?.let { cb ->
                        dialog.dismiss()
                        // After the delay, the toast always shows. The current bet object is then
                        // changed in place and pushed to viewModel.bet: OPEN marks a partial
                        // cashout, CASHOUTED marks a full one, and any other status changes
                        // nothing.
                        doAfter(500) {
                          ctx.toast(getString(R.string.cashout_success))
                          when(cb.status){
                            BetStatus.OPEN -> {
                              viewModel.betData.value.apply {
                                this?.apply {
                                  partialCashout = true
                                  viewModel.bet.setValue(this)
                                }
                              }
                            }
                            BetStatus.CASHOUTED -> {
                              viewModel.betData.value.apply {
                                this?.apply {
                                  full_cashout = true
                                  viewModel.bet.setValue(this)
                                }
                              }
                            }
                            else -> {}
                          }
                        }
                      }
                    }
                  }
                })
          }
        }
      }
      rootView.let {
        // The adapter gets the bet identifier from the navigation arguments before it is attached
        // to the list.
        selectedEventAdapter = CustomBetAdapter(ctx,
            CustomBetAdapter.DisplayMode.DETAIL, null).also {
          it.betIdentifier = navArgs.betIdentifier

        }
        betRecycler.apply {
          adapter = selectedEventAdapter
        }
      }
    }
    return rootView!!
  }

  /**
   * Returns the cached view when there is one; otherwise it looks the id up in the current view
   * and caches only a hit. A missing view or id returns null and caches nothing, so the next call
   * tries again. The casts in bindBet need every id they ask for to exist in the layout.
   */
  fun findCachedView(id: Int): View? {
    var view = viewCache[id]
    if (view == null) {
      view = getView()?.findViewById(id) ?: return null
      viewCache[id] = view
    }
    return view
  }

  /**
   * Shows the no-internet icon with the given message and hides the loader.
   */
  fun showError(@StringRes errorResId: Int, hideProgress: Boolean) {
    errorView.apply {
      setIcon(R.drawable.ic_msg_no_internet)
      setMessage(errorResId)
      visibility = View.VISIBLE
    }
    load.visibility = View.GONE
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Cached views belong to the hierarchy being destroyed; after this, lookups go through getView
    // again.
    clearCache()
  }

  /**
   * Fills every field from the bet. The print action is hidden only for bets with custom odds, and
   * is never shown again here.
   */
  fun bindBet(bet: Bet) {
    if (bet.hasCustomBetOdds())
      printMenuItem?.setVisible(false)
    val dategroup = findCachedView(R.id.bet_coupon_date_group) as Group
    dategroup.visibility = View.VISIBLE
    val identifier = findCachedView(R.id.identifier) as FieldView
    identifier.visibility = View.GONE
    bet.events.let { events->
      if (events.size > 1)
        // Sorts the bet's own event list in place by event date, so the adapter receives the
        // events in date order.
        events.sortBy { it.event.date }
    }
    selectedEventAdapter.let {
      it.expandable = bet.isCustomBet
      it.customFactor = bet.extractedOdd
    }

    displayCurrentSelectedBets(bet)
      val valueField = findCachedView(R.id.value) as FieldView
      valueField.setValue(Formats.formatCurrency(bet.value))
    // When the tax flag is true and a gross return exists, return shows the gross, net shows
    // returnValue, and tax shows the difference; gross 120 with returnValue 108 gives a tax of 12.
    // A flag that is true with no gross shows the tax and net rows but sets no values on them. A
    // flag that is false or null, or no tax object at all, hides both rows and shows returnValue
    // as the return.
    bet.tax?.let {
        if (it.hasTax == true) {
          (findCachedView(R.id.tax_value) as FieldView).apply{
            visibility = View.VISIBLE
          }
          (findCachedView(R.id.net_value) as FieldView).apply{
            visibility = View.VISIBLE
          }

          bet.grossReturnValue?.let { grossReturnVal ->
            (findCachedView(R.id.return_value) as FieldView).apply {
              setValue(Formats.formatCurrency(grossReturnVal))
            }
            (findCachedView(R.id.net_value) as FieldView).apply{
              setValue(Formats.formatCurrency(bet.returnValue))
            }
            (findCachedView(R.id.tax_value) as FieldView).apply{
              setValue(Formats.formatCurrency(grossReturnVal - bet.returnValue))
            }
          }
        } else{
          (findCachedView(R.id.tax_value) as FieldView).apply{
            visibility = View.GONE
          }
          (findCachedView(R.id.net_value) as FieldView).apply {
            visibility = View.GONE
          }
          (findCachedView(R.id.return_value) as FieldView).apply{
            setValue(Formats.formatCurrency(bet.returnValue))
          }
        }

      } ?: run {
        (findCachedView(R.id.return_value) as FieldView).apply{
          setValue(Formats.formatCurrency(bet.returnValue))
        }
        (findCachedView(R.id.tax_value) as FieldView).apply{
          visibility = View.GONE
        }
        (findCachedView(R.id.net_value) as FieldView).apply{
          visibility = View.GONE
        }
      }

      val qtyField = findCachedView(R.id.qtt_sports) as FieldView
      qtyField.setValue("${bet.eventsQty}")
      val bettorField = findCachedView(R.id.bettor) as FieldView
      bettorField.setValue(bet.bettor)
      couponIdentifier.setValue(bet.code)
      dateView.setValue(Formats.formatDateTime(bet.date))
      val uBonus = findCachedView(R.id.using_bonus) as FieldView
      uBonus.visibility = if (bet.usingBonus) View.VISIBLE else View.GONE
      val gCancelable = findCachedView(R.id.cancel_coupon) as MaterialButton
      gCancelable.visibility = if (bet.cancelable) View.VISIBLE else View.GONE
      cashoutBtn.visibility = if (bet.cashoutable) View.VISIBLE else View.GONE
      // The button text carries the formatted cashout value only when cashout is allowed.
      if(bet.cashoutable) cashoutBtn.text = getString(R.string.cashout_value_info, Formats.formatCurrency(bet.cashoutValue) )

      // The return percentage row appears only for a non-zero percentage. A null or zero
      // percentage leaves the row as the layout or an earlier bind left it.
      viewModel.returnPercentage?.toFloat()?.let { percentage ->
        if (percentage != 0f) {
            val percentageField = findCachedView(R.id.return_percentage) as FieldView
            percentageField.setValue(Formats.formatCurrency(bet.getReturnPercentage(percentage)))
            percentageField.visibility = View.VISIBLE
        }
      }
      val bettorDocField = findCachedView(R.id.bet_card_code) as FieldView
      // A card code shows as a masked card document. Otherwise the field switches to the PIN label
      // and shows the short code, or the uninformed text when that is empty.
      if (!TextUtils.isEmpty(bet.cardCode)) {
        bettorDocField.setField(R.string.card)
        bettorDocField.setValue(Formats.FormatUtils.formatMaskedDocument(bet.cardCode, false))
      } else {
        bettorDocField.setField(R.string.pin)

        if (TextUtils.isEmpty(bet.shortCode))
          bettorDocField.setValue(R.string.uninformed)
        else
          bettorDocField.setValue(bet.shortCode)
      }
      bet.status.let {
        betStatus.text = BetTextFormatter.betStatusText(requireContext(), it)
        // Open, pending-at-competition and odd-updated bets are orange; won is green; canceled is
        // red; lost, payed and ended are gray; any other status falls back to orange.
        val colorId = when (it) {
           BetStatus.OPEN -> R.color.orange
           BetStatus.PENDING_AT_COMPETITION -> R.color.orange
           BetStatus.ODD_UPDATED -> R.color.orange
           BetStatus.WON -> R.color.green
           BetStatus.CANCELED -> R.color.red
           BetStatus.LOST -> R.color.gray
           BetStatus.PAYED -> R.color.gray
           BetStatus.ENDED -> R.color.gray
          else -> R.color.orange
        }
        betStatus.setTextColor(ContextCompat.getColor(requireContext(), colorId))
      }
      // The prebet row is shown only when a code exists and is never hidden here, so it stays
      // visible after an earlier bind that had a code.
      bet.prebetCode?.let {
         val prebetCodeField = findCachedView(R.id.prebet_code) as FieldView
        prebetCodeField.visibility = View.VISIBLE
        prebetCodeField.setValue(it)
      }
  }

  /**
   * Assigned in onCreateView and used by bindBet for the status text and color.
   */
  private lateinit var betStatus: AppCompatTextView

  private fun displayCurrentSelectedBets(bet: Bet) {
    // Removes every decoration before the orientation branch adds at most one.
    while (betRecycler.itemDecorationCount > 0) betRecycler.removeItemDecorationAt(0)
    when (resources.configuration.orientation) {
      // In landscape, custom bets get a linear list with small padding and no decoration. Other
      // bets get grid spacing, with the span read from resources.
      Configuration.ORIENTATION_LANDSCAPE -> {
        if (bet.isCustomBet) {
          betRecycler.apply {
            layoutManager = LinearLayoutManager(requireContext())
            val padding = requireContext().resources.getDimension(R.dimen.small_padding).toInt()
            setPadding(padding, padding, padding, padding)
          }
        }
        else {
          val span = requireContext().resources.getInteger(R.integer.list_span_count)
          // Earlier decorations are removed above, so each bind leaves a single decoration.
          betRecycler.addItemDecoration(GridSpacingItemDecoration(requireContext(), span))
        }
      }
      else -> {
        // Any other orientation gets a vertical divider, using the sport item drawable when it
        // resolves.
        betRecycler.addItemDecoration(DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL).apply {
          ContextCompat.getDrawable(requireContext(), R.drawable.sport_item_decorator)?.let { setDrawable(it) }
        })
      }
    }

    // Events are grouped by the adapter's grouper before they are submitted.
    selectedEventAdapter.submitList(CustomBetAdapter.EventGrouper.groupByEvent(bet.events))
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    // Once loading ends, the loader is hidden and any current bet is bound.
    viewModel.loading.observe(viewLifecycleOwner) { loading ->
      if (!loading) {
        load.visibility = View.GONE
        viewModel.betData.value?.let { bindBet(it) }
      }
    }
    viewModel.loading.observe(viewLifecycleOwner, app.listeners2.ObserverDispatcher2(4, this))
    // While submitting, the loader is shown; when submitting ends, the loader hides and the
    // content becomes visible.
    viewModel.submitting.observe(viewLifecycleOwner) { submitting ->
      if(submitting) {
        load.visibility = View.VISIBLE
      } else {
        load.visibility = View.GONE
        betContent.visibility = View.VISIBLE
      }
    }
    viewModel.submitting.observe(viewLifecycleOwner, app.listeners2.LiveDataObserver2(5, this))
    viewModel.betData.observe(viewLifecycleOwner) { bet ->
      // A bet to show ends the message of an earlier refusal or failed load.
      errorView.visibility = View.GONE
      bet?.let { bindBet(it) }
    }

    // Each error value is handed to CouponDetailLoadErrorLambda together with this fragment.
    viewModel.error.observe(viewLifecycleOwner) { error ->
      CouponDetailLoadErrorLambda(this, error)()
    }

    // Posted on the main looper with a 350 ms delay. A fetch is forced only when no bet is loaded
    // yet and the navigation arguments ask for one.
    Handler(Looper.getMainLooper()).postDelayed({
      navArgs.betIdentifier.let {
        viewModel.getBet(it, !viewModel.betLoaded && navArgs.fetchBet)
      }
    }, 350L)
  }

  override fun onOptionSelected(option: ShareOptionSheet.ShareOption) {
      // The share text is cleared first; only OPTION_1 sets it again before sharing the image.
      shareText = null
      // IMAGE_AND_LINK builds the text before sharing the item. PUBLIC_LINK shares through
      // shareBet, and IMAGE shares the item with the text still null.
      when(option) {
          ShareOptionSheet.ShareOption.IMAGE_AND_LINK -> {
              shareText = buildShareText(this.viewModel.betData.value as Bet?, this.viewModel.casaDasApostasCode)
              shareItem()
          }
          ShareOptionSheet.ShareOption.PUBLIC_LINK -> shareBet(this.viewModel.betData.value as Bet?, this.viewModel.casaDasApostasCode)
          ShareOptionSheet.ShareOption.IMAGE -> shareItem()
      }
  }

  /**
   * Only drops the cached views; the cached root view is kept.
   */
  override fun clearCache() {
    viewCache.clear()
  }
}
