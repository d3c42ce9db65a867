/*
 * Runs the main betting screen: it binds the sport menu, the championship drawer, the live and
 * company mode switches, and a coupon that opens as a bottom sheet in portrait or as a
 * CouponDialog in landscape. The view model's betsRepository.currentBet is the shared state. Menu,
 * adapter and dialog callbacks change it, and refreshCouponView, updateBetValueText and
 * updateBetReturnValue copy it back into the coupon inputs. Destinations reported to
 * onLiveCountChanged decide which menus, drawers and bottom bars show, and onTabSelected fills the
 * bottom bar from the selection count. A bet goes from onBetButtonClicked through validateBet to
 * openBetCoupon, a BetTypeSheet or a popup menu.
 */
package albezo.com.albezo.view

import app.base.createMessageDialogText
import app.base.createMessageDialog
import app.stake.AmountInputFragment
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import android.webkit.URLUtil
import android.widget.FrameLayout
import android.widget.PopupMenu
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.appcompat.widget.SearchView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import jalvatix.BetEventAdapter
import jalvatix.BetEventDelegate
import albezo.com.albezo.br_bet.R
import albezo.com.albezo.data.ChampionshipFilter
import albezo.com.albezo.data.bet.BetType
import albezo.com.albezo.data.bet.SelectedEvent
import albezo.com.albezo.data.company.Advertisement
import albezo.com.albezo.data.company.BetConfig
import albezo.com.albezo.data.company.CompanyInfo
import albezo.com.albezo.data.company.Customization
import albezo.com.albezo.data.company.DorneRelType
import albezo.com.albezo.data.event.EventMode
import albezo.com.albezo.data.event.SportType
import albezo.com.albezo.data.menu.CountEvents
import albezo.com.albezo.data.menu.DorneRelItem
import albezo.com.albezo.data.user.User
import albezo.com.albezo.view.coupon.CouponBetActivity
import albezo.com.albezo.view.login.LoginActivity
import albezo.com.albezo.view.main.home.FilterBar
import albezo.com.albezo.view.shared.custom.LoadingView
import app.misadex.BetTypeSheet
import app.listeners2.ResultAndTabHandler
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import menu.ChampionshipMenu
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputLayout
import com.mikepenz.materialdrawer.widget.MaterialDrawerSliderView
import com.redmadrobot.inputmask.MaskedTextChangedListener
import app.ticket.CouponItemDecoration
import dialog.CouponDialog
import app.soccer.markets.RequestFactory
import app.labels.BetTextFormatter
import app.listeners2.AcceptOddsChangeListener
import app.listeners2.ActionClickListener
import app.listeners2.BetTypeMenuListener
import app.listeners2.DeferredAction
import app.listeners2.CheckedChangeListener
import app.listeners2.ClickActionListener
import app.listeners2.ClickDispatcher
import app.listeners2.ClickHandler
import app.listeners2.ClickableRunnable
import app.listeners2.ClickDispatcher2
import app.listeners2.DispatchingClickListener
import app.listeners2.DepositClickListener
import app.listeners2.DismissListener
import app.listeners2.ClickActionHandler
import app.listeners2.ClickHandler3
import app.listeners2.MainActivityClickListener
import app.listeners2.MainDismissListener
import app.listeners2.NewMainChampionshipListener
import app.listeners2.UiUpdateTask
import app.listeners2.ViewClickListener
import app.listeners2.WhatsAppClickListener
import app.model.quotation.Quotation
import app.coupon.events.Refreshable
import app.home.DorneRelAdapter
import app.home.SubMenuAdapter
import app.flags.SelectedEventListener
import app.flags.ValidationUtils
import app.base.ActionCallback
import app.base.FormatUtils
import app.base.getLastFragment
import app.base.showMessageDialog
import app.base.showMessageDialogText
import app.base.showMessageDialogTextForActivity
import app.main.viewmodel.MainViewModel

class NewMainActivity : BaseMainActivity(),
    DorneRelAdapter.DorneRelAdapterListener,
    FilterBar.FilterListener,
    SelectedEventListener,
    MaterialButton.OnCheckedChangeListener,
    BetEventDelegate,
    AmountInputFragment.AmountCallback,
    BetTypeSheet.BetTypeListener,
    SubMenuAdapter.SubMenuClickListener {

    companion object {
        @JvmField
        val dorneRelNavIds = arrayOf(
            R.id.nav_new_home,
            R.id.nav_home,
            R.id.list_events,
            R.id.nav_list_external_championship_events,
            R.id.nav_casino_games,
            R.id.nav_casino_games_by_type
        )
    }

    var active = true

    /**
     * onClick creates only one of these two: bottomSheetDialog in portrait, couponDialog in
     * landscape. Each opening replaces the instance. Callers show or dismiss both through safe
     * calls, so a null one is skipped.
     */
    var bottomSheetDialog: BottomSheetDialog? = null
    var couponDialog: CouponDialog? = null

    lateinit var liveModeIndicator: View
    lateinit var liveBadge: AppCompatImageView

    lateinit var companyModeIndicator: View
    lateinit var liveModeLayout: ConstraintLayout
    lateinit var bottomMenu: View
    lateinit var championshipFilterBar: FilterBar
    lateinit var championshipDrawerMenu: MaterialDrawerSliderView
    lateinit var championshipBarCardView: CardView
    lateinit var dorneRelLayout: CardView
    lateinit var dorneRelRecycler: RecyclerView
    lateinit var subMenuLayout: LinearLayoutCompat
    lateinit var subMenuRecyclerView: RecyclerView
    lateinit var championshipMenuRecycler: RecyclerView
    lateinit var championshipLoad: LoadingView
    /**
     * Holds the selection summary in both orientations. In landscape it is also the tap target
     * that opens the coupon, in place of bottomMenu.
     */
    lateinit var betQuantityStatus: TextView
    lateinit var couponLoading: ProgressBar
    lateinit var bottomCouponContent: ConstraintLayout
    /**
     * These four views are looked up only in the portrait path of bindViews. They stay null in
     * landscape, so every use goes through a safe call.
     */
    var betIncrementText: AppCompatTextView? = null
    var betDescription: AppCompatTextView? = null
    var couponConcludeBtn: MaterialButton? = null
    var couponRemoveBtn: MaterialButton? = null
    /**
     * The coupon inputs from here on are lateinit and are first assigned when onClick inflates the
     * coupon view. refreshCouponView, updateBetValueText, updateBetReturnValue and
     * setupBettorWatcher read them, so they throw if called before a coupon has been opened once.
     * Each new opening points the fields at the newly inflated views.
     */
    lateinit var betReturnValue: TextInputLayout
    lateinit var betValue: TextInputLayout
    lateinit var bettor: TextInputLayout
    var bettorPhoneInput: TextInputLayout? = null
    lateinit var couponMessage: AppCompatTextView
    lateinit var depositBtn: MaterialButton
    lateinit var searchView: SearchView
    lateinit var printTableBtn: MaterialButton
    lateinit var promotionBtn: MaterialButton
    lateinit var supportBtn: MaterialButton
    lateinit var whatsAppBtn: MaterialButton

    lateinit var dorneRelAdapter: DorneRelAdapter
    lateinit var championshipMenu: ChampionshipMenu
    var couponAdapter: BetEventAdapter? = null

    /**
     * Registered in onCreate, with its results handed to ResultAndTabHandler. onBetTypeSelected
     * uses it to start LoginActivity.
     */
    lateinit var startForResult: ActivityResultLauncher<Intent>

    lateinit var acceptOddsChangeCheckBox: AppCompatCheckBox

    lateinit var subMenuAdapter: SubMenuAdapter

    /**
     * Filled by getCachedView. Only the slider view is ever stored, under its own id.
     */
    val viewCache = LinkedHashMap<Int, View>()

    /**
     * Builds the sport menu adapter from the current menu customization and event mode, passing
     * the location restriction inverted, so a restricted location gives false. With the item
     * animator removed, list rebuilds from submitList swap rows without change animations.
     */
    override fun setupNavigation() {
        dorneRelAdapter = DorneRelAdapter(
            this,
            DorneRelItem(
                customization = viewModel.menuCustomization,
                mode = viewModel.eventMode
            ),
            !viewModel.isLocationRestricted(),
            viewModel.companyRepository.getCustomizations()
        )
        dorneRelRecycler.adapter = dorneRelAdapter
        dorneRelRecycler.itemAnimator = null
    }

    override fun getLayoutResId(): Int = R.layout.activity_new_main

    /**
     * Binds views after the base class has bound its own. Some views depend on orientation. In
     * portrait, bottomMenu and the coupon summary views are bound and bottomMenu takes the taps.
     * In landscape, bottomMenu stays unassigned and betQuantityStatus takes the taps, so later
     * code must check orientation before touching bottomMenu.
     */
    override fun bindViews() {
        super.bindViews()

        championshipDrawerMenu = findViewById(R.id.championship_drawer_menu)
        championshipFilterBar = findViewById(R.id.championship_bar)
        championshipFilterBar.listener = this
        championshipBarCardView = findViewById(R.id.layout_championship_bar)

        liveModeIndicator = findViewById(R.id.live_indicator)
        companyModeIndicator = findViewById(R.id.company_indicator)
        liveModeLayout = findViewById(R.id.live_mode)
        liveBadge = findViewById(R.id.live_badge)

        val info = viewModel.companyRepository.getCompanyInfo()
        // The live switch is wired and its badge animated only when company info says live is
        // enabled. A missing company info also hides the live switch.
        if (info?.company?.isLiveEnable() == true) {
            liveModeLayout.setOnClickListener(ViewClickListener(0, this))
            val anim = AnimationUtils.loadAnimation(this, R.anim.live_badge_anim)
            liveBadge.startAnimation(anim)
        } else {
            liveModeLayout.visibility = View.GONE
        }

        findViewById<ConstraintLayout>(R.id.company_mode).setOnClickListener(
            MainActivityClickListener(this, 0)
        )
        val companyTitle: AppCompatImageView = findViewById(R.id.company_title)

        dorneRelLayout = findViewById(R.id.sports_menu_layout)
        dorneRelRecycler = findViewById(R.id.sports_menu_recycler_view)
        subMenuLayout = findViewById(R.id.sports_sub_menu_layout)
        subMenuRecyclerView = findViewById(R.id.sub_menu_recycler_view)

        subMenuAdapter = SubMenuAdapter(this)
        subMenuRecyclerView.adapter = subMenuAdapter

        betQuantityStatus = findViewById(R.id.bet_quantity_status)
        if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            bottomMenu = findViewById(R.id.bet_69_bottom_menu)
            bottomMenu.setOnClickListener(this)
        } else {
            betQuantityStatus.setOnClickListener(this)
        }

        bottomCouponContent = findViewById(R.id.bottom_coupon_content)
        couponLoading = findViewById(R.id.coupon_loading)
        championshipMenuRecycler = findViewById(R.id.championship_menu_recycler_view)
        championshipLoad = findViewById(R.id.bet_69_championship_load)

        if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            betDescription = findViewById(R.id.bet_description)
            betIncrementText = findViewById(R.id.bet_increment_txt)
            couponConcludeBtn = findViewById(R.id.coupon_conclude_btn)
            couponRemoveBtn = findViewById(R.id.coupon_remove_icon)
        }

        // In landscape these buttons were never looked up, so the safe calls skip both.
        couponConcludeBtn?.setOnClickListener(this)
        couponRemoveBtn?.setOnClickListener(ClickDispatcher(0, this))

        depositBtn = findViewById(R.id.deposit_button_home)
        depositBtn.setOnClickListener(DepositClickListener(0, this))

        searchView = findViewById(R.id.search_view_home)
        printTableBtn = findViewById(R.id.print_table_btn)
        // Clearing iconTint lets icons loaded by setupCouponButton keep their own colours instead
        // of being tinted.
        promotionBtn = findViewById<MaterialButton>(R.id.promotion_btn).also { it.iconTint = null }
        supportBtn = findViewById<MaterialButton>(R.id.support_btn).also { it.iconTint = null }
        whatsAppBtn = findViewById(R.id.whatsapp_btn)

        // Either page is null when company info or its config is missing. setupCouponButton then
        // leaves the button as the layout set it.
        val supportPage = viewModel.getCompanyInfo()?.config?.supportPage
        val promotionsPage = viewModel.getCompanyInfo()?.config?.promotionsPage
        setupCouponButton(supportPage, supportBtn)
        setupCouponButton(promotionsPage, promotionBtn)

        val whatsapp = viewModel.getCompanyInfo()?.company?.whatsapp
        // The WhatsApp button is shown only for a non-empty number. Otherwise its visibility stays
        // as inflated.
        if (!whatsapp.isNullOrEmpty()) {
            whatsAppBtn.visibility = View.VISIBLE
            whatsAppBtn.setOnClickListener(WhatsAppClickListener(this, whatsapp))
        }
    }

    /**
     * Taps on the value field go to DispatchingClickListener. Every change in the bettor field is
     * written straight into currentBet.bettor, so the repository holds what the field shows.
     * bettor points at the latest inflated coupon, so each call attaches a watcher to that new
     * field only.
     */
    fun setupBettorWatcher() {
        betValue.editText?.setOnClickListener(DispatchingClickListener(0, this))
        bettor.editText?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {}
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                viewModel.betsRepository.currentBet.bettor = bettor.editText?.text.toString()
            }
        })
    }

    /**
     * Shows currentBet.value as currency. onValueConfirmed calls it after the amount input returns
     * a value.
     */
    fun updateBetValueText() {
        betValue.editText?.setText(FormatUtils.formatCurrency(viewModel.betsRepository.currentBet.value))
    }

    /**
     * For a logged-in user the return is recomputed through getReturnValue with the bet config,
     * which may be null. A guest sees the returnValue already stored on the bet.
     */
    fun updateBetReturnValue() {
        if (viewModel.isLoggedIn()) {
            betReturnValue.editText?.setText(
                FormatUtils.formatCurrency(viewModel.betsRepository.currentBet.getReturnValue(viewModel.getBetConfig()))
            )
        } else {
            betReturnValue.editText?.setText(
                FormatUtils.formatCurrency(viewModel.betsRepository.currentBet.returnValue)
            )
        }
    }

    /**
     * The button is shown and wired only when the config is enabled and its url passes
     * URLUtil.isValidUrl. In every other case, including a null config, nothing changes. The icon
     * is requested at 22.8 times the screen density; at density 2.0 that is 45.6, truncated to 45
     * px on each side. An icon url that fails the check leaves the layout's icon in place.
     */
    fun setupCouponButton(
        config: CompanyInfo.DepositBarButtonConfig?,
        button: MaterialButton
    ) {
        if (config?.enable == true && URLUtil.isValidUrl(config.url)) {
            val iconHeight = (button.context.resources.displayMetrics.density * 22.8f).toInt()
            val iconWidth = (button.context.resources.displayMetrics.density * 22.8f).toInt()

            if (URLUtil.isValidUrl(config.icon)) {
                Glide.with(button.context)
                    .load(config.icon)
                    .override(iconWidth, iconHeight)
                    .into(IconTarget(button))
            }

            button.visibility = View.VISIBLE
            button.setOnClickListener(ClickActionListener(this, 0, config))
        }
    }

    /**
     * Copies currentBet into the open coupon view in this order: value, bettor, phone, grouped
     * selections, the changed-odds message, and last the return value.
     */
    fun refreshCouponView() {
        updateBetValueText()

        val currentBettor = viewModel.betsRepository.currentBet.bettor
        var bettorName: String? = currentBettor

        // Without a bettor, a logged-in user's first name is used
        if (currentBettor.isEmpty()) {
            val userRepository = viewModel.userRepository
            if (userRepository.isLoggedIn) {
                bettorName = userRepository.getUser()?.name
                // Take a user named "Ana Maria": the name holds a space, indexOf gives 3, and
                // bettorName becomes "Ana". A one-word name such as "Ana" skips this block and is
                // used whole. A null or empty name yields no index of 0 or more, so bettorName
                // becomes null.
                if (bettorName.isNullOrEmpty() || bettorName.contains(" ")) {
                    val firstSpace = userRepository.getUser()?.name?.indexOf(" ")
                    bettorName = if (firstSpace != null && firstSpace >= 0) {
                        bettorName?.substring(0, firstSpace)
                    } else {
                        null
                    }
                }
            } else {
                bettorName = null
            }
        }
        // When a bettor was already set, bettorName equals it and is written back unchanged. A
        // null or empty name stores nothing, and the field then falls back to the bet's own
        // bettor, which is empty in that case.
        if (!bettorName.isNullOrEmpty()) {
            viewModel.betsRepository.currentBet.bettor = bettorName
        }
        bettor.editText?.setText(bettorName ?: viewModel.betsRepository.currentBet.bettor)

        val bettorPhone = viewModel.betsRepository.currentBet.bettorPhone
        // An empty stored phone leaves the phone field untouched.
        if (bettorPhone.isNotEmpty()) {
            bettorPhoneInput?.editText?.setText(bettorPhone)
        }

        val events = viewModel.betsRepository.currentBet.events.toMutableList()

        // Selections are grouped by event id, so one list item holds every selection of an event.
        // Selections A1 and A2 on event A plus B1 on event B give [[A1, A2], [B1]]. The adapter
        // exists only after onClick, so before that nothing is submitted. The full data-set
        // notification is skipped when the coupon is empty.
        couponAdapter?.let { adapter ->
            val groupedEvents = events.groupBy { it.event.id }
            adapter.submitList(groupedEvents.values.toList())
            if (events.size > 0) {
                adapter.notifyDataSetChanged()
            }
        }

        // The message shows only while the bet reports modified quotations.
        if (viewModel.betsRepository.currentBet.hasModifiedQuotations()) {
            couponMessage.visibility = View.VISIBLE
        } else {
            couponMessage.visibility = View.GONE
        }

        updateBetReturnValue()
    }

    /**
     * Decides the deposit button after the base class has updated the profile bar. A guest or a
     * CLIENT always sees it. Any other user sees it only when the company and the user's zone both
     * enable online agents and the type is AGENT, MANAGER or SUPERVISOR. For example, a MANAGER
     * whose zone has onlineAgent disabled gets View.GONE.
     */
    override fun updateProfileBar(user: User?) {
        super.updateProfileBar(user)
        val canShowDeposit = when {
            user == null || user.type == User.Type.CLIENT -> true
            else -> {
                val company = viewModel.companyRepository.getCompanyInfo()?.company
                company?.onlineAgent == true &&
                        user.zone?.onlineAgent?.enable == true &&
                        (user.type == User.Type.AGENT ||
                                user.type == User.Type.MANAGER ||
                                user.type == User.Type.SUPERVISOR)
            }
        }
        depositBtn.visibility = if (canShowDeposit) View.VISIBLE else View.GONE
    }

    /**
     * The bar shows the new filter at once. The DeferredAction carrying the same filter runs on
     * the main looper 500 ms later.
     */
    override fun onChampionshipFilterChanged(championshipFilter: ChampionshipFilter) {
        championshipFilterBar.setSelectedChampionshipFilter(championshipFilter)
        Handler(Looper.getMainLooper()).postDelayed(DeferredAction(this, championshipFilter, 0), 500L)
    }

    /**
     * Keeps only advertisements for MOBILE of type TOP_MAIN_SCREEN that pass isValid. The
     * comparator calls every pair equal and sortedWith is a stable sort, so the config's order is
     * kept. A missing info, config or list leaves viewModel.advertisements untouched, while an
     * empty filtered list is still published.
     */
    override fun onCompanyInfoLoaded(info: CompanyInfo?) {
        val advertisements = info?.config?.advertisements
            ?.filter {
                it.device == Advertisement.Device.MOBILE &&
                        it.type == Advertisement.Type.TOP_MAIN_SCREEN &&
                        it.isValid()
            }
            ?.sortedWith(AdvertisementComparator())

        advertisements?.let { viewModel.advertisements.value = it }
    }

    /**
     * Reports every pair as equal, so sorting with it never reorders anything.
     */
    private class AdvertisementComparator : Comparator<Advertisement> {
        override fun compare(a: Advertisement, b: Advertisement): Int = 0
    }

    /**
     * Glide target that sets the loaded drawable as the button icon. When the load is cleared, the
     * current icon stays in place.
     */
    private class IconTarget(private val button: MaterialButton) : CustomTarget<Drawable>() {
        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
            button.icon = resource
        }

        override fun onLoadCleared(placeholder: Drawable?) {
        }
    }

    // Always resolves the slider view, whatever id is asked for
    override fun getCachedView(id: Int): View? {
        // The lookup is cached only when findViewById finds the view, so a miss is tried again on
        // the next call.
        var cachedView: View? = viewCache[R.id.slider]
        if (cachedView == null) {
            cachedView = findViewById(R.id.slider)
            if (cachedView != null) viewCache[R.id.slider] = cachedView
        }
        return cachedView
    }

    /**
     * The safe cast makes this do nothing when the input method service is unavailable.
     */
    fun hideKeyboard(view: View) {
        val manager = getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        manager?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * Must run after bettorPhoneInput has been assigned from the coupon view, because editText!!
     * throws when the input or its edit text is missing. The mask listener formats typed digits
     * into the pattern and stores only the extracted value, without mask characters, in
     * currentBet.bettorPhone. MaskedTextChangedListener is both a TextWatcher and a focus
     * listener, so it is attached as both.
     */
    fun setupCouponPhoneMask() {
        val editText = bettorPhoneInput?.editText
        val listener = MaskedTextChangedListener(
            "([00]) [0] [0000]-[0000]",
            editText!!,
            null,
            object : MaskedTextChangedListener.ValueListener {
                override fun onTextChanged(maskFilled: Boolean, extractedValue: String, formattedValue: String) {
                    viewModel.betsRepository.currentBet.bettorPhone = extractedValue
                }
            }
        )
        bettorPhoneInput?.editText?.addTextChangedListener(listener)
        bettorPhoneInput?.editText?.onFocusChangeListener = listener
    }

    /**
     * Registers the result launcher, then wires the championship menu and a drawer listener.
     * registerForActivityResult has to be called before the activity is started, which puts it
     * here. championshipMenuRecycler and dorneRelAdapter are lateinit and must already be assigned
     * when super.onCreate returns, or the lines below throw.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        startForResult = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            ResultAndTabHandler(0, this) as ActivityResultCallback<ActivityResult>
        )

        // The menu's adapter sends its clicks to NewMainChampionshipListener before it is attached
        // to the recycler.
        championshipMenu = ChampionshipMenu(1)
        val menuAdapter = championshipMenu.adapter
        menuAdapter.onClickListener = NewMainChampionshipListener(this)
        championshipMenuRecycler.adapter = menuAdapter

        updateMenuState()

        // Rebuilds the championship menu only when the loaded request or the customization type
        // differs from the current one. Dragging or settling any drawer shows the loading view
        // early, unless it is already visible. Opening the championship drawer records the request
        // and type as loaded, fills the menu and clears loading. Opening it again with nothing
        // changed skips both steps.
        val drawerListener = object : DrawerLayout.DrawerListener {
            override fun onDrawerStateChanged(newState: Int) {
                if (DrawerLayout.STATE_DRAGGING == newState || DrawerLayout.STATE_SETTLING == newState) {
                    if (championshipLoad.visibility != View.VISIBLE &&
                        (viewModel.loadedChampionshipRequest != viewModel.championshipRequest ||
                                viewModel.championshipCustomization.type != viewModel.menuCustomization.type)
                    ) {
                        onLoadingChanged(true)
                        viewModel.setLoading(true)
                    }
                }
            }

            override fun onDrawerOpened(drawerView: View) {
                if (drawerView.id == R.id.championship_drawer_menu) {
                    if (viewModel.loadedChampionshipRequest != viewModel.championshipRequest ||
                        viewModel.championshipCustomization.type != viewModel.menuCustomization.type
                    ) {
                        viewModel.loadedChampionshipRequest = viewModel.championshipRequest
                        viewModel.championshipCustomization.type = viewModel.menuCustomization.nonNullType
                        championshipMenu.setData(
                            viewModel.championshipFilter.value,
                            viewModel.getMenuEvents()
                        )
                        viewModel.setLoading(false)
                    }
                }
            }

            override fun onDrawerClosed(drawerView: View) {}

            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {}
        }

        drawerLayout.addDrawerListener(drawerListener)
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onResume() {
        super.onResume()
        Log.d("NewMainActivity", "Call Debug 4 ")
    }

    /**
     * INVISIBLE rather than GONE keeps the space of both views in the layout, so the coupon area
     * keeps its size while the spinner shows.
     */
    override fun setProgressVisible(loading: Boolean) {
        couponLoading.visibility = if (loading) View.VISIBLE else View.INVISIBLE
        bottomCouponContent.visibility = if (loading) View.INVISIBLE else View.VISIBLE
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        event.action
        return super.dispatchTouchEvent(event)
    }

    /**
     * Both selection handlers change the bet through the view model, then refresh the top fragment
     * only if it implements Refreshable.
     */
    override fun onEventSelected(selectedEvent: SelectedEvent) {
        viewModel.addSelectedEvent(selectedEvent)
        refreshCouponFragment()
    }

    override fun onEventDeselected(selectedEvent: SelectedEvent) {
        viewModel.removeSelectedEvent(selectedEvent)
        refreshCouponFragment()
    }

    override fun onEventAction(eventId: String, action: Quotation?) {
        // A null quotation (the custom bet row's remove) drops every selection of the event.
        if (action != null) viewModel.removeQuotedEvent(eventId, action) else viewModel.removeEvent(eventId)
        // refreshCouponView reads the lateinit coupon inputs, so this callback relies on the
        // coupon having been opened. The BetEventAdapter that calls it is created there.
        refreshCouponView()
        refreshCouponFragment()

        // Once the last selection is gone, dismiss is called on both coupon containers, and the
        // safe calls skip whichever was never created.
        if (viewModel.betsRepository.currentBet.events.toMutableList().size == 0) {
            bottomSheetDialog?.dismiss()
            couponDialog?.dismiss()
        }
    }

    /**
     * Only the last fragment in supportFragmentManager is refreshed, and only when it implements
     * Refreshable. Any other fragment is left alone.
     */
    fun refreshCouponFragment() {
        val lastFragment = supportFragmentManager.getLastFragment()
        if (lastFragment is Refreshable) {
            lastFragment.refresh()
        }
    }

    override fun onFilterClicked() {
        drawerLayout.openDrawer(championshipDrawerMenu)
    }

    /**
     * Stores the amount from the amount input on the bet, then redraws the value and the return
     * derived from it.
     */
    override fun onValueConfirmed(value: Float) {
        viewModel.betsRepository.currentBet.value = value
        updateBetValueText()
        updateBetReturnValue()
    }

    override fun onEventCountChanged(numEvents: Int) {
    }

    override fun onCheckedChanged(button: MaterialButton, isChecked: Boolean) {
    }

    /**
     * Keeps the new counts on the adapter and rebuilds its items around the current selection, so
     * the counts show at once.
     */
    override fun onCountEventsChanged(countEvents: CountEvents) {
        dorneRelAdapter.countEvents = countEvents
        dorneRelAdapter.submitList(
            dorneRelAdapter.buildItems(
                countEvents,
                dorneRelAdapter.selectedItem
            )
        )
    }

    /**
     * A null info changes nothing. The menu list is rebuilt only when the menu config differs from
     * the one the adapter holds, so an update with the same config causes no rebuild.
     */
    override fun onCompanyInfoUpdated(companyInfo: CompanyInfo?) {
        companyInfo?.let {
            dorneRelAdapter.casinoEnabled = it.company.enableCasino
            dorneRelAdapter.showVirtualSports = it.company.virtualSports
            it.company.liveCasino
            if (dorneRelAdapter.menuConfig != it.config.menu) {
                dorneRelAdapter.menuConfig = it.config.menu
                dorneRelAdapter.submitList(
                    dorneRelAdapter.buildItems(
                        dorneRelAdapter.countEvents,
                        dorneRelAdapter.selectedItem
                    )
                )
            }

            dorneRelAdapter.showSpecialSports = it.company.oddsProviders?.betRadar?.enable == true
            dorneRelAdapter.showResults = it.company.sportRadar?.liveScore?.enable == true
            dorneRelAdapter.showStatistics = it.company.sportRadar?.statsCenter?.enable == true
        }
    }

    /**
     * Casino entries are allowed for guests and CLIENT users only, and the list is rebuilt only
     * when that flag flips. A CLIENT logging out stays true, so there is no rebuild. An AGENT
     * logging in turns it from true to false and rebuilds.
     */
    override fun onUserChanged(user: User?) {
        val hadCasino = dorneRelAdapter.showCasino
        dorneRelAdapter.showCasino = user == null || user.type == User.Type.CLIENT
        if (hadCasino != dorneRelAdapter.showCasino) {
            dorneRelAdapter.submitList(
                dorneRelAdapter.buildItems(
                    dorneRelAdapter.countEvents,
                    dorneRelAdapter.selectedItem
                )
            )
        }
    }

    /**
     * Simulates a tap on the portrait conclude button, which onClick treats as a request to open
     * the coupon. In landscape the field was never bound, so this does nothing.
     */
    override fun onSharedBetAdded() {
        couponConcludeBtn?.callOnClick()
    }

    /**
     * checked switches to LIVE and unchecked back to PRE_MATCH, and both rebuild the sport menu
     * around a new selected item. In LIVE, a customization of type NONE falls back to
     * viewModel.menuCustomization. A regular type then opens through onDorneRelSelected, an EVENT
     * type navigates to its event query, and any other type only updates the menu. PRE_MATCH
     * clears the sub menu and menu customization, then goes to the home events action unless
     * already on nav_new_home.
     */
    fun setEventMode(
        checked: Boolean,
        customization: Customization = Customization.createEmpty()
    ) {
        Log.d("EVENT_MODE", "Mode iS Checked: $checked")
        if (checked) {
            val mode = EventMode.LIVE
            viewModel.updateSelectedCustomization(mode)
            val selectedCustomization =
                if (customization.nonNullType == DorneRelType.NONE) viewModel.menuCustomization else customization
            val selectedItem = DorneRelItem(customization = selectedCustomization, mode = mode)
            dorneRelAdapter.selectedItem = selectedItem
            val countEvents = viewModel.repository.eventsCounter.value
            dorneRelAdapter.mode = mode
            dorneRelAdapter.submitList(
                dorneRelAdapter.buildItems(
                    countEvents,
                    dorneRelAdapter.selectedItem
                )
            )

            val type = selectedItem.customization.type
            if (type != null && !type.isCustomMenu()) {
                onDorneRelSelected(
                    selectedItem.mode,
                    selectedItem.customization,
                    selectedItem.customization
                )
            } else {
                if (selectedItem.customization.type == DorneRelType.EVENT) {
                    val sportType = viewModel.menuCustomization.nonNullType.sportType
                    // An EVENT customization must carry an identifier, or the !! below throws.
                    val directions = RequestFactory.createEventQuery(
                        sportType,
                        selectedItem.customization.identifier!!,
                        viewModel.eventMode,
                        null,
                        false
                    )
                    navController.navigate(directions)
                }
            }
        } else {
            resetSubMenuState()
            viewModel.menuCustomization = Customization.createEmpty()
            val mode = EventMode.PRE_MATCH
            viewModel.eventMode = mode
            val selectedItem =
                DorneRelItem(
                    customization = Customization.createEmpty(),
                    mode = mode
                )
            dorneRelAdapter.selectedItem = selectedItem
            val countEvents = viewModel.repository.eventsCounter.value
            dorneRelAdapter.mode = mode
            dorneRelAdapter.submitList(
                dorneRelAdapter.buildItems(
                    countEvents,
                    dorneRelAdapter.selectedItem
                )
            )
            val currentDest = navController.currentDestination
            if (currentDest == null || currentDest.id != R.id.nav_new_home) {
                navController.navigate(R.id.home_events_action, Bundle(), null)
            }
        }
    }

    /**
     * The loading state is shown at once. Hiding it is left to a UiUpdateTask posted 200 ms later
     * on the main looper.
     */
    override fun onLoadingChanged(loading: Boolean) {
        if (loading) {
            championshipMenuRecycler.visibility = View.INVISIBLE
            championshipLoad.visibility = View.VISIBLE
        } else {
            Handler(Looper.getMainLooper()).postDelayed(UiUpdateTask(0, this), 200L)
        }
    }

    /**
     * Unchecks every sport menu entry. onCreate calls it once the adapter is in place.
     */
    override fun updateMenuState() {
        dorneRelAdapter.clearChecked()
    }

    /**
     * Returns true only when the back press was used to close the championship drawer; every other
     * back press is left to the caller. On nav_home the sub menu selection is cleared first,
     * whether or not the drawer was open.
     */
    override fun handleCustomBack(): Boolean {
        val currentDestination = navController.currentDestination
        if (currentDestination != null && currentDestination.id == R.id.nav_home) {
            subMenuAdapter.clearChecked()
            subMenuAdapter.previouslyChecked = null
        }
        if (drawerLayout.isDrawerOpen(championshipDrawerMenu)) {
            drawerLayout.closeDrawer(championshipDrawerMenu)
            return true
        }
        return false
    }

    fun onCompanyModeClicked() {
        updateLiveMode()
    }

    override fun updateCountEvents() {
    }

    /**
     * LOCK_MODE_LOCKED_CLOSED keeps the championship drawer shut and stops swipes from opening it
     * until onLiveCountChanged unlocks it on nav_home.
     */
    fun lockChampionshipDrawer() {
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, championshipDrawerMenu)
    }

    /**
     * Both branches end in pre-match mode with the company indicator shown. A restricted location
     * calls setEventMode(false) even when pre-match is already active. Otherwise openCompanyMode
     * does nothing if pre-match is already set.
     */
    fun updateLiveMode() {
        if (viewModel.isLocationRestricted()) {
            setEventMode(false)
            liveModeIndicator.visibility = View.GONE
            companyModeIndicator.visibility = View.VISIBLE
        } else {
            openCompanyMode()
        }
    }

    /**
     * Does nothing when the sport menu adapter is already in LIVE mode, so repeated calls do not
     * rerun the mode switch or its navigation.
     */
    fun enableLiveMode(customization: Customization) {
        if (dorneRelAdapter.mode != EventMode.LIVE) {
            setEventMode(true, customization)
            liveModeIndicator.visibility = View.VISIBLE
            companyModeIndicator.visibility = View.GONE
        }
    }

    /**
     * A custom-bet coupon with exactly one selection is refused at once with a dialog. Otherwise
     * showBetTypeMenu chooses between the plain path and a choice of bet type.
     */
    fun onBetButtonClicked(view: View, button: MaterialButton) {
        hideKeyboard(view)
        val hasCustomBetOdds = viewModel.betsRepository.currentBet.hasCustomBetOdds()
        if (hasCustomBetOdds && viewModel.betsRepository.currentBet.events.size == 1) {
            createMessageDialog(
                this,
                layoutInflater,
                R.string.custom_bet_min_limit_title,
                R.string.custom_bet_min_limit_message,
                null
            )
            return
        }

        // The bet type menu is offered when a bonus can be used
        val showBetTypeMenu =
            if (viewModel.betsRepository.currentBet.hasCustomBetOdds() &&
                viewModel.companyRepository.getCustomBetConfig()?.enableBonus == true
            ) {
                true
            } else if (!viewModel.betsRepository.currentBet.hasCustomBetOdds()) {
                // Without custom odds, the menu appears only for a CLIENT with bonus credits above
                // zero whose bonus config has no mode or leaves balance usage to the user. A
                // client with 10 bonus credits and no mode gets the menu; the same client with 0
                // credits takes the plain path.
                val mode = viewModel.companyRepository.getBonusBetConfig()?.balanceUsageMode
                val user = viewModel.userRepository.getUser()
                user != null && user.type == User.Type.CLIENT && user.bonusCredits > 0f &&
                        (mode == null || BetConfig.BalanceUsageMode.USER_CHOICE == mode)
            } else {
                false
            }

        // The plain path validates a NORMAL bet without bonus. A logged-in user goes straight to
        // the coupon activity, and a guest who passes validation gets the BetTypeSheet. A failed
        // validation has already shown its own dialog, so nothing more happens.
        if (!showBetTypeMenu) {
            val type = BetType.NORMAL
            if (validateBet(type, false)) {
                if (viewModel.isLoggedIn()) {
                    openBetCoupon(type.name, false)
                    return
                }
                BetTypeSheet(this, viewModel.getCompanyInfo(), viewModel.betsRepository.currentBet.hasLiveGames())
                    .show(supportFragmentManager, "BET_OPTION_MENU")
            }
            return
        }

        // The popup inflates the bet_credit menu, and BetTypeMenuListener receives the choice.
        // Guests get the BetTypeSheet here too.
        if (viewModel.isLoggedIn()) {
            val themedContext = ContextThemeWrapper(this, R.style.BetTypePopupMenuStyle)
            val menu = PopupMenu(themedContext, button)
            menu.menuInflater.inflate(R.menu.bet_credit, menu.menu)
            menu.setOnMenuItemClickListener(BetTypeMenuListener(this))
            menu.show()
        } else {
            BetTypeSheet(this, viewModel.getCompanyInfo(), viewModel.betsRepository.currentBet.hasLiveGames())
                .show(supportFragmentManager, "BET_OPTION_MENU")
        }
    }

    /**
     * Custom menu types navigate directly from here. Any other type goes to onDorneRelSelected
     * together with the previous customization. Whichever branch ran, the sub menu row is then set
     * from the new item.
     */
    override fun onSelectionChanged(item: DorneRelItem, oldCustomization: Customization) {
        val itemType = item.customization.type
        if (itemType != null && itemType.isCustomMenu()) {
            when (item.customization.type) {
                DorneRelType.EVENT -> {
                    // Events from the sport menu are always queried as SOCCER with the last flag
                    // true, and a missing identifier makes !! throw.
                    val directions = RequestFactory.createEventQuery(
                        SportType.SOCCER,
                        item.customization.identifier!!,
                        viewModel.eventMode,
                        null,
                        true
                    )
                    navController.navigate(directions)
                    setMainTitle(item.customization.name)
                }

                DorneRelType.GROUP -> {
                    navController.navigate(
                        RequestFactory.createMenuGroupQuery(
                            item.customization.nonNullType,
                            title = item.customization.identifier,
                            groupType = DorneRelType.GROUP
                        )
                    )
                }

                DorneRelType.LEAGUE -> {
                    // The championship filter is set to the league's name first. The menu group
                    // query then opens under the current menu customization type, titled with the
                    // item's identifier, which must not be null.
                    viewModel.setChampionshipFilter(
                        ChampionshipFilter(
                            type = ChampionshipFilter.FilterType.CHAMPIONSHIP,
                            championship = item.customization.name
                        )
                    )
                    navController.navigate(
                        RequestFactory.createMenuGroupQuery(
                            viewModel.menuCustomization.nonNullType,
                            title = item.customization.identifier!!
                        )
                    )
                }

                DorneRelType.STATISTICS -> {
                    // Statistics open only when sportRadar exists and statsCenter is enabled with
                    // a url, which goes into the bundle under "url". In any other case the tap
                    // does nothing.
                    val sportRadar = viewModel.companyRepository.companyStorage.companyInfoLiveData.value?.company?.sportRadar
                    if (sportRadar != null) {
                        val enabled = sportRadar.statsCenter?.enable
                        val url = sportRadar.statsCenter?.url
                        if (enabled == true && url != null) {
                            val bundle = Bundle().apply { putString("url", url) }
                            navController.navigate(R.id.open_statistics_action, bundle, null)
                        }
                    }
                }

                DorneRelType.RESULTS -> {
                    // Uses the same rule as statistics, checking liveScore and navigating with
                    // open_results_action.
                    val sportRadar = viewModel.companyRepository.companyStorage.companyInfoLiveData.value?.company?.sportRadar
                    if (sportRadar != null) {
                        val enabled = sportRadar.liveScore?.enable
                        val url = sportRadar.liveScore?.url
                        if (enabled == true && url != null) {
                            val bundle = Bundle().apply { putString("url", url) }
                            navController.navigate(R.id.open_results_action, bundle, null)
                        }
                    }
                }

                else -> {}
            }
        } else {
            onDorneRelSelected(item.mode, item.customization, oldCustomization)
        }

        // The sub menu shows only in PRE_MATCH, and only when at least one entry is enabled and
        // has a type. For example, a submenu of three entries where one enabled entry has a type
        // is shown, and all three entries are submitted, disabled ones included.
        if (item.mode == EventMode.PRE_MATCH) {
            val submenu = item.customization.submenu
            if (submenu != null) {
                val activeCount = submenu.count { it.enable && it.type != null }
                if (activeCount > 0) {
                    subMenuRecyclerView.visibility = View.VISIBLE
                    subMenuAdapter.submitList(submenu)
                } else {
                    subMenuRecyclerView.visibility = View.GONE
                }
            } else {
                subMenuRecyclerView.visibility = View.GONE
            }
        } else {
            subMenuRecyclerView.visibility = View.GONE
        }
    }

    override fun onLiveCountChanged(destination: Int) {
        // The sport and sub menus stay visible only on the destinations in dorneRelNavIds.
        if (dorneRelNavIds.contains(destination)) {
            dorneRelLayout.visibility = View.VISIBLE
            subMenuLayout.visibility = View.VISIBLE
        } else {
            dorneRelLayout.visibility = View.GONE
            subMenuLayout.visibility = View.GONE
        }

        // Drawer rules per destination: nav_home unlocks the drawer unless the menu customization
        // is a CHALLENGE sport. The external championship list locks it but shows the bar, with no
        // listener on it. Every other destination hides the bar and locks the drawer; nav_new_home
        // gets its lock from the check just below.
        when (destination) {
            R.id.nav_home -> {
                if (SportType.CHALLENGE == viewModel.menuCustomization.type?.sportType) {
                    setChampionshipBarVisible(false)
                    lockChampionshipDrawer()
                } else {
                    drawerLayout.setDrawerLockMode(
                        DrawerLayout.LOCK_MODE_UNLOCKED,
                        championshipDrawerMenu
                    )
                    championshipFilterBar.listener = this
                }
            }

            R.id.nav_list_external_championship_events -> {
                lockChampionshipDrawer()
                setChampionshipBarVisible(true)
                championshipFilterBar.listener = null
            }

            R.id.nav_new_home -> {
                setChampionshipBarVisible(false)
                subMenuRecyclerView.visibility = View.GONE
            }

            else -> {
                setChampionshipBarVisible(false)
                lockChampionshipDrawer()
            }
        }

        // Landing on nav_new_home also drops the menu customization, so the next sport menu
        // selection starts from empty.
        if (R.id.nav_new_home == destination) {
            lockChampionshipDrawer()
            viewModel.menuCustomization = Customization.createEmpty()
        }

        // This destination list must match the one in onTabSelected, which shows the bottom bar
        // only on these destinations. Here, a hidden bottom bar is re-evaluated from
        // eventCountData. On every other destination the bar is hidden.
        if (R.id.nav_new_home == destination
            || R.id.nav_home == destination
            || R.id.list_events == destination
            || R.id.more_odds_tab_dest == destination
            || R.id.more_odds_fight_dest == destination
            || R.id.nav_list_external_championship_events == destination
        ) {
            // bottomMenu is bound only in portrait, so the orientation check picks which bar to
            // inspect. Reading bottomMenu in landscape would throw.
            if ((if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT)
                    (bottomMenu.visibility != View.VISIBLE)
                else (betQuantityStatus.visibility != View.VISIBLE)
                )
            ) {
                viewModel.eventCountData.value?.let { onTabSelected(it) }
            }
        } else {
            setBottomMenuVisible(false)
        }
        // The search view is hidden on nav_home and both casino destinations. The print table
        // button shows only on nav_home.
        searchView.visibility = if (destination == R.id.nav_home || R.id.nav_casino_games == destination || R.id.nav_casino_games_by_type == destination) View.GONE else View.VISIBLE
        printTableBtn.visibility = if (destination == R.id.nav_home) View.VISIBLE else View.GONE

        // The mode switch can be used only on the sport menu destinations and on
        // more_odds_tab_dest.
        switchModeLayout.setEnabled(
            dorneRelNavIds.contains(destination) || R.id.more_odds_tab_dest == destination
        )
    }

    fun setChampionshipBarVisible(visible: Boolean) {
        championshipBarCardView.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Calls onBackPressed when any sub menu entry is checked; otherwise it does nothing.
     */
    override fun onSelectionUnchanged() {
        val anyChecked = subMenuAdapter.currentList.any { it.isChecked }
        if (anyChecked) onBackPressed()
    }

    /**
     * When a different entry was checked before, its screen is popped first, so sub menu screens
     * replace each other instead of stacking. EVENT always navigates and then clears the checks.
     * GROUP and LEAGUE navigate when the tapped entry is now checked and pop back when it was
     * unchecked. Any other type opens as a pre-match sport selection.
     */
    override fun onSubMenuClick(customization: Customization) {
        if (customization.type == DorneRelType.EVENT) {
            if (subMenuAdapter.previouslyChecked != null && customization != subMenuAdapter.previouslyChecked) {
                navController.popBackStack()
            }
            val directions = RequestFactory.createEventQuery(
                SportType.SOCCER,
                customization.identifier!!,
                viewModel.eventMode,
                null,
                true
            )
            navController.navigate(directions)
            setMainTitle(customization.name)
            subMenuAdapter.clearChecked()
        } else if (customization.type == DorneRelType.GROUP) {
            if (customization.isChecked) {
                if (subMenuAdapter.previouslyChecked != null && customization != subMenuAdapter.previouslyChecked) {
                    navController.popBackStack()
                }
                navController.navigate(
                    RequestFactory.createMenuQuery(
                        viewModel.menuCustomization.nonNullType,
                        title = customization.identifier,
                        groupType = customization.type!!
                    )
                )
            } else {
                navController.popBackStack()
            }
        } else if (customization.type == DorneRelType.LEAGUE) {
            if (customization.isChecked) {
                if (subMenuAdapter.previouslyChecked != null && customization != subMenuAdapter.previouslyChecked) {
                    navController.popBackStack()
                }
                // A league sets the championship filter to its name before opening a menu query
                // with type NONE.
                viewModel.setChampionshipFilter(
                    ChampionshipFilter(
                        type = ChampionshipFilter.FilterType.CHAMPIONSHIP,
                        championship = customization.name
                    )
                )
                navController.navigate(
                    RequestFactory.createMenuQuery(
                        DorneRelType.NONE,
                        title = customization.identifier
                    )
                )
            } else {
                navController.popBackStack()
            }
        } else {
            onDorneRelSelected(EventMode.PRE_MATCH, customization, customization)
        }
    }

    /**
     * Portrait uses bottomMenu and landscape uses betQuantityStatus, matching the views bindViews
     * wired for each orientation.
     */
    fun setBottomMenuVisible(isVisible: Boolean) {
        if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            bottomMenu.visibility = if (isVisible) View.VISIBLE else View.GONE
        } else {
            betQuantityStatus.visibility = if (isVisible) View.VISIBLE else View.GONE
        }
    }

    /**
     * Fills and shows the bottom bar for a positive count, and hides it for zero or less. Odds are
     * capped by maxMultipleReturn when it is above zero: an oddFactor of 120 with a cap of 100
     * shows 100, while a cap of 0 leaves 120. The label picks single, double, triple or multiple
     * from the count, and the increment shows the count minus one, so 3 bets give the triple label
     * and "+2".
     */
    override fun onTabSelected(numberOfBets: Int) {
        if (numberOfBets > 0) {
            val qtdeEventsEvent = betQuantityStatus
            val betIncrementText = betIncrementText
            val betDescription = betDescription
            val selectedEvents = viewModel.betsRepository.currentBet
            var selectedBetOdd = selectedEvents.oddFactor
            val maxMultipleReturn = viewModel.getBetConfig()?.maxMultipleReturn ?: 0f
            viewModel.getBetConfig()?.maxMultipleReturn

            if (maxMultipleReturn > 0f && selectedBetOdd > maxMultipleReturn) {
                selectedBetOdd = maxMultipleReturn
            }

            val type = when (numberOfBets) {
                1 -> getString(R.string.coupon_single_bet)
                2 -> getString(R.string.coupon_double_bet)
                3 -> getString(R.string.coupon_triple_bet)
                else -> getString(R.string.coupon_multiple_bet)
            }
            qtdeEventsEvent.text = "$type ${FormatUtils.formatOdds(selectedBetOdd)}"
            betIncrementText?.visibility = if (numberOfBets > 1) View.VISIBLE else View.GONE
            betIncrementText?.text = "+${numberOfBets - 1}"

            // Only the first selection is described. With an empty event list the previous text
            // stays.
            if (selectedEvents.events.isNotEmpty()) {
                val event = selectedEvents.events.first()
                betDescription?.text =
                    BetTextFormatter.describeSelectedEvent(
                        this,
                        event,
                        event.isCustomBet == false
                    )
            }

            // The texts are updated on every destination, but the bar is made visible only on the
            // destinations onLiveCountChanged lists. Elsewhere the method returns and leaves the
            // bar as it was.
            val currentDest = navController.currentDestination
            if ((currentDest == null || R.id.nav_new_home != currentDest.id)
                && (currentDest == null || R.id.nav_home != currentDest.id)
                && (currentDest == null || R.id.list_events != currentDest.id)
                && (currentDest == null || R.id.more_odds_tab_dest != currentDest.id)
                && (currentDest == null || R.id.more_odds_fight_dest != currentDest.id)
                && (currentDest == null || R.id.nav_list_external_championship_events != currentDest.id)
            ) {
                return
            }
            setBottomMenuVisible(true)
        } else {
            setBottomMenuVisible(false)
        }
    }

    /**
     * Any tapped view first becomes unclickable, and a ClickableRunnable for it is posted 500 ms
     * later. Only the bottom menu, the quantity status and the conclude button go on to open the
     * coupon; other ids return here. Portrait builds a fresh BottomSheetDialog and landscape a
     * CouponDialog from the same layout, each time pointing the lateinit coupon fields at the new
     * views.
     */
    override fun onClick(v: View?) {
        v?.isClickable = false
        v?.postDelayed(ClickableRunnable(v, 0), 500L)
        val id = v?.id
        if (id != R.id.bet_69_bottom_menu
            && id != R.id.bet_quantity_status
            && id != R.id.coupon_conclude_btn
        ) {
            return
        }

        // The bottom bar is hidden while the sheet is open.
        if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            setBottomMenuVisible(false)
            bottomSheetDialog = BottomSheetDialog(this)
            val couponView = layoutInflater.inflate(R.layout.bottom_sheet_coupon, null)
            val couponRecycler = couponView.findViewById<RecyclerView>(R.id.coupon_recycler)
            couponRecycler.isNestedScrollingEnabled = true
            couponAdapter = BetEventAdapter(this, this)
            couponRecycler.adapter = couponAdapter
            couponRecycler.addItemDecoration(
                CouponItemDecoration(
                    this,
                    R.drawable.sport_item_coupon_decorator
                )
            )
            betReturnValue = couponView.findViewById(R.id.coupon_return_input)
            betValue = couponView.findViewById(R.id.coupon_value_input)
            bettor = couponView.findViewById(R.id.coupon_punter_input)
            acceptOddsChangeCheckBox =
                couponView.findViewById(R.id.accept_odds_change_checkbox)
            bettorPhoneInput = couponView.findViewById(R.id.coupon_phone_input)
            couponMessage = couponView.findViewById(R.id.coupon_message)

            // The mask is attached after bettorPhoneInput is found above, since it dereferences
            // the edit text with !!. The phone field shows only when the view model requires a
            // phone, and the bettor field only when canPlaceBet is true.
            setupCouponPhoneMask()
            bettorPhoneInput?.visibility =
                if (viewModel.requiresPhoneForBet()) View.VISIBLE else View.GONE
            bettor.visibility =
                if (viewModel.canPlaceBet()) View.VISIBLE else View.GONE

            if (viewModel.betsRepository.currentBet.hasCustomBetOdds()) {
                viewModel.betsRepository.currentBet.extractedOdd?.toFloat()
                viewModel.betsRepository.currentBet.events.first().event
            }

            // The watcher is attached before refreshCouponView, so setting the bettor text there
            // fires it and writes the same name back into currentBet.bettor. The landscape branch
            // reverses the order and ends in the same state.
            setupBettorWatcher()
            refreshCouponView()

            couponView.findViewById<MaterialButton>(R.id.coupon_drag_handle_btn)
                .setOnClickListener(ClickActionHandler(0, this))

            val couponConcludeBtn =
                couponView.findViewById<MaterialButton>(R.id.coupon_conclude_btn)
            couponConcludeBtn.setOnClickListener(
                ActionClickListener(
                    this,
                    couponConcludeBtn,
                    0
                )
            )
            couponView.findViewById<MaterialButton>(R.id.coupon_clear_btn)
                .setOnClickListener(MainActivityClickListener(this, 1))

            // The checkbox takes the bet's acceptOddsChange before its listener is set, so this
            // first value fires no listener.
            acceptOddsChangeCheckBox.isChecked = viewModel.betsRepository.currentBet.acceptOddsChange
            acceptOddsChangeCheckBox.setOnCheckedChangeListener(
                AcceptOddsChangeListener(
                    this
                )
            )

            // When the bet accepts a new return value, the fixed return is switched off and the
            // return field is redrawn from the bet.
            if (viewModel.betsRepository.currentBet.acceptNewReturnValue) {
                viewModel.betsRepository.currentBet.disableFixedReturnValue()
                updateBetReturnValue()
            }

            bottomSheetDialog?.setContentView(couponView)

            // The sheet opens fully expanded through the design_bottom_sheet frame inside the
            // dialog. If that frame is not found, the default state is kept.
            val bottomSheetInternal =
                bottomSheetDialog?.findViewById<FrameLayout>(R.id.design_bottom_sheet)
            if (bottomSheetInternal != null) {
                BottomSheetBehavior.from(bottomSheetInternal).state =
                    BottomSheetBehavior.STATE_EXPANDED
            }

            bottomSheetDialog?.show()
            bottomSheetDialog?.setOnDismissListener(MainDismissListener(this))
        } else {
            // Landscape repeats the portrait setup inside a CouponDialog. The coupon title is
            // hidden while custom bet odds are on, and separate listener classes handle close,
            // conclude, clear and the odds checkbox.
            couponDialog = CouponDialog(this, 0)
            val couponView = layoutInflater.inflate(R.layout.bottom_sheet_coupon, null)
            val couponRecycler = couponView.findViewById<RecyclerView>(R.id.coupon_recycler)
            couponRecycler.isNestedScrollingEnabled = true
            couponAdapter = BetEventAdapter(this, this)
            couponRecycler.adapter = couponAdapter
            couponRecycler.addItemDecoration(
                CouponItemDecoration(
                    this,
                    R.drawable.sport_item_coupon_decorator
                )
            )
            betReturnValue = couponView.findViewById(R.id.coupon_return_input)
            betValue = couponView.findViewById(R.id.coupon_value_input)
            bettor = couponView.findViewById(R.id.coupon_punter_input)
            acceptOddsChangeCheckBox =
                couponView.findViewById(R.id.accept_odds_change_checkbox)
            val couponTitle = couponView.findViewById<AppCompatTextView>(R.id.coupon_title)
            bettorPhoneInput = couponView.findViewById(R.id.coupon_phone_input)
            couponMessage = couponView.findViewById(R.id.coupon_message)

            setupCouponPhoneMask()
            bettorPhoneInput?.visibility =
                if (viewModel.requiresPhoneForBet()) View.VISIBLE else View.GONE
            bettor.visibility =
                if (viewModel.canPlaceBet()) View.VISIBLE else View.GONE

            if (viewModel.betsRepository.currentBet.hasCustomBetOdds()) {
                couponTitle.visibility = View.INVISIBLE
                viewModel.betsRepository.currentBet.extractedOdd?.toFloat()
                viewModel.betsRepository.currentBet.events.first().event
            } else {
                couponTitle.visibility = View.VISIBLE
            }

            refreshCouponView()
            setupBettorWatcher()

            couponView.findViewById<AppCompatImageView>(R.id.close_coupon_icon)
                ?.setOnClickListener(ClickDispatcher2(0, this))

            val couponConcludeBtn =
                couponView.findViewById<MaterialButton>(R.id.coupon_conclude_btn)
            couponConcludeBtn.setOnClickListener(
                ClickHandler3(
                    this,
                    couponConcludeBtn,
                    0
                )
            )

            couponView.findViewById<MaterialButton>(R.id.coupon_clear_btn)
                .setOnClickListener(ClickHandler(1, this))

            acceptOddsChangeCheckBox.isChecked = viewModel.betsRepository.currentBet.acceptOddsChange
            acceptOddsChangeCheckBox.setOnCheckedChangeListener(
                CheckedChangeListener(
                    this
                )
            )

            if (viewModel.betsRepository.currentBet.acceptNewReturnValue) {
                viewModel.betsRepository.currentBet.disableFixedReturnValue()
                updateBetReturnValue()
            }

            couponDialog?.setContentView(couponView)
            couponDialog?.show()
            couponDialog?.setOnDismissListener(DismissListener(0, this))
        }
    }

    /**
     * CANCEL does nothing. NORMAL starts LoginActivity through startForResult. Any other type
     * opens the coupon activity, with REGISTER_AUTOMATIC true only for PRE_BET when the company
     * has prebetQuickly set.
     */
    override fun onBetTypeSelected(betType: BetType) {
        if (betType == BetType.CANCEL) return
        if (betType == BetType.NORMAL) {
            startForResult.launch(Intent(this, LoginActivity::class.java))
        } else {
            openBetCoupon(
                betType.name,
                betType == BetType.PRE_BET && viewModel.companyRepository.getCompanyInfo()?.company?.prebetQuickly == true
            )
        }
    }

    /**
     * Shows a dialog and returns false at the first failed rule, in this order: phone, bettor
     * name, config limits or the minimum of 1, only-client events, then bonus-blocked events. The
     * limit dialogs carry reopenCoupon, which shows the coupon container for the current
     * orientation again. The two event dialogs at the end carry no callback.
     */
    fun validateBet(
        betType: BetType,
        usesBonus: Boolean
    ): Boolean {
        val reopenCoupon = object : ActionCallback {
            override fun onAction() {
                if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    bottomSheetDialog?.show()
                } else {
                    couponDialog?.show()
                }
            }
        }
        val companyRepository = viewModel.companyRepository
        // The configuration is chosen by the position of the bet type in its enum
        val betConfig: BetConfig? = when (betType.ordinal) {
            0 -> {
                if (viewModel.userRepository.isLoggedIn) {
                    if (usesBonus) companyRepository.getBonusBetConfig()
                    else companyRepository.getCompanyInfo()?.config?.client?.bet
                } else companyRepository.getZoneBetConfig()
            }

            2 -> companyRepository.getPreBetConfig()
            else -> null
        }
        // useBonus is written on the shared bet before any check, so it keeps this value even when
        // validation fails.
        val bet = viewModel.betsRepository.currentBet
        bet.useBonus = usesBonus
        if (viewModel.requiresPhoneForBet() && !ValidationUtils.isValidPhone(
                bet.bettorPhone,
                true
            )
        ) {
            showMessageDialogTextForActivity(
                title = R.string.error_dialog_bet_title,
                message = getString(R.string.bettor_phone_is_required),
                callback = reopenCoupon
            )
            return false
        } else if (viewModel.canPlaceBet() && bet.bettor.length < 3) {
            showMessageDialogTextForActivity(
                title = R.string.error_dialog_bet_title,
                message = getString(R.string.invalid_bettor_name),
                callback = reopenCoupon
            )
            return false
        } else if (betConfig != null) {
            if (bet.value < betConfig.minValue) {
                showMessageDialogTextForActivity(
                    title = R.string.error_dialog_bet_title, message = getString(
                        R.string.invalid_bet_min_value_with_info,
                        FormatUtils.formatCurrency(betConfig.minValue)
                    ),
                    callback = reopenCoupon
                )
                return false
            } else if (bet.value > betConfig.maxValue) {
                showMessageDialogTextForActivity(
                    title = R.string.error_dialog_bet_title, message = getString(
                        R.string.invalid_bet_max_value_with_info, FormatUtils.formatCurrency(
                            betConfig.maxValue
                        )
                    ),
                    callback = reopenCoupon
                )
                return false
            } else if (bet.qttValidEvents > betConfig.maxEvents) {
                showMessageDialogTextForActivity(
                    title = R.string.error_dialog_bet_title, message = getString(
                        R.string.invalid_max_events_for_bet, betConfig.maxEvents
                    ),
                    callback = reopenCoupon
                )
                return false
            } else if (!betConfig.lockReturnValue && bet.exceedMultipleReturn(
                    betConfig
                )
            ) {
                // The message reports the highest allowed return, maxMultipleReturn times the
                // stake; a factor of 50 on a stake of 10 gives 500.
                val multipleReturnValue =
                    betConfig.maxMultipleReturn * bet.value
                showMessageDialogTextForActivity(
                    title = R.string.error_dialog_bet_title,
                    message = getString(
                        R.string.invalid_max_multiple_return_for_bet,
                        FormatUtils.formatCurrency(multipleReturnValue)
                    ),
                    callback = reopenCoupon
                )
                return false
            } else if (!betConfig.lockReturnValue && bet.exceedMaxReturn(
                    betConfig
                )
            ) {
                showMessageDialogTextForActivity(
                    title = R.string.error_dialog_bet_title, message = getString(
                        R.string.invalid_max_return_value_for_bet, FormatUtils.formatCurrency(
                            betConfig.maxReturnValue
                        )
                    ),
                    callback = reopenCoupon
                )
                return false
            } else {
                // The minimum odds depend on the number of valid events: one event uses
                // limits.oneEvent, two use twoEvents, and three or more use threeOrMoreEvents. A
                // limit of zero or less turns the check off. For example, two events with an
                // oddFactor of 1.3 against a twoEvents limit of 1.5 are refused. With zero valid
                // events no limit applies.
                val num = bet.qttValidEvents
                val oddFactor = bet.oddFactor
                val limits = betConfig.limits
                if (num == 1) {
                    if (limits.oneEvent > 0f) {
                        if (oddFactor < limits.oneEvent) {
                            showMessageDialogTextForActivity(
                                title = R.string.error_dialog_bet_title, message = getString(
                                    R.string.invalid_quotation_for_one_event_bet,
                                    FormatUtils.formatOdds(limits.oneEvent)
                                ),
                                callback = reopenCoupon
                            )
                            return false
                        }
                    }
                } else if (num == 2) {
                    if (limits.twoEvents > 0f) {
                        if (oddFactor < limits.twoEvents) {
                            showMessageDialogTextForActivity(
                                title = R.string.error_dialog_bet_title, message = getString(
                                    R.string.invalid_quotation_for_two_events_bet,
                                    FormatUtils.formatOdds(limits.twoEvents)
                                ),
                                callback = reopenCoupon
                            )
                            return false
                        }
                    }
                } else if (num >= 3) {
                    if (limits.threeOrMoreEvents > 0f) {
                        if (oddFactor < limits.threeOrMoreEvents) {
                            showMessageDialogTextForActivity(
                                title = R.string.error_dialog_bet_title, message = getString(
                                    R.string.invalid_quotation_for_three_or_more_events_bet,
                                    FormatUtils.formatOdds(limits.threeOrMoreEvents)
                                ),
                                callback = reopenCoupon
                            )
                            return false
                        }
                    }
                }
            }
        } else if (bet.value < 1f) {
            showMessageDialogTextForActivity(
                title = R.string.error_dialog_bet_title,
                message = getString(R.string.invalid_bet_min_value_with_info, FormatUtils.formatCurrency(1f)),
                callback = reopenCoupon
            )
            return false
        }
        // Logged-in users whose type is not CLIENT cannot bet on events marked onlyClient. The
        // first such event found is named in the dialog.
        val currentUser = viewModel.userRepository.getUser()
        if (currentUser != null && currentUser.type != User.Type.CLIENT) {
            for (selectedEvent in bet.events) {
                if (selectedEvent.event.onlyClient == true) {
                    val message = getString(
                        R.string.event_unavailable_for_bet_only_client_message,
                        BetTextFormatter.eventTitle(
                            this,
                            selectedEvent.event
                        )
                    )
                    createMessageDialogText(
                        this,
                        layoutInflater,
                        R.string.event_unavailable_for_bet_title,
                        message
                    )
                    return false
                }
            }
        }
        // A bonus bet is refused if any selection has blockBonus set, and the first one found is
        // named.
        if (usesBonus) {
            for (selectedEvent in bet.events) {
                if (selectedEvent.event.blockBonus == true) {
                    val message = getString(
                        R.string.event_unavailable_for_bet_block_bonus_message,
                        BetTextFormatter.eventTitle(
                            this,
                            selectedEvent.event
                        )
                    )
                    createMessageDialogText(
                        this,
                        layoutInflater,
                        R.string.event_unavailable_for_bet_title,
                        message
                    )
                    return false
                }
            }
        }
        return true
    }

    /**
     * Clears the bet in the view model and the phone text, refreshes the top fragment and closes
     * both coupon containers.
     */
    fun clearCoupon() {
        viewModel.clearBet()
        bettorPhoneInput?.editText?.text?.clear()
        refreshCouponFragment()
        bottomSheetDialog?.dismiss()
        couponDialog?.dismiss()
    }

    /**
     * Passes the bet type name, the new UI flag and the automatic registration flag as extras,
     * starts CouponBetActivity through depositLauncher, then closes whichever coupon container is
     * open.
     */
    fun openBetCoupon(betType: String, registerAutomatic: Boolean) {
        val intent = Intent(this, CouponBetActivity::class.java)

        val bundle = Bundle()
        bundle.putString("type", betType)
        bundle.putBoolean("IS_NEW_UI", true)
        bundle.putBoolean("REGISTER_AUTOMATIC", registerAutomatic)

        intent.putExtras(bundle)
        depositLauncher.launch(intent)
        bottomSheetDialog?.dismiss()
        couponDialog?.dismiss()
    }

    /**
     * Leaves live mode for the company's pre-match listing, showing the company indicator. Nothing
     * happens when pre-match is already active.
     */
    fun openCompanyMode() {
        if (viewModel.eventMode != EventMode.PRE_MATCH) {
            setEventMode(false)
            liveModeIndicator.visibility = View.GONE
            companyModeIndicator.visibility = View.VISIBLE
        }
    }

    /**
     * Clears the sub-menu selection and hides the sub-menu, as no sport is selected any more.
     */
    fun resetSubMenuState() {
        subMenuAdapter.clearChecked()
        subMenuAdapter.previouslyChecked = null
        subMenuRecyclerView.visibility = View.GONE
    }
}
