package albezo.com.albezo.view.coupon

import albezo.com.albezo.StandInApp
import albezo.com.albezo.app.AlbeZoApp
import albezo.com.albezo.br_bet.R
import albezo.com.albezo.data.bet.Bet
import albezo.com.albezo.data.bet.BetStatus
import albezo.com.albezo.data.company.BetConfig
import albezo.com.albezo.data.bet.SelectedEvent
import albezo.com.albezo.data.event.soccer.Soccer
import app.quotation2.PlayerQuotationSet
import albezo.com.albezo.data.event.SportType
import albezo.com.albezo.data.quotation.QuotationTime
import android.app.Dialog
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import albezo.com.albezo.view.splash.SplashActivity
import albezo.com.albezo.view.NewMainActivity
import albezo.com.albezo.view.main.home.HomeFragment
import albezo.com.albezo.data.company.Customization
import albezo.com.albezo.data.company.DorneRelType
import albezo.com.albezo.data.event.EventMode
import albezo.com.albezo.data.menu.DorneRelItem
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputLayout
import org.robolectric.shadows.ShadowToast
import albezo.com.albezo.services.FastBetConfirmationService
import app.main.viewmodel.MainViewModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import albezo.com.albezo.data.fast_bet.FastBetConfirmation
import androidx.fragment.app.DialogFragment
import androidx.navigation.Navigation
import app.base.Formats
import app.bets.BetsRepository
import app.common.ApiResult
import albezo.com.albezo.data.bet.BetType
import app.session.UserRepository
import betting.market.MarketType
import betting.market.SoccerQuotation
import java.util.Date
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.DIAware
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu
import standin.StandInServer

/** The bet slip and its bets, pre-bets, fast bets, card bets and shared bets (S9-S16), against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AlbeZoApp::class)
class BetSlipTest {
    private lateinit var server: StandInServer

    @Before
    fun start() { server = StandInApp.startServer() }

    @After
    fun stop() {
        // The isInitialized check lets teardown run even if start threw before assigning the
        // server; the event bus is also cleared because the fast-bet test registers a subscriber
        // on it.
        if (::server.isInitialized) server.stop()
        StandInApp.clearEventBus()
    }

    /**
     * These getters resolve from the running application on each use, so every test reaches its
     * own app's repositories.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val bets get() = (app as DIAware).di.direct.instance<BetsRepository>()
    private val users get() = (app as DIAware).di.direct.instance<UserRepository>()

    /**
     * Blocks until the login call returns, so later steps see the logged-in user.
     */
    private fun login(name: String, password: String) = runBlocking { users.login(name, password, null, "token", null, null) }

    /** A seed event's selection, as a list row hands it to the slip. */
    private fun pick(id: String, type: MarketType, odd: Float) = SelectedEvent(
        Soccer(_home = "Casa", _away = "Fora", odds = PlayerQuotationSet(), score = null, oddsVariant = null).apply { this.id = id; this.type = SportType.SOCCER; championship = "Campeonato Teste"; date = Date() },
        SoccerQuotation(type, odd, QuotationTime.FULL_TIME, false, "", "", 0)
    )

    /**
     * Fragment transactions, navigation and click work are posted to the main looper; this runs
     * them before the next lookup.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Joins, with spaces and in child order, the text of every TextView under view, EditTexts
     * included; other leaf views add "". For example, a group holding "A" and a group holding "B"
     * and "C" gives "A B C".
     */
    private fun texts(view: View): String = when (view) {
        is TextView -> view.text.toString()
        is ViewGroup -> (0 until view.childCount).joinToString(" ") { texts(view.getChildAt(it)) }
        else -> ""
    }

    /**
     * Returns "" when no dialog was shown or the latest one is closed, so a contains() check fails
     * rather than matching a stale dialog.
     */
    private fun dialogText(): String = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.let { texts(it) }.orEmpty()

    /** Taps the confirmation screen's button and waits for the server's answer. */
    private fun confirm(coupon: CouponBetActivity, done: () -> Boolean) {
        coupon.findViewById<View>(R.id.confirm_button).performClick()
        // The condition differs by expected outcome (a result screen, an error dialog, a status
        // change), since a placed bet and a refusal end in different places.
        StandInApp.waitFor("the bet's answer", done = done)
    }

    /**
     * The coupon's nav controller; its currentDestination id shows whether the flow is on the
     * slip, the confirmation or the result.
     */
    private fun nav(coupon: CouponBetActivity) = Navigation.findNavController(coupon, R.id.coupon_nav_host)

    /** The coupon screen the slip opens (MainActivity's button), created and resumed. */
    private fun coupon(intent: Intent = Intent(app, CouponBetActivity::class.java)) =
        Robolectric.buildActivity(CouponBetActivity::class.java, intent).setup().get().also { idle() }

    /** The latest bottom sheet or keypad shown over [activity]. */
    private fun sheet(activity: androidx.fragment.app.FragmentActivity): DialogFragment {
        // Runs the posted show transaction first, so a sheet that was just requested is already
        // added.
        idle()
        // Looks two levels down the child fragment managers, because sheets may be shown from a
        // nav host's child fragment. The last added DialogFragment is taken as the newest one. If
        // none is found, last throws NoSuchElementException, which guestConfirmation catches to
        // report the dialog text instead.
        return activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments + it }
            .flatMap { it.childFragmentManager.fragments + it }.filterIsInstance<DialogFragment>().last { it.isAdded }
    }

    private fun click(root: View, id: Int) { root.findViewById<View>(id).performClick(); idle() }

    /** Selections of the seed events, added the way the list rows add them. */
    private fun select(vararg picks: SelectedEvent) {
        // A MainViewModel made by the DI factory; addSelectedEvent puts each pick into the slip
        // that bets.currentBet holds, as the later size checks show.
        val main = (app as DIAware).di.direct.instance<MainViewModel.Factory>().create(MainViewModel::class.java)
        picks.forEach { main.addSelectedEvent(it) }
    }

    /** The stake keypad over [activity]: 5 and confirm. */
    private fun stakeFive(activity: androidx.fragment.app.FragmentActivity) {
        // Expects the keypad to be the newest sheet, so the caller must first click the stake
        // field that opens it.
        val keypad = sheet(activity).requireView()
        // Tapping 5 and then confirm sets a stake of 5.
        click(keypad, R.id.btn_5); click(keypad, R.id.confirm_btn)
    }

    /** Picks the payer's credits in the menu the bet button shows to a client with a bonus balance. */
    private fun payFromCredits() {
        val menu = ShadowPopupMenu.getLatestPopupMenu()
        // Calls the menu's click listener directly with the action_balance item, as a tap on that
        // item would.
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.findItem(R.id.action_balance))
        idle()
    }

    /** From the slip (old UI) to the confirmation of [type] as a guest: bettor, stake by keypad, bet type sheet ([cancelFirst]: closed once by its cancel). */
    private fun guestConfirmation(bettor: String, button: Int, cancelFirst: Boolean = false): CouponBetActivity {
        StandInApp.splashNext()
        // One selection at 2.0, so the stake of 5 returns 10.
        select(pick("e1", MarketType.HOME, 2.0f))
        val coupon = coupon()
        coupon.findViewById<EditText>(R.id.bet_username).setText(bettor)
        // Clicking the slip's stake field opens the keypad that stakeFive then uses.
        click(coupon.findViewById(R.id.coupon_nav_host), R.id.bet_value)
        stakeFive(coupon)
        if (cancelFirst) {
            // Cancel closes the sheet and leaves the slip as it was.
            click(coupon.findViewById(R.id.coupon_nav_host), R.id.bet_button)
            // The bet type sheet is opened once and closed with its cancel button; the slip must
            // stay on coupon_bet and keep its one selection.
            click(sheet(coupon).requireView(), R.id.cancel_btn)
            assertEquals(R.id.coupon_bet, nav(coupon).currentDestination?.id)
            assertEquals(1, bets.currentBet.events.size)
        }
        click(coupon.findViewById(R.id.coupon_nav_host), R.id.bet_button)
        // If no sheet opens, the failure carries the text of any dialog that appeared instead, for
        // example a refusal, rather than a bare NoSuchElementException.
        click(runCatching { sheet(coupon) }.getOrElse { throw AssertionError("no bet type sheet: " + dialogText()) }.requireView(), button)
        // The chosen bet type button navigates to the confirmation destination.
        assertEquals(R.id.confirmation_bet, nav(coupon).currentDestination?.id)
        return coupon
    }

    @Test
    @Config(qualifiers = StandInApp.SCREEN)
    fun aClientManagesTheSlipAndPlacesItAndTheServerTakesTheStake() {
        // The client's account has a bonus balance, which is why payFromCredits is needed later.
        login("cliente", "senha123")
        StandInApp.splashNext()
        // Two picks, at 2.0 and 4.2, so the slip first counts "2" games.
        select(pick("e1", MarketType.HOME, 2.0f), pick("e2", MarketType.AWAY, 4.2f))
        val coupon = coupon()
        val slip = coupon.findViewById<View>(R.id.coupon_nav_host)
        assertEquals("2", slip.findViewById<TextView>(R.id.num_games).text.toString())
        // The row's remove drops the second selection; the stake comes from the keypad.
        (coupon.supportFragmentManager.findFragmentById(R.id.coupon_nav_host)!!.childFragmentManager.fragments[0] as
            albezo.com.albezo.view.coupon.resume.CouponFragment).onAction("e2", bets.currentBet.events[1].quotation)
        // After the second pick is removed, the keypad stake is 5.
        click(slip, R.id.bet_value)
        stakeFive(coupon)
        assertEquals("1", slip.findViewById<TextView>(R.id.num_games).text.toString())
        // The one pick left at 2.0 times the stake of 5 gives a return of 10, formatted as
        // currency.
        assertEquals(Formats.formatCurrency(10f), slip.findViewById<TextView>(R.id.cashBackValue).text.toString())
        // A logged-in client's stored name fills the bettor field.
        assertEquals("Cliente", slip.findViewById<EditText>(R.id.bet_username).text.toString())
        // With a bonus balance the bet button asks which balance pays: the credits.
        click(slip, R.id.bet_button)
        payFromCredits()
        // The confirmation names its values and lists the bet's event.
        assertTrue(StandInApp.drawn(coupon.window.decorView).contains(app.getString(R.string.slip_stake)) &&
            coupon.findViewById<RecyclerView>(R.id.bet_recycler).childCount == 1)
        // The flow reaches result_bet only after the server has accepted the bet.
        confirm(coupon) { nav(coupon).currentDestination?.id == R.id.result_bet }
        // 100 credits less the stake of 5 leaves 95; this is polled because the balance reloads
        // asynchronously.
        StandInApp.waitFor("the balance to reload") { users.getUser()?.credits == 95f }
        assertEquals(app.getString(R.string.bet_msg_success), coupon.findViewById<TextView>(R.id.bet_msg).text.toString())
        // The last record on the server is the bet just placed.
        val placed = server.placed().last()
        assertTrue(texts(coupon.findViewById(R.id.bet_ticket)).contains(placed.get("code").asString))
        // The ticket names its values.
        assertTrue(StandInApp.drawn(coupon.window.decorView).contains(app.getString(R.string.slip_stake)))
        // The server stores the same return as the slip, 5 × 2.0 = 10.
        assertEquals(10.0, placed.get("return_value").asDouble, 0.001)
        // A placed bet empties the shared slip.
        assertEquals(0, bets.currentBet.events.size)
    }

    @Test
    fun aGuestsPreBetShowsItsCodeAndAShortBettorNameIsRefused() {
        StandInApp.splashNext()
        select(pick("e3", MarketType.DRAW, 3.4f))
        val short = coupon()
        // A two-letter bettor name is refused in a dialog before anything reaches the server.
        short.findViewById<EditText>(R.id.bet_username).setText("Al")
        click(short.findViewById(R.id.coupon_nav_host), R.id.bet_button)
        assertTrue(dialogText().contains(app.getString(R.string.invalid_bettor_name)))
        short.finish()
        // The refused attempt left its selection in the shared slip. A new Bet empties it, so
        // guestConfirmation's single-selection check holds.
        bets.currentBet = albezo.com.albezo.data.bet.Bet()
        val coupon = guestConfirmation("Ana Maria", R.id.prebet_btn, cancelFirst = true)
        confirm(coupon) { nav(coupon).currentDestination?.id == R.id.result_bet }
        // The pre-bet is the only record, so first() is this pre-bet.
        val prebet = server.placed().first()
        // Pre-bet codes start with "P", and the result screen shows that same code.
        assertTrue(prebet.get("code").asString.startsWith("P"))
        assertEquals(prebet.get("code").asString, coupon.findViewById<TextView>(R.id.bet_code).text.toString())
        assertEquals(app.getString(R.string.prebet_success_msg), coupon.findViewById<TextView>(R.id.bet_msg).text.toString())
    }

    @Test
    @Config(qualifiers = StandInApp.SCREEN)
    fun anAgentLoadsACustomersPreBetByItsCodeAndRegistersIt() {
        StandInApp.splashNext()
        // Before any login, a pre-bet is built straight on the repository, with one pick, a stake
        // of 5 and a bettor name.
        bets.currentBet.apply { addEvent(pick("e1", MarketType.HOME, 2.0f)); value = 5f; bettor = "Cliente Balcao" }
        // Registering it returns the code a customer would bring to the agent.
        val code = (runBlocking { bets.registerBet(BetType.PRE_BET, bets.currentBet) } as ApiResult.Success).data.code
        // The agent logs in only afterwards, so the pre-bet belongs to a guest.
        login("agente", "agente123")
        val main = StandInApp.openMain().get()
        StandInApp.drawer(main, R.id.nav_prebet)
        val load = main.findViewById<View>(R.id.nav_host_fragment)
        StandInApp.waitFor("the pre-bet screen") { load.findViewById<View>(R.id.btn_load_prebet) != null }
        assertEquals(app.getString(R.string.menu_load_pre_bet), load.findViewById<TextView>(R.id.btn_load_prebet).text.toString())
        // Without a code the error label says what is missing.
        click(load, R.id.btn_load_prebet)
        assertTrue(StandInApp.drawn(main.window.decorView).contains(app.getString(R.string.prebet_code_required)))
        // A code the server has no record of, which should bring the not-found dialog.
        load.findViewById<EditText>(R.id.code_input).setText("P9999")
        load.findViewById<View>(R.id.btn_load_prebet).performClick()
        StandInApp.waitFor("the unknown code's message") { dialogText().contains(app.getString(R.string.pre_bet_not_found)) }
        load.findViewById<EditText>(R.id.code_input).setText(code)
        load.findViewById<View>(R.id.btn_load_prebet).performClick()
        var next: Intent? = null
        // Polls until the started intent is the coupon screen, keeping it in next; intents for
        // other activities are consumed and skipped.
        StandInApp.waitFor("the pre-bet to load") { shadowOf(main).nextStartedActivity?.also { next = it }?.component?.className == CouponBetActivity::class.java.name }
        // The type extra tells the coupon to finish an existing pre-bet rather than start a new
        // slip.
        assertEquals("FINISH_PRE_BET", next!!.getStringExtra("type"))
        val coupon = Robolectric.buildActivity(CouponBetActivity::class.java, next).setup().get()
        idle()
        confirm(coupon) { nav(coupon).currentDestination?.id == R.id.result_bet }
        // The ticket names the pre-bet's code.
        assertTrue(StandInApp.drawn(coupon.window.decorView).contains(app.getString(R.string.prebet_coupon_code)))
        // Once registered, the pre-bet's own record is marked FINISHED.
        assertEquals("FINISHED", server.placed().first { it.get("code").asString == code }.get("status").asString)
        // The new bet's record points back to the pre-bet it came from through prebet_code.
        assertEquals(code, server.placed().last().get("prebet_code").asString)
    }

    /** S10: upright, the confirmation's cancel goes back to the slip as it was. */
    @Test
    fun theConfirmationsCancelGoesBackToTheSlip() {
        val coupon = guestConfirmation("Ana Maria", R.id.prebet_btn)
        // The confirmation's cancel button, not the bet type sheet's.
        click(coupon.findViewById(R.id.coupon_nav_host), R.id.cancel_button)
        assertEquals(R.id.coupon_bet, nav(coupon).currentDestination?.id)
        // Going back keeps the slip's one selection.
        assertEquals(1, bets.currentBet.events.size)
    }

    @Test
    @Config(qualifiers = StandInApp.SCREEN)
    fun aFastBetShowsItsPixUntilTheServerSeesItPaid() {
        // The system's side of binding the confirmation service.
        val service = Robolectric.buildService(FastBetConfirmationService::class.java).create()
        // Hands bindService the service's binder, so the app's binding connects to this in-process
        // service.
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, FastBetConfirmationService::class.java),
            service.get().onBind(Intent()))
        val coupon = guestConfirmation("Ana Maria", R.id.fast_bet_btn)
        val cpf = coupon.findViewById<EditText>(R.id.cpf)
        // The terms box is still unchecked, so the first confirm stops at the terms message.
        confirm(coupon) { dialogText().contains(app.getString(R.string.terms_is_required)) }
        coupon.findViewById<CheckBox>(R.id.terms_checkbox).isChecked = true
        // A CPF made of one repeated digit is refused as invalid.
        cpf.setText("11111111111")
        confirm(coupon) { dialogText().contains(app.getString(R.string.invalid_cpf_error)) }
        // This number passes the CPF check, so the fast bet is placed.
        cpf.setText("12345678909")
        confirm(coupon) { nav(coupon).currentDestination?.id == R.id.result_bet }
        val deposit = coupon.findViewById<View>(R.id.deposit_view)
        // The result shows the deposit area with the Pix payment.
        assertEquals(View.VISIBLE, deposit.visibility)
        // The result scrolls down to the Pix QR code.
        val qr = coupon.findViewById<View>(R.id.qr_code_image).apply { requestRectangleOnScreen(android.graphics.Rect(0, 0, width, height), true) }
        // The QR image, scrolled into view, must lie inside the visible screen.
        assertTrue(StandInApp.onScreen(qr))
        // The confirmation service polls prebet/fastbet/check until the bank's side pays the Pix, once a round
        // although the result screen starts it when shown and again when resumed.
        val code = server.placed().first().get("code").asString
        // Atomic, because EventBus may deliver the status on a thread other than the test's.
        val checks = java.util.concurrent.atomic.AtomicInteger()
        // An anonymous subscriber that counts every FastBetConfirmation posted while it is
        // registered.
        val counter = object { @Subscribe fun checked(status: FastBetConfirmation) { checks.incrementAndGet() } }
        EventBus.getDefault().register(counter)
        // Two start commands, with start ids 1 and 2, like the result screen starting the service
        // when shown and again when resumed.
        service.withIntent(Intent(app, FastBetConfirmationService::class.java).putExtra("FAST_BET_ID", code)).startCommand(0, 1).startCommand(0, 2)
        StandInApp.waitFor("the first check") { checks.get() > 0 }
        Thread.sleep(2000) // less than the 5 s to the next round
        EventBus.getDefault().unregister(counter)
        // Exactly one check in that window, despite the two starts.
        assertEquals(1, checks.get())
        // Marks the fast bet as paid on the server, so the next poll sees it paid.
        server.payFastBet(code)
        // Waits up to 12000 ms, long enough for a further poll round after the 5 s gap.
        StandInApp.waitFor("the paid fast bet", 12000) { coupon.findViewById<View>(R.id.pix_received_success).visibility == View.VISIBLE }
        service.destroy()
        // Once paid, the deposit area is hidden.
        assertEquals(View.GONE, deposit.visibility)
        assertEquals(app.getString(R.string.fast_bet_confirmation_msg), coupon.findViewById<TextView>(R.id.bet_msg).text.toString())
    }

    @Test
    fun aCardBetTakesTheStakeFromTheCardAndAShortPinIsRefused() {
        val coupon = guestConfirmation("Ana Maria", R.id.card_btn)
        // The card code is typed first, then PINs of different lengths and values are tried.
        coupon.findViewById<EditText>(R.id.card_code).setText("ABC123DEF")
        // A three-digit PIN is refused locally; the click below is followed only by idle, with no
        // wait for the server.
        coupon.findViewById<EditText>(R.id.card_pin).setText("123")
        coupon.findViewById<View>(R.id.confirm_button).performClick(); idle()
        assertTrue(dialogText().contains(app.getString(R.string.card_pin_length_error)))
        // A PIN of the right length but the wrong value reaches the server, which answers with
        // card not found.
        coupon.findViewById<EditText>(R.id.card_pin).setText("654321")
        confirm(coupon) { dialogText().contains(app.getString(R.string.card_not_found_message)) }
        coupon.findViewById<EditText>(R.id.card_pin).setText("123456")
        confirm(coupon) { nav(coupon).currentDestination?.id == R.id.result_bet }
        // The card's balance drops by the stake of 5, leaving 45.
        assertEquals(45.0, server.cardBalance("ABC123DEF"), 0.001)
        assertEquals(app.getString(R.string.bet_with_card_msg_success), coupon.findViewById<TextView>(R.id.bet_msg).text.toString())
    }

    @Test
    fun aPlacedBetIsSharedAsAWhatsAppLinkOrAsTheTicketImage() {
        val coupon = guestConfirmation("Ana Maria", R.id.card_btn)
        // A different card from the card-bet test; the share flow only needs some placed bet.
        coupon.findViewById<EditText>(R.id.card_code).setText("XYZ789QRS")
        coupon.findViewById<EditText>(R.id.card_pin).setText("654321")
        confirm(coupon) { nav(coupon).currentDestination?.id == R.id.result_bet }
        val code = server.placed().last().get("code").asString
        click(coupon.findViewById(R.id.coupon_nav_host), R.id.btn_share)
        click(sheet(coupon).requireView(), R.id.link_btn)
        // What starts is a chooser; the intent it wraps, in EXTRA_INTENT, is the share itself.
        val link = shadowOf(coupon).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("com.whatsapp", link.`package`)
        // The link carries the bet's PIN, with which a guest looks it up.
        val pin = server.placed().last().get("short_code")?.asString.orEmpty()
        // The short code must exist and appear with the bet code in the link's path.
        assertTrue(pin.isNotEmpty() && link.getStringExtra(Intent.EXTRA_TEXT)!!.contains("/home/event-area?coupon=code:$code,pin:$pin"))
        // The storage permission is granted before the image share, which writes the ticket image.
        shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        click(coupon.findViewById(R.id.coupon_nav_host), R.id.btn_share)
        click(sheet(coupon).requireView(), R.id.image_btn)
        val image = shadowOf(coupon).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("image/*", image.type)
        // The image goes out as a content:// address of the app's FileProvider, which serves the written image to the chosen app.
        val stream = image.getParcelableExtra<android.net.Uri>(Intent.EXTRA_STREAM)!!
        // The stream's scheme and authority must be the app's FileProvider.
        assertEquals("content://${app.packageName}.fileprovider", "${stream.scheme}://${stream.authority}")
        // Querying the provider proves the written file exists and has a size above 0.
        app.contentResolver.query(stream, null, null, null, null)!!.use { assertTrue(it.moveToFirst() && it.getLong(it.getColumnIndexOrThrow(android.provider.OpenableColumns.SIZE)) > 0) }
    }

    @Test
    fun aSharedBetsLinkOpensTheMainScreenWithItsSelectionsInTheSlip() {
        val link = android.net.Uri.parse(app.getString(R.string.url_company) + "/bet/share/SHARE1")
        val view = Intent(Intent.ACTION_VIEW, link).addCategory(Intent.CATEGORY_BROWSABLE)
        // The manifest routes a browsable VIEW of this link to SplashActivity.
        assertEquals(SplashActivity::class.java.name, app.packageManager.resolveActivity(view, 0)!!.activityInfo.name)
        // Play services, the reCAPTCHA client's host, are on the phone.
        shadowOf(app.packageManager).installPackage(android.content.pm.PackageInfo().apply {
            packageName = "com.google.android.gms"
            applicationInfo = android.content.pm.ApplicationInfo().apply { packageName = "com.google.android.gms"; enabled = true }
        })
        // The main screen opens with the link, as the splash would hand it on.
        val main = StandInApp.openMain(link).get() as NewMainActivity
        // Loading the shared bet ends with the slip's bottom sheet showing.
        StandInApp.waitFor("the shared bet") { main.bottomSheetDialog?.isShowing == true }
        // The slip holds the shared selections, at the events' odds now, and its sheet shows them.
        assertEquals(listOf("e1" to 2.1f, "e2" to 5.5f), bets.currentBet.events.map { it.event.id to it.quotation.value })
        StandInApp.waitFor("the sheet's rows") { main.bottomSheetDialog!!.findViewById<RecyclerView>(R.id.coupon_recycler)!!.adapter!!.itemCount == 2 }
        assertEquals(app.getString(R.string.loading_shared_bet_success), ShadowToast.getTextOfLatestToast())
    }

    /** A tall screen, so the list shows the day's first matches under their championship; the sheet drawn at 1080×1920. */
    @Test
    @Config(qualifiers = "w360dp-h1200dp-xxhdpi")
    fun theNewUisSheetPlacesASelectionFromTheListLoggedIn() {
        login("cliente", "senha123")
        val main = StandInApp.openMain().get() as NewMainActivity
        // Polls the nav host's child fragments until HomeFragment is present, so the event list is
        // there.
        StandInApp.waitFor("the home") { main.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.any { it is HomeFragment } }
        // The company's soccer menu entry, chosen as a pre-match selection.
        val soccer = main.viewModel.companyRepository.getCustomizations()!!.first { it.type == DorneRelType.SOCCER }
        main.onSelectionChanged(DorneRelItem(soccer, EventMode.PRE_MATCH), Customization.createEmpty())
        // Palmeiras away at Flamengo, and Corinthians at home to Santos.
        for (value in listOf(3.4f, 1.85f)) {
            // shownOdd finds the view showing that odd in the list, and clicking it adds the pick.
            StandInApp.shownOdd(main.window.decorView, value).performClick()
        }
        // The bottom menu's slip button opens the bottom sheet checked next.
        click(main.window.decorView, R.id.bet_69_bottom_menu)
        val sheet = main.bottomSheetDialog!!.window!!.decorView
        StandInApp.waitFor("the sheet's rows") { sheet.findViewById<RecyclerView>(R.id.coupon_recycler).adapter!!.itemCount == 2 }
        // Each row names its pick: the away team, the home team.
        val read = StandInApp.drawn(sheet)
        // Keeps the drawn lines that carry the full-time label, one for each pick row.
        val picks = read.filter { app.getString(R.string.soccer_full_time) in it }
        assertTrue(read.toString(), picks.size == 2 && picks.any { "Palmeiras" in it } && picks.any { "Corinthians" in it })
        sheet.findViewById<TextInputLayout>(R.id.coupon_value_input).editText!!.performClick()
        // The keypad opens over the main activity here, not over the coupon screen.
        stakeFive(main)
        click(sheet, R.id.coupon_conclude_btn)
        payFromCredits()
        // Concluding starts CouponBetActivity; it is built from that intent to confirm.
        val coupon = Robolectric.buildActivity(CouponBetActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        confirm(coupon) { nav(coupon).currentDestination?.id == R.id.result_bet }
        // The client's server-side credits fall from 100 to 95 after the stake of 5.
        assertEquals(95.0, server.userOf("cliente").get("credits").asDouble, 0.001)
        // The server received the events in the order they were picked: e1, then e3.
        assertEquals(listOf("e1", "e3"), server.placed().last().getAsJsonArray("events").map { it.asJsonObject.get("event").asString })
    }

    /** A tall screen, so the challenges show; the bets list and the detail drawn at 1080×1920. */
    @Test
    @Config(qualifiers = "w360dp-h1200dp-xxhdpi")
    fun aChallengeBetFromTheDesafiosRowIsRegisteredAndShowsInTheBetsListAndItsDetail() {
        login("cliente", "senha123")
        val main = StandInApp.openMain().get() as NewMainActivity
        // The sport menu's Desafios row lists the challenges: "Sim" at 3.75 on Flamengo's.
        val menu = main.findViewById<RecyclerView>(R.id.sports_menu_recycler_view)
        // A lambda, so every call reads the adapter's current list as it is refreshed.
        val rows = { (menu.adapter as app.home.DorneRelAdapter).currentList }
        StandInApp.waitFor("the Desafios row") { rows().any { it.customization.type == DorneRelType.CHALLENGE } }
        val at = rows().indexOfFirst { it.customization.type == DorneRelType.CHALLENGE }
        // Scrolls so the row is laid out; without that, findViewHolderForAdapterPosition returns
        // null.
        menu.scrollToPosition(at); idle()
        menu.findViewHolderForAdapterPosition(at)!!.itemView.performClick()
        // Sim at 3.75.
        StandInApp.shownOdd(main.window.decorView, 3.75f).performClick()
        click(main.window.decorView, R.id.bet_69_bottom_menu)
        val sheet = main.bottomSheetDialog!!.window!!.decorView
        StandInApp.waitFor("the sheet's row") { sheet.findViewById<RecyclerView>(R.id.coupon_recycler).adapter!!.itemCount == 1 }
        sheet.findViewById<TextInputLayout>(R.id.coupon_value_input).editText!!.performClick()
        // A keypad stake of 4 at 3.75 gives the R$ 15,00 checked in the detail (4 × 3.75 = 15).
        sheet(main).requireView().let { click(it, R.id.btn_4); click(it, R.id.confirm_btn) }
        click(sheet, R.id.coupon_conclude_btn)
        payFromCredits()
        val coupon = Robolectric.buildActivity(CouponBetActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        // Also stops on the bet error dialog, so a refusal ends the wait at once and shows up in
        // the next assertion.
        confirm(coupon) { nav(coupon).currentDestination?.id == R.id.result_bet || app.getString(R.string.error_dialog_bet_title) in dialogText() }
        // Falls back to the dialog text when no result message exists, so a failure reports what
        // the server said.
        assertEquals(app.getString(R.string.bet_msg_success), coupon.findViewById<TextView>(R.id.bet_msg)?.text?.toString() ?: dialogText())
        val code = server.placed().last().get("code").asString
        // The drawer's Apostas list shows it among today's bets, and its detail the challenge's answer.
        assertTrue(StandInApp.drawer(main, R.id.nav_bet_list))
        // The visible fragment of the nav host, looked up again on each call since navigation
        // replaces it.
        val host = { (main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as androidx.navigation.fragment.NavHostFragment).childFragmentManager.primaryNavigationFragment?.view }
        // Three rows in the list, the new challenge bet among them.
        StandInApp.waitFor("the bets list", clockMs = 50) { host()?.findViewById<RecyclerView>(R.id.bet_recycler)?.adapter?.itemCount == 3 }
        val detail = StandInApp.betDetail(main, code, 1)
        // The detail must show the code, the question, the answer "Sim" and the 15,00 return.
        assertTrue(detail.toString(), detail.containsAll(listOf(code, "Flamengo vence e os dois times marcam?", "Sim", "R$ 15,00")))
    }

    @Test
    fun theServersRefusalsComeBackOntoTheSlip() {
        login("cliente", "senha123")
        bets.currentBet.apply {
            // The slip holds the odd at 1.9, while the server now has 2.0.
            addEvent(pick("e1", MarketType.HOME, 1.9f))
            // With odds changes not accepted, the moved odd makes the server refuse the bet
            // instead of taking it.
            acceptOddsChange = false
            value = 5f
            bettor = "Cliente"
        }
        // These extras open the coupon for the bet already in the repository, where confirm_button
        // can be clicked at once.
        val coupon = coupon(Intent(app, CouponBetActivity::class.java).putExtra("type", "NORMAL").putExtra("IS_NEW_UI", true))
        // The odd moved on the server: the slip takes the new one.
        confirm(coupon) { bets.currentBet.events[0].status == BetStatus.ODD_UPDATED }
        idle()
        // The slip takes the server's new odd, 2.0.
        assertEquals(2.0f, bets.currentBet.events[0].quotation.value)
        assertTrue(dialogText().contains(app.getString(R.string.cannot_place_bet_odd_changed_over_threshold)))
        // An event the server has closed is marked on its row.
        bets.currentBet.addEvent(pick("e0", MarketType.DRAW, 3.0f))
        confirm(coupon) { bets.currentBet.events.any { it.event.id == "e0" && it.status == BetStatus.UNAVAILABLE } }
        // A stake over the balance is refused with its message, and nothing is taken.
        bets.currentBet.removeEvent("e0", null)
        // A stake of 500 exceeds the client's 100 credits.
        bets.currentBet.value = 500f
        confirm(coupon) { dialogText().contains(app.getString(R.string.insufficient_credits)) }
        assertEquals(R.id.confirmation_bet, nav(coupon).currentDestination?.id)
        // After the refusal the balance is still 100, so nothing was debited.
        assertEquals(100f, users.getUser()!!.credits)
    }

    @Test
    fun aLockedReturnWithNoValueCapIsCappedAtTheStakeMultiple() {
        // A max return value of zero sets no cap of its own; 100 times the stake of 5 still caps 800 at 500.
        val config = BetConfig(true, 1f, 1000f, 20, 0f, 100f, true, limits = BetConfig.Limits(1f, 1f, 1f),
            balanceUsageMode = BetConfig.BalanceUsageMode.USER_CHOICE)
        // The return of 800 is capped at 100 × 5 = 500, since the max return value of 0 adds no
        // cap of its own.
        assertEquals(500f, Bet().apply { value = 5f; returnValue = 800f }.getReturnValue(config))
    }

    @Test
    fun aClientWithNoStoredNameOpensTheSlipWithAnEmptyBettor() {
        login("cliente", "senha123")
        // The stored name is set to empty after login.
        users.getUser()!!.name = ""
        StandInApp.splashNext()
        select(pick("e1", MarketType.HOME, 2.0f))
        val slip = coupon().findViewById<View>(R.id.coupon_nav_host)
        // With no stored name, the bettor field opens empty.
        assertEquals("", slip.findViewById<EditText>(R.id.bet_username).text.toString())
    }
}
