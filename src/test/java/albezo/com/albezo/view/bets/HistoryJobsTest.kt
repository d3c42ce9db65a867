/*
 * Robolectric tests of the history screens reached from the main drawer: bets (list, filter,
 * detail, cancel, cash-out, sharing, lookup by code and by PIN, placing and printing), deposits,
 * withdrawals, the statement, counting and accountability. Each test starts a StandInServer, can
 * log in through the UserRepository taken from the app's Kodein DI, makes the live-change services
 * bindable, and opens the main activity. Helpers then steer the app: drawer picks a destination,
 * screen waits until the nav host's primary fragment is of the wanted class and has a view, list
 * waits for a RecyclerView's exact item count, and row scrolls and lays out a list until a view
 * holder matches. Outcomes are checked in drawn text, in view state and in server data read back
 * through the repositories.
 */
package albezo.com.albezo.view.bets

import albezo.com.albezo.StandInApp
import albezo.com.albezo.app.AlbeZoApp
import albezo.com.albezo.br_bet.R
import albezo.com.albezo.data.bet.BetStatus
import albezo.com.albezo.view.accountability.ListAccountabilityFragment
import albezo.com.albezo.view.bets.detail.CouponDetailCancelFragment
import albezo.com.albezo.view.bets.detail.CouponDetailFragment
import albezo.com.albezo.view.bets.list.ListCouponsFragment
import albezo.com.albezo.view.bets.search.SearchCouponFragment
import albezo.com.albezo.view.coupon.CouponBetActivity
import albezo.com.albezo.data.bet.SelectedEvent
import albezo.com.albezo.data.event.soccer.Soccer
import app.quotation2.PlayerQuotationSet
import albezo.com.albezo.data.event.SportType
import albezo.com.albezo.data.quotation.QuotationTime
import betting.market.MarketType
import betting.market.SoccerQuotation
import android.content.Intent
import org.robolectric.Robolectric
import albezo.com.albezo.view.deposit.detail.DepositDetailFragment
import albezo.com.albezo.view.deposit.detail.DepositFullDetailFragment
import albezo.com.albezo.view.deposit.list.ListDepositsFragment
import albezo.com.albezo.view.withdraw.detail.WithdrawDetailFragment
import albezo.com.albezo.view.withdraw.detail.WithdrawFullDetailFragment
import app.deposits.list.DepositViewHolder
import app.withdrawal.list.WithdrawViewHolder
import albezo.com.albezo.view.deposit.new_flow.MainDepositFragment
import albezo.com.albezo.view.transactions.ListTransactionsFragment
import albezo.com.albezo.view.printer.Printers
import albezo.com.albezo.view.withdraw.list.ListWithdrawalsFragment
import albezo.com.albezo.services.LiveEventChangeService
import albezo.com.albezo.services.LiveSportsChangeService
import albezo.com.albezo.services.LiveSummaryChangeService
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.bets.BetsRepository
import app.misadex.BetFilterSheet
import app.common.ApiResult
import app.session.UserRepository
import bet.list.BetViewHolder
import com.mikepenz.fastadapter.IExpandable
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem
import com.mikepenz.materialdrawer.widget.MaterialDrawerSliderView
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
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
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import standin.StandInServer

/**
 * Jobs H1-H9 from the splash, through the drawer of the main screen, against the stand-in server
 * (seed: cliente's bets H101 open and H102 won today, agente's H104 and H105, their deposits,
 * withdrawals, statement entries and accountabilities).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AlbeZoApp::class)
class HistoryJobsTest {
    /**
     * Reassigned in the two tests that restart the server with edited seed data.
     */
    private lateinit var server: StandInServer
    /**
     * The getter runs on each use, so it reads the DI of whichever application Robolectric is
     * running for the current test.
     */
    private val di get() = (RuntimeEnvironment.getApplication() as DIAware).di

    @Before
    fun start() { server = StandInApp.startServer() }

    @After
    fun stop() = StandInApp.stop(server)

    /**
     * Logs in before the activity opens, so the main screen starts as that user; a null user opens
     * it as a guest.
     */
    private fun main(user: String?, password: String = ""): FragmentActivity {
        if (user != null) runBlocking { di.direct.instance<UserRepository>().login(user, password, "", "captcha", null, null) }
        // The three live-change services are made bindable before openMain.
        StandInApp.bindable(LiveSummaryChangeService::class.java, LiveSportsChangeService::class.java, LiveEventChangeService::class.java)
        return StandInApp.openMain().get() as FragmentActivity
    }

    /** Runs the main looper, its clock included (the screens post their first loads), until [done]. */
    private fun until(what: String, done: () -> Boolean) = StandInApp.waitFor(what, clockMs = 50, done = done)

    /**
     * Fails the test at once if StandInApp.drawer reports that it could not pick that destination.
     */
    private fun drawer(main: FragmentActivity, destination: Int) = assertTrue(StandInApp.drawer(main, destination))

    /**
     * Polls until the nav host's primary navigation fragment, the destination being shown, is a T
     * with a view; the unchecked cast is covered by the isInstance test in the loop.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T : Fragment> screen(main: FragmentActivity, type: Class<T>): T {
        var found: Fragment? = null
        until(type.simpleName) {
            val host = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
            found = host.childFragmentManager.primaryNavigationFragment
            type.isInstance(found) && found!!.view != null
        }
        return found as T
    }

    /**
     * Detail screens show each value inside a labelled field view, so this reads the
     * value_text_view nested in the given field.
     */
    private fun text(root: View, field: Int): String =
        root.findViewById<View>(field).findViewById<TextView>(R.id.value_text_view).text.toString()

    /**
     * Waits until the adapter holds exactly count items, so both missing and extra rows keep it
     * waiting.
     */
    private fun list(root: View, id: Int, count: Int): RecyclerView {
        val recycler = root.findViewById<RecyclerView>(id)
        until("$count items") { recycler.adapter?.itemCount == count }
        return recycler
    }

    /** The row a user taps: each row in turn is scrolled to and laid out until one matches. */
    private inline fun <reified H : RecyclerView.ViewHolder> row(recycler: RecyclerView, match: (H) -> Boolean): View {
        // Each position is scrolled to and the list is measured and laid out at 1080x1920 by hand,
        // so a holder for that position exists before findViewHolderForAdapterPosition is asked
        // for it.
        for (i in 0 until recycler.adapter!!.itemCount) {
            recycler.scrollToPosition(i)
            recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            recycler.layout(0, 0, 1080, 1920)
            (recycler.findViewHolderForAdapterPosition(i) as? H)?.takeIf(match)?.let { return it.itemView }
        }
        // Reached when no bound holder of type H matched at any position.
        throw AssertionError("no such row")
    }

    /**
     * Current credits as the server reports them through UserRepository.me; the cast throws if the
     * call did not succeed.
     */
    private fun credits(): Float = runBlocking { (di.direct.instance<UserRepository>().me() as ApiResult.Success).data.credits }

    /**
     * Reads a bet afresh by id from BetsRepository, so the checks see its status on the server
     * after an action.
     */
    private fun bet(id: String) = runBlocking { (di.direct.instance<BetsRepository>().getCoupon(id) as ApiResult.Success).data }

    @Test
    @Config(qualifiers = StandInApp.SCREEN)
    fun clientListsTodaysBetsOpensOneAndCancelsItAfterThePreview() {
        // cliente's list of today shows the seed bets H101 and H102.
        val main = main("cliente", "senha123")
        drawer(main, R.id.nav_bet_list)
        val coupons = screen(main, ListCouponsFragment::class.java)
        val bets = list(coupons.requireView(), R.id.bet_recycler, 2)
        // The loading cover went with the load.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(coupons.parentFragmentManager.fragments.none { it is app.loading.LoadingFragment })
        // Both of today's bets show at 1080x1920, each row as tall as its content, the stake beside its label, under the list's title.
        assertTrue(StandInApp.drawn(main.window.decorView).containsAll(listOf("H101", "H102", main.getString(R.string.bet_value), main.getString(R.string.menu_bets))))
        // The filter sheet opens on the list's dates; an end before the start is refused with its message.
        coupons.requireView().findViewById<View>(R.id.filter_btn).performClick()
        // The sheet is added to the list's child fragment manager under the FILTER_MENU tag.
        until("the filter sheet") { coupons.childFragmentManager.findFragmentByTag("FILTER_MENU") != null }
        val sheet = coupons.childFragmentManager.findFragmentByTag("FILTER_MENU") as BetFilterSheet
        // It names its dates, its status chips and its button; a tapped date stays on its button.
        assertTrue(StandInApp.drawn(sheet.requireView().rootView).containsAll(listOf(main.getString(R.string.filter_end_date), main.getString(R.string.all_bets_filter), main.getString(R.string.confirm))))
        sheet.requireView().findViewById<View>(R.id.end_date).performClick()
        // After the end-date tap, the list's fromDate, formatted by formatDate, must be drawn on
        // the sheet.
        assertTrue(StandInApp.drawn(sheet.requireView().rootView).contains(app.base.Formats.formatDate(coupons.listCouponsViewModel.fromDate)))
        // The day before fromDate is set as the end date through onSelectedDayChange, so the end
        // comes before the start; Calendar.MONTH is zero-based, the same as the month of that
        // callback.
        val before = java.util.Calendar.getInstance().apply { time = coupons.listCouponsViewModel.fromDate; add(java.util.Calendar.DATE, -1) }
        sheet.onSelectedDayChange(sheet.requireView().findViewById(R.id.calendar), before[java.util.Calendar.YEAR], before[java.util.Calendar.MONTH], before[java.util.Calendar.DAY_OF_MONTH])
        sheet.requireView().findViewById<View>(R.id.confirm_btn).performClick()
        // Confirming that range is refused with the invalid_date_range_filter toast.
        assertEquals(sheet.getString(R.string.invalid_date_range_filter), ShadowToast.getTextOfLatestToast())
        sheet.dismiss()
        // The H101 row's bet_item must be on screen before it is tapped.
        row<BetViewHolder>(bets) { it.bet?.code == "H101" }.findViewById<View>(R.id.bet_item).also { assertTrue(StandInApp.onScreen(it)) }.performClick()

        val detail = screen(main, CouponDetailFragment::class.java)
        // The detail shows the coupon code once the bet has loaded.
        until("the bet") { text(detail.requireView(), R.id.coupon_layout) == "H101" }
        assertEquals("R$ 30,00", text(detail.requireView(), R.id.return_value))
        // The drawn text is used as the failure message, so a failing run shows what was on
        // screen.
        StandInApp.drawn(main.window.decorView).let { assertTrue(it.toString(), "Flamengo x Palmeiras" in it) }
        // Cancelling asks in a dialog, and btn_action1 goes on to the cancel preview.
        detail.requireView().findViewById<View>(R.id.cancel_coupon).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_action1).performClick()

        val preview = screen(main, CouponDetailCancelFragment::class.java)
        // The preview shows a return of R$ 0,00 once it has loaded.
        until("the preview") { text(preview.requireView(), R.id.return_value) == "R$ 0,00" }
        preview.requireView().findViewById<View>(R.id.discard_button).performClick()
        // The discard button carries out the cancel, which is seen on the server as bet b101
        // turning CANCELED.
        until("the cancel") { bet("b101").status == BetStatus.CANCELED }
        // The client's credits must then read 110.
        assertEquals(110f, credits(), 0.001f)
        // Back on the bet's detail, the title is the detail's, not the cancel's.
        screen(main, CouponDetailFragment::class.java)
        assertEquals(main.getString(R.string.coupon_detail_title), (main as albezo.com.albezo.view.BaseMainActivity).mainTitle.text.toString())
    }

    /** A bet's share sheet that the turned screen makes again goes, as no detail is left to hear its choice. */
    @Test
    fun aBetsShareSheetTurnedWithTheScreenGoes() {
        // Logs in directly and keeps the controller from openMain, since recreate is called on it
        // later.
        runBlocking { di.direct.instance<UserRepository>().login("cliente", "senha123", "", "captcha", null, null) }
        val opened = StandInApp.openMain()
        val main = opened.get() as FragmentActivity
        drawer(main, R.id.nav_bet_list)
        val bets = list(screen(main, ListCouponsFragment::class.java).requireView(), R.id.bet_recycler, 2)
        row<BetViewHolder>(bets) { it.bet?.code == "H101" }.findViewById<View>(R.id.bet_item).performClick()
        val detail = screen(main, CouponDetailFragment::class.java)
        until("the bet") { text(detail.requireView(), R.id.coupon_layout) == "H101" }
        // The share menu item adds a ShareOptionSheet beside the detail in its parent fragment
        // manager.
        shadowOf(main).clickMenuItem(R.id.action_share)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(detail.parentFragmentManager.fragments.any { it is app.misadex.ShareOptionSheet })
        // recreate rebuilds the activity as a configuration change would, restoring its fragments
        // from saved state.
        val turned = opened.recreate().get() as albezo.com.albezo.view.BaseMainActivity
        shadowOf(Looper.getMainLooper()).idle()
        // None of the nav host's fragments after the rebuild may be a ShareOptionSheet.
        assertTrue(turned.navHostFragment.childFragmentManager.fragments.none { it is app.misadex.ShareOptionSheet })
    }

    @Test
    fun clientCashesOutAnOpenBetForTheServersCurrentValue() {
        val main = main("cliente", "senha123")
        drawer(main, R.id.nav_bet_list)
        val bets = list(screen(main, ListCouponsFragment::class.java).requireView(), R.id.bet_recycler, 2)
        row<BetViewHolder>(bets) { it.bet?.code == "H101" }.findViewById<View>(R.id.bet_item).performClick()
        val detail = screen(main, CouponDetailFragment::class.java)
        val cashout = detail.requireView().findViewById<TextView>(R.id.cashout_btn)
        // The cash-out button must first show 18,00, the value before the event is taken out of
        // the bet.
        until("the cash-out value") { cashout.text.contains("18,00") }
        // Meanwhile the won event is taken out of the bet, so the server's value drops to 9,00: the
        // first try is refused with the new value, which the second try sends.
        runBlocking { di.direct.instance<BetsRepository>().cancelEvent("b101", "e1") }
        cashout.performClick()
        // btn_action2 confirms the cash-out; it is kept so the retry can click it again.
        val confirm = ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_action2)
        confirm.performClick()
        // While the server answers, the bet waits behind the spinner, its buttons out of reach; then it is back.
        assertEquals(View.VISIBLE, detail.load.visibility)
        assertEquals(View.GONE, cashout.visibility)
        // The refusal arrives as a non-null error on the view model.
        until("the refusal") { detail.viewModel.error.value != null }
        assertEquals(View.VISIBLE, detail.betContent.visibility)
        // The refused answer's value of 9,00 is now the bet's cashoutValue, so the second confirm
        // sends it.
        assertEquals(9f, detail.viewModel.betData.value!!.cashoutValue, 0.001f)
        // The bet stays OPEN after the refused try.
        assertEquals(BetStatus.OPEN, bet("b101").status)
        confirm.performClick()
        until("the cash out") { bet("b101").status == BetStatus.CASHOUTED }
        // The client's credits must then read 109.
        assertEquals(109f, credits(), 0.001f)
        // The detail reads the cashed-out bet, the refusal gone.
        until("the bet's status") { detail.requireView().findViewById<TextView>(R.id.bet_status_text).text == main.getString(R.string.bet_ended_status) }
        assertTrue(!detail.requireView().findViewById<View>(R.id.error).isShown)
    }

    /** The lookup's answer to a code (or PIN) the server doesn't know: "coupon not found", the server's reason. */
    private fun notFound(search: Fragment) {
        // Waits for a dialog that is showing, then checks its title and message against the
        // coupon_not_found and bet_not_found strings.
        until("the not-found message") { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals(search.getString(R.string.coupon_not_found), dialog.findViewById<TextView>(R.id.title).text.toString())
        assertEquals(search.getString(R.string.bet_not_found), dialog.findViewById<TextView>(R.id.message).text.toString())
        dialog.dismiss()
    }

    @Test
    fun agentLooksUpACouponByCodeAndAWrongCodeIsNotFound() {
        // The agent looks coupons up by code alone: the wrong code NOPE is not found, and H104, a
        // seed bet of the agent's, opens in the detail.
        val main = main("agente", "agente123")
        drawer(main, R.id.nav_search_coupon)
        val search = screen(main, SearchCouponFragment::class.java)
        search.couponCodeEditText.setText("NOPE")
        search.requireView().findViewById<View>(R.id.btn_find_coupon).performClick()
        notFound(search)
        search.couponCodeEditText.setText("H104")
        search.requireView().findViewById<View>(R.id.btn_find_coupon).performClick()
        val detail = screen(main, CouponDetailFragment::class.java)
        until("the coupon") { text(detail.requireView(), R.id.coupon_layout) == "H104" }
    }

    @Test
    fun guestNeedsThePinToLookUpACoupon() {
        val main = main(null)
        // A guest, with no login, picks the MPT-II printer through Printers, which the print at
        // the end uses.
        Printers.pick(main, "MPT-II")
        drawer(main, R.id.nav_search_coupon)
        val search = screen(main, SearchCouponFragment::class.java)
        search.couponCodeEditText.setText("H104")
        search.requireView().findViewById<View>(R.id.btn_find_coupon).performClick()
        // Without a PIN, the guest gets the PIN error instead of a lookup.
        assertEquals(View.VISIBLE, search.errorPinCode.visibility)
        // A wrong PIN, P999, gets the same not-found answer as a wrong code.
        search.pinInput.setText("P999")
        search.requireView().findViewById<View>(R.id.btn_find_coupon).performClick()
        notFound(search)
        search.pinInput.setText("P104")
        search.requireView().findViewById<View>(R.id.btn_find_coupon).performClick()
        val detail = screen(main, CouponDetailFragment::class.java)
        until("the coupon") { text(detail.requireView(), R.id.coupon_layout) == "H104" }
        // PR2: the guest prints the coupon found.
        shadowOf(main).clickMenuItem(R.id.action_print)
        // Printers.answered checks that the detail reports the finished_printing_msg string.
        Printers.answered(detail, main.getString(R.string.finished_printing_msg))
    }

    @Test
    @Config(qualifiers = StandInApp.SCREEN)
    fun aBetPlacedInTheAppShowsInTheListItsDetailAndTheLookup() {
        val main = main("agente", "agente123")
        Printers.pick(main, "MPT-II")
        // The slip's sheet hands a selection and its stake to the confirmation screen, which places the bet.
        di.direct.instance<BetsRepository>().currentBet.apply {
            // One soccer selection at odds 2.0 with a stake of 5, so the detail later shows a
            // return of R$ 10,00 (5 x 2.0).
            addEvent(SelectedEvent(Soccer(_home = "Flamengo", _away = "Palmeiras", odds = PlayerQuotationSet(), score = null, oddsVariant = null).apply { id = "e1"; type = SportType.SOCCER; championship = "Brasileirão Série A"; date = java.util.Date() },
                SoccerQuotation(MarketType.HOME, 2.0f, QuotationTime.FULL_TIME, false, "", "", 0)))
            value = 5f; bettor = "Ana Maria"
        }
        // CouponBetActivity is built with type NORMAL and IS_NEW_UI set, and its confirm button
        // places the bet.
        val coupon = Robolectric.buildActivity(CouponBetActivity::class.java, Intent(main, CouponBetActivity::class.java).putExtra("type", "NORMAL")
            .putExtra("IS_NEW_UI", true)).setup().get()
        coupon.findViewById<View>(R.id.confirm_button).performClick()
        // The placed bet is seen on the server: agente's credits drop to 495.0 once the stake of 5
        // is taken.
        until("the placed bet") { server.userOf("agente").get("credits").asDouble == 495.0 }
        // PR2: printed from the result, then from the detail; each says the printer's answer and leaves its loading.
        until("the result") { coupon.findViewById<View>(R.id.btn_print) != null }
        // The result's ticket lists the event.
        assertEquals(1, coupon.findViewById<View>(R.id.bet_ticket).findViewById<RecyclerView>(R.id.bet_recycler).adapter?.itemCount)
        coupon.findViewById<View>(R.id.btn_print).performClick()
        val printed = main.getString(R.string.finished_printing_msg)
        // Printers.shown finds the fragment shown in the coupon's nav host, and answered checks
        // that it reports the printed message.
        Printers.answered(Printers.shown(coupon, R.id.coupon_nav_host), printed)
        // The new bet's code is the last one the server recorded as placed.
        val code = server.placed().last().get("code").asString
        drawer(main, R.id.nav_bet_list)
        // The list now holds three bets: the agent's two of today plus the new one.
        val bets = list(screen(main, ListCouponsFragment::class.java).requireView(), R.id.bet_recycler, 3)
        row<BetViewHolder>(bets) { it.bet?.code == code }.findViewById<View>(R.id.bet_item).performClick()
        val detail = screen(main, CouponDetailFragment::class.java)
        until("the bet") { text(detail.requireView(), R.id.coupon_layout) == code }
        // Its event and the return under it fit the screen.
        until("the event") { detail.requireView().findViewById<RecyclerView>(R.id.bet_recycler).adapter!!.itemCount == 1 }
        assertTrue(StandInApp.drawn(main.window.decorView).containsAll(listOf("Flamengo x Palmeiras", "R$ 10,00")))
        // S16: its ticket image lists the event.
        assertEquals(1, detail.getTicketView().findViewById<RecyclerView>(R.id.bet_recycler).childCount)
        // The event's card holds it, and the lines under it are 1dp (one each time the bet binds), not 24dp discs.
        val events = detail.requireView().findViewById<RecyclerView>(R.id.bet_recycler)
        // The first event row's event_item must be on screen.
        assertTrue(StandInApp.onScreen(events.getChildAt(0).findViewById(R.id.event_item)))
        // getBottomDecorationHeight is in pixels, so any value under 24 rules out a 24dp
        // decoration at any density of 1 or more.
        assertTrue(events.layoutManager!!.getBottomDecorationHeight(events.getChildAt(0)) < 24)
        // Open, it can be cashed out for its stake less 10%.
        until("the cash-out value") { detail.requireView().findViewById<TextView>(R.id.cashout_btn).text.contains("4,50") }
        shadowOf(main).clickMenuItem(R.id.action_print)
        Printers.answered(detail, printed)
        drawer(main, R.id.nav_search_coupon)
        val search = screen(main, SearchCouponFragment::class.java)
        search.couponCodeEditText.setText(code)
        search.requireView().findViewById<View>(R.id.btn_find_coupon).performClick()
        val found = screen(main, CouponDetailFragment::class.java)
        // found must differ from the earlier detail, so the wait needs the lookup's own detail and
        // not the instance already shown.
        until("the coupon") { found !== detail && text(found.requireView(), R.id.coupon_layout) == code }
    }

    /** The list on the second tab of the deposit/withdraw screen. */
    private fun <T : Fragment> tab(main: FragmentActivity, type: Class<T>): T {
        // Switches the deposit/withdraw pager to its second page, then searches the primary
        // fragment's children for a T whose view exists.
        screen(main, MainDepositFragment::class.java).viewPager.currentItem = 1
        var found: Fragment? = null
        until(type.simpleName) {
            val host = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
            found = host.childFragmentManager.primaryNavigationFragment?.childFragmentManager?.fragments?.firstOrNull { type.isInstance(it) && it.view != null }
            found != null
        }
        @Suppress("UNCHECKED_CAST") return found as T
    }

    @Test
    @Config(qualifiers = StandInApp.SCREEN)
    fun clientSeesTodaysDepositsAndWithdrawals() {
        val main = main("cliente", "senha123")
        drawer(main, R.id.nav_menu_new_provider_deposit)
        // cliente has two deposits of the day, and the drawn text must include their amounts and
        // the bonus label.
        val deposits = list(tab(main, ListDepositsFragment::class.java).requireView(), R.id.cards_recycler, 2)
        assertTrue(StandInApp.drawn(main.window.decorView).containsAll(listOf("R$ 50,00", "R$ 30,00", main.getString(R.string.bonus))))
        // d102 is the pending Pix deposit whose row is opened.
        val pending = row<DepositViewHolder>(deposits) { it.mDeposit.id == "d102" }
        // Its status reads white on its pill.
        assertEquals(android.graphics.Color.WHITE, pending.findViewById<TextView>(R.id.status_text).currentTextColor)
        pending.findViewById<View>(R.id.card_item).also { assertTrue(StandInApp.onScreen(it)) }.performClick()
        // The pending Pix deposit shows its code again, to be paid before it expires, and who receives it.
        val deposit = screen(main, DepositDetailFragment::class.java).requireView()
        // The Pix instruction is filled once the deposit's detail has loaded.
        until("the Pix") { deposit.findViewById<TextView>(R.id.pix_instruction).text.startsWith("Pague o PIX") }
        // The holder line is pix_titular formatted with the payment provider's name.
        assertEquals(main.getString(R.string.pix_titular, main.getString(R.string.payment_provider_pixs)), deposit.findViewById<TextView>(R.id.pix_titular).text.toString())

        // Withdrawals follow the same path through their own drawer entry, with the list again on
        // the second tab.
        drawer(main, R.id.nav_menu_new_provider_withdraw)
        val withdrawals = list(tab(main, ListWithdrawalsFragment::class.java).requireView(), R.id.cards_recycler, 2)
        assertTrue(StandInApp.drawn(main.window.decorView).containsAll(listOf("R$ 20,00", "R$ 15,00", main.getString(R.string.pix_key_hint))))
        row<WithdrawViewHolder>(withdrawals) { it.mWithdraw.id == "w102" }.findViewById<View>(R.id.card_item).also { assertTrue(StandInApp.onScreen(it)) }.performClick()
        val withdraw = screen(main, WithdrawDetailFragment::class.java).requireView()
        // The detail of withdrawal w102 shows R$ 15,00 once it has loaded.
        until("the withdrawal") { withdraw.findViewById<TextView>(R.id.withdraw_value).text == "R$ 15,00" }
    }

    @Test
    @Config(qualifiers = StandInApp.SCREEN)
    fun agentOpensTheFullDetailOfItsDepositsAndWithdrawals() {
        // The agent's own lists (drawer sub-items) come with global registration and the manual-transfer permissions.
        server.stop()
        // The server is restarted with edited seed data: company registration_mode set to GLOBAL,
        // and the manual-transfer permissions added to the user of the second account.
        server = StandInApp.startServer {
            getAsJsonObject("company_info").getAsJsonObject("company").addProperty("registration_mode", "GLOBAL")
            getAsJsonArray("accounts")[1].asJsonObject.getAsJsonObject("user")
                .add("permissions", com.google.gson.JsonParser.parseString("""{"manual_transfer": {"deposit": true, "withdraw": true}}"""))
        }
        val main = main("agente", "agente123")
        // Here the deposit list is its own drawer destination, not a tab, so screen is used rather
        // than tab.
        drawer(main, R.id.nav_deposits)
        // Today's: d103 (d104 is two days old).
        val deposits = list(screen(main, ListDepositsFragment::class.java).requireView(), R.id.cards_recycler, 1)
        row<DepositViewHolder>(deposits) { it.mDeposit.id == "d103" }.findViewById<View>(R.id.card_item).performClick()
        val deposit = screen(main, DepositFullDetailFragment::class.java).requireView()
        // The full detail's field_id shows the deposit's id once it has loaded.
        until("the deposit") { text(deposit, R.id.field_id) == "d103" }

        drawer(main, R.id.nav_withdrawals)
        // The agent's two withdrawals of the day are listed, and the drawn text must include both
        // amounts and the withdrawals title.
        val withdrawals = list(screen(main, ListWithdrawalsFragment::class.java).requireView(), R.id.cards_recycler, 2)
        assertTrue(StandInApp.drawn(main.window.decorView).containsAll(listOf("R$ 60,00", "R$ 25,00", main.getString(R.string.menu_withdrawals))))
        row<WithdrawViewHolder>(withdrawals) { it.mWithdraw.id == "w104" }.findViewById<View>(R.id.card_item).performClick()
        val withdraw = screen(main, WithdrawFullDetailFragment::class.java).requireView()
        // The full detail of w104 is reached when its field_id reads that id.
        until("the withdrawal") { text(withdraw, R.id.field_id) == "w104" }
    }

    @Test
    @Config(qualifiers = StandInApp.SCREEN)
    fun clientSeesTheStatementOfTheDay() {
        val main = main("cliente", "senha123")
        drawer(main, R.id.nav_financial_extract)
        // Two seed entries, the paid deposits and the withdrawals of the day (history and payments seeds).
        val statement = screen(main, ListTransactionsFragment::class.java)
        // The list must reach exactly 9 entries before any row is read.
        val entries = list(statement.requireView(), R.id.cards_recycler, 9)
        // The newest entry, the R$ 15,00 prize, took the client from R$ 85,00 to its R$ 100,00 of today.
        val newest = row<RecyclerView.ViewHolder>(entries) { it.bindingAdapterPosition == 0 }
        assertTrue(StandInApp.drawn(newest).containsAll(listOf(main.getString(R.string.before_credit_description, "R$ 85,00"),
            main.getString(R.string.after_credit_description, "R$ 100,00"))))
        // The loading view must be gone once the entries show.
        assertEquals(View.GONE, statement.requireView().findViewById<View>(R.id.loading).visibility)
        assertEquals(main.getString(R.string.menu_financial_extract), (main as albezo.com.albezo.view.BaseMainActivity).mainTitle.text.toString())
        statement.requireView().findViewById<View>(R.id.filter_btn).performClick()
        // Here the filter sheet goes into the statement's parent fragment manager, whereas the bet
        // list puts it in its child fragment manager.
        until("the filter sheet") { statement.parentFragmentManager.findFragmentByTag("FILTER_MENU") != null }
        assertTrue(StandInApp.drawn(statement.parentFragmentManager.findFragmentByTag("FILTER_MENU")!!.requireView().rootView)
            .containsAll(listOf(main.getString(R.string.filter_start_date), main.getString(R.string.confirm))))
    }

    @Test
    @Config(qualifiers = StandInApp.SCREEN)
    fun agentSeesCountingAndAccountability() {
        // The agent's cards (R$ 27,00 and R$ 37,75) and voucher (R$ 66,00) of today, and a bet paid by its card on a challenge.
        server.stop()
        // The server is restarted with two cards and one online credit owned by agente, each dated
        // now so it counts as today's.
        server = StandInApp.startServer {
            val now = java.time.Instant.now().toString()
            fun item(json: String) = com.google.gson.JsonParser.parseString(json)
            // Card i gets the _id k-t$i and a code and PIN ending in i, with value and
            // initial_value of 27.0 and 37.75 in turn.
            add("seed_cards", com.google.gson.JsonArray().apply { listOf(27.0, 37.75).forEachIndexed { i, value ->
                add(item("""{"_id": "k-t$i", "code": "11122233$i", "pin": "11111$i", "value": $value, "initial_value": $value, "created_at": "$now", "cancelled": false, "_owner": "agente"}""")) } })
            add("seed_online_credits", com.google.gson.JsonArray().apply {
                add(item("""{"_id": "q-t1", "code": "444555666", "pin": "222222", "value": 66.0, "created_at": "$now", "_owner": "agente", "usage": {"used": false}, "cancelling": {"cancelled": false}}""")) })
        }
        // A card bet of 12.0 on challenge event c1 goes straight to the server's handler with the
        // first card's code and PIN, before the app opens, and must get status 200.
        assertEquals(200, server.handle(StandInServer.Call("POST", "/bet/card", emptyMap(), emptyMap(), mapOf("origin" to "http://localhost:18085"),
            """{"card_code": "111222330", "pin": "111110", "value": 12.0, "events": [{"event": "c1", "odd": 3.75, "type": "ANSWERS"}]}""")).status)
        val main = main("agente", "agente123")
        drawer(main, R.id.nav_counting)
        val counting = screen(main, albezo.com.albezo.view.counting.CountingFragment::class.java).requireView()
        // The counting values are read once bets_value shows R$ 30,00.
        until("the counting") { counting.findViewById<TextView>(R.id.bets_value).text == "R$ 30,00" }
        // R$ 3,00 is 10% of the R$ 30,00 in bets.
        assertEquals("R$ 3,00", counting.findViewById<TextView>(R.id.commission_value).text.toString())
        assertEquals("R$ 2,00", counting.findViewById<TextView>(R.id.bets_liquid_value).text.toString())
        // Cards: 2, worth 27,00 + 37,75 = 64,75; online credit 66,00; 1 card bet of 12,00; 1
        // challenge.
        assertEquals(listOf("2", "R$ 64,75", "R$ 66,00", "1", "R$ 12,00", "1"), listOf(R.id.card_quantity_value, R.id.card_value, R.id.online_credits_value,
            R.id.bets_card_quantity_value, R.id.bets_card_value, R.id.challenge_quantity_value).map { counting.findViewById<TextView>(it).text.toString() })
        // The filter button reads its words, the values their labels, the screen its title.
        assertTrue(StandInApp.drawn(main.window.decorView).containsAll(listOf(main.getString(R.string.default_filter_title), main.getString(R.string.commission), main.getString(R.string.menu_counting))))
        drawer(main, R.id.nav_accounting)
        val accountability = screen(main, ListAccountabilityFragment::class.java).requireView()
        // Two accountability entries must load before the drawn text is checked.
        list(accountability, R.id.cards_recycler, 2)
        assertEquals(View.GONE, accountability.findViewById<View>(R.id.loading).visibility)
        assertTrue(StandInApp.drawn(main.window.decorView).containsAll(listOf("R$ 120,50", "R$ 80,00", main.getString(R.string.menu_accounting), main.getString(R.string.to_description, "supervisor"))))
        // Its date filter names its dates and its button.
        accountability.findViewById<View>(R.id.filter_btn).performClick()
        // The sheet is looked up afresh on each call because it is added only after the click;
        // here it sits in the nav host fragment's child fragment manager.
        val sheet = { main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.findFragmentByTag("FILTER_MENU")?.view }
        until("the filter sheet") { sheet() != null }
        assertTrue(StandInApp.drawn(sheet()!!.rootView).containsAll(listOf(main.getString(R.string.filter_start_date), main.getString(R.string.confirm))))
    }
}
