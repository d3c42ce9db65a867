/*
 * Drives the payment screens end to end under Robolectric: deposits by Pix, voucher, provider and
 * agent, withdrawals, bonus transfers, online-credit vouchers and bet cards. Before each test a
 * server comes from StandInApp.startServer(), and some tests restart it with an edited seed. A
 * test logs a user in through UserRepository, opens the main activity and reaches a screen by the
 * drawer or the nav controller. It then finds fragments with screen<T>(), types amounts on their
 * keypads and checks the views, the dialogs and the balances the server holds. The fields server
 * and opened are shared with teardown, which closes the activity first, then clears the event bus,
 * then stops the server.
 */
package albezo.com.albezo.view.deposit

import albezo.com.albezo.StandInApp
import albezo.com.albezo.app.AlbeZoApp
import albezo.com.albezo.br_bet.R
import albezo.com.albezo.data.deposit.Deposit
import albezo.com.albezo.data.deposit.DepositInfo
import albezo.com.albezo.data.deposit.TransactionMethod
import albezo.com.albezo.data.promotions.Promotion
import albezo.com.albezo.data.transaction.TransferStatus
import albezo.com.albezo.data.user.Pix
import albezo.com.albezo.services.PixConfirmationService
import albezo.com.albezo.view.BaseMainActivity
import albezo.com.albezo.view.deposit.create.AgentDepositFragment
import albezo.com.albezo.view.deposit.create.DepositFragment
import albezo.com.albezo.view.deposit.create.NewDepositFragment
import albezo.com.albezo.view.deposit.detail.DepositDetailFragment
import albezo.com.albezo.view.withdraw.create.AgentWithdrawFragment
import albezo.com.albezo.view.deposit.create.PixDepositFragment
import albezo.com.albezo.view.withdraw.create.NewWithdrawFragment
import albezo.com.albezo.view.withdraw.create.WithdrawConfirmationFragment
import albezo.com.albezo.view.bonus.transfer.TransferCreditFragment
import albezo.com.albezo.view.deposit.new_flow.ListProvidersFragment
import albezo.com.albezo.view.deposit.new_flow.MainDepositFragment
import albezo.com.albezo.view.deposit.new_flow.ProviderDepositFragment
import albezo.com.albezo.view.deposit.new_flow.ProviderWithdrawFragment
import albezo.com.albezo.view.cards.create.CreateCardDetailFragment
import albezo.com.albezo.view.cards.create.CreateCardFragment
import albezo.com.albezo.view.cards.detail.CardDetailFragment
import albezo.com.albezo.view.cards.list.ListCardsFragment
import albezo.com.albezo.view.cards.search.SearchCardFragment
import albezo.com.albezo.view.online_credit.create.detail.CreatedQuareRioDetailFragment
import albezo.com.albezo.view.online_credit.create.form.CreateQuareRioFragment
import albezo.com.albezo.view.online_credit.detail.QuareRioDetailFragment
import albezo.com.albezo.view.online_credit.list.ListOnlineCreditsFragment
import albezo.com.albezo.view.shared.custom.deposit.DepositView
import albezo.com.albezo.view.shared.custom.fields.FieldView
import android.app.AlertDialog
import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.agreement.AgreementDialog
import app.common.ApiResult
import app.session.UserRepository
import app.stake.AmountInputFragment
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem
import com.mikepenz.materialdrawer.widget.MaterialDrawerSliderView
import kotlinx.coroutines.runBlocking
import albezo.com.albezo.view.printer.Printers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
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
import standin.StandInServer

/** Payments: each job from the splash and the main screen to its result. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AlbeZoApp::class)
class PaymentsTest {
    /**
     * Reassigned by kycTermsPending, manualTransfers and
     * providerDepositWithoutPromotionsShowsThePixCode, each of which stops the old server first,
     * so teardown always stops the latest one.
     */
    private lateinit var server: StandInServer
    /**
     * A getter rather than a stored value, so every use reads the application Robolectric built
     * for the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Looked up through the application's Kodein container on each access, so tests read the
     * repository the app itself logs in with and reads the user from.
     */
    private val users get() = (app as DIAware).di.direct.instance<UserRepository>()

    /**
     * The controller of the activity under test. openMain and wentUp set it, so teardown can
     * pause, stop and destroy it, and the rotation tests call recreate() on it and read the
     * rebuilt activity back through get().
     */
    private var opened: org.robolectric.android.controller.ActivityController<*>? = null

    @Before
    fun start() { server = StandInApp.startServer() }

    @After
    fun stop() {
        // The application installs the default event bus at each start; the screens leave it first.
        runCatching { opened?.pause()?.stop()?.destroy() }
        // Cleared only after the screens have gone through stop and destroy, so they leave the bus
        // before it is reset.
        StandInApp.clearEventBus()
        // Stopped last, so no screen still polling or loading is left without a server while it
        // shuts down.
        server.stop()
    }

    /**
     * Records the controller in opened before returning its activity, so every activity a test
     * opens is also closed in teardown.
     */
    private fun openMain(): BaseMainActivity = StandInApp.openMain().also { opened = it }.get() as BaseMainActivity

    /**
     * Signs in before the activity is built, so the main screen opens with the user already in the
     * repository instead of as a guest.
     */
    private fun openMain(username: String, password: String): BaseMainActivity {
        // runBlocking waits for the login to finish on the test thread, and the Success check
        // makes a failed login fail here instead of on some later screen.
        runBlocking { assertTrue(users.login(username, password, null, "captcha", null, null) is ApiResult.Success) }
        return openMain()
    }

    /**
     * Opens a drawer destination through StandInApp's helper, which receives both the activity and
     * the destination id.
     */
    private fun BaseMainActivity.drawer(destination: Int) { StandInApp.drawer(this, destination) }

    /**
     * Runs every task already queued on the main looper, so what a click or a setSelection posts
     * has happened before the next line checks it.
     */
    private fun idle() = shadowOf(android.os.Looper.getMainLooper()).idle()

    /** Waits with the main clock running (the screens post their loads 350 ms later). */
    private fun waitFor(what: String, done: () -> Boolean) = StandInApp.waitFor(what, clockMs = 50, done = done)

    /**
     * Searches the nav host's child fragments because that manager holds the destination screens.
     * It takes the last fragment of type T, which is the newest when several are held. It waits
     * until that fragment's view exists, since a fragment that has been added but not yet created
     * has no view to click.
     */
    private inline fun <reified T : Fragment> BaseMainActivity.screen(): T {
        var found: T? = null
        waitFor("the screen ${T::class.simpleName}") {
            found = supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.fragments
                .filterIsInstance<T>().lastOrNull()
            found?.view != null
        }
        // The non-null assertion relies on waitFor returning only once the check above has found a
        // fragment with a view.
        return found!!
    }

    /**
     * Idles after the click so the handler's posted work has run before the caller checks the
     * result.
     */
    private fun click(root: View, id: Int) { root.findViewById<View>(id).performClick(); idle() }

    /** Erases the amount the keypad the screen opened starts from, types [digits] and confirms it. */
    private fun typeAmount(host: Fragment, digits: String) {
        idle()
        val sheet = (host.childFragmentManager.fragments + host.parentFragmentManager.fragments)
            .filterIsInstance<AmountInputFragment>().last()
        val keypad = sheet.requireView()
        // Taps clear once per digit already entered. For example, a keypad that opens showing "40"
        // gets two taps, so the typed digits never append to an old amount.
        repeat(sheet.integerInput.length) { click(keypad, R.id.btn_clear) }
        val ids = listOf(R.id.btn_0, R.id.btn_1, R.id.btn_2, R.id.btn_3, R.id.btn_4, R.id.btn_5, R.id.btn_6, R.id.btn_7, R.id.btn_8, R.id.btn_9)
        // Maps each character to its button by its offset from '0'. "600", for example, taps
        // btn_6, btn_0, btn_0. Only digit characters may be passed, since any other character
        // would index outside the list.
        digits.forEach { click(keypad, ids[it - '0']) }
        click(keypad, R.id.confirm_btn)
    }

    /** The texts of the latest dialog shown. */
    private fun dialogText(): String {
        // Walks the view tree depth first and collects the text of every TextView, which includes
        // buttons because they extend TextView. A non-group, non-text view yields nothing.
        fun texts(v: View): List<String> = if (v is TextView) listOf(v.text.toString())
        else (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { texts(g.getChildAt(it)) } } ?: emptyList()
        // Joins the texts with "|" so a single contains() can look for a message anywhere in the
        // dialog. It requires a dialog to have been shown, since getLatestDialog() is dereferenced
        // without a check.
        return texts(ShadowDialog.getLatestDialog().window!!.decorView).joinToString("|")
    }

    /**
     * Reads the balance from the server's own record of the user rather than from the app, so it
     * proves what the server booked. Pass "bonus_credits" as the key to read the sports bonus
     * instead.
     */
    private fun credits(username: String, key: String = "credits") = server.userOf(username).get(key).asDouble

    /** The first provider's withdraw form from the drawer, with [amount] typed and the CPF key type picked. */
    private fun providerWithdraw(main: BaseMainActivity, amount: String): ProviderWithdrawFragment {
        // Opens the withdraw hub from the drawer and picks the first provider row, whose card_item
        // click opens the form.
        main.drawer(R.id.nav_menu_new_provider_withdraw)
        click(main.provider(0), R.id.card_item)
        val form = main.screen<ProviderWithdrawFragment>()
        // Waits until the form shows the client's seeded balance of 100,00 before typing, so the
        // amount checks run against a loaded balance.
        waitFor("the balance") { form.availableAmount.text.contains("100,00") }
        click(form.requireView(), R.id.value_input)
        typeAmount(form, amount)
        // Spinner position 1 is the CPF key type. The tests below address positions as 1 + the
        // Pix.Type ordinal, and picking CPF fills the key with the client's CPF.
        form.pixTypeSpinner.setSelection(1)
        idle()
        return form
    }

    /** Lays out [list] and returns the row at [position]. */
    private fun row(list: RecyclerView, position: Int): View {
        // Waits for the adapter to hold the row, because a RecyclerView creates no holder for a
        // position beyond its item count.
        waitFor("rows in the list") { (list.adapter?.itemCount ?: 0) > position }
        // A view that is never attached gets no layout pass, so measure and layout run by hand:
        // 1080 wide exactly and up to 4000 high. Without this, findViewHolderForAdapterPosition
        // returns null because no rows are bound.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, list.measuredHeight)
        // Returns the row's itemView so callers can click views inside it or read the texts it
        // draws.
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** The first provider's deposit form, opened from the drawer, sent with its second suggested amount. */
    private fun BaseMainActivity.providerDeposit(): ProviderDepositFragment {
        // Clicks the second suggestion rather than typing, so the sent amount is a value the form
        // itself offers.
        drawer(R.id.nav_menu_new_provider_deposit)
        click(provider(0), R.id.card_item)
        return screen<ProviderDepositFragment>().also {
            click(it.requireView(), R.id.suggestion_2)
            click(it.requireView(), R.id.deposit_btn)
        }
    }

    /** The providers page of the deposit / withdraw hub the drawer opened, and the row of [position]. */
    private fun BaseMainActivity.provider(position: Int): View {
        // The drawer has opened the deposit/withdraw hub. Its providers page is a child fragment
        // of the hub and fills its adapter only after the providers load.
        val hub = screen<MainDepositFragment>()
        var page: ListProvidersFragment? = null
        waitFor("the providers page") {
            page = hub.childFragmentManager.fragments.filterIsInstance<ListProvidersFragment>().firstOrNull()
            page?.adapter != null
        }
        // row() lays the list out, so the returned row can be clicked at once.
        return row(page!!.recyclerPaymentProviders, position)
    }

    /** Lets the service's first polls reach the server for [ms] of real time, the main looper running. */
    private fun polls(ms: Long = 1500) = repeat((ms / 50).toInt()) { Thread.sleep(50); idle() }

    /** The list on the second tab of the deposit / withdraw hub the drawer opened. */
    private inline fun <reified T : Fragment> BaseMainActivity.listTab(): RecyclerView {
        val hub = screen<MainDepositFragment>()
        // Switches the hub's pager to its second page, where the list of T lives.
        hub.viewPager.currentItem = 1
        var page: T? = null
        // Waits for an instance whose view exists, since the pager may add the page before
        // creating its view.
        waitFor("the list tab") { page = hub.childFragmentManager.fragments.filterIsInstance<T>().firstOrNull { it.view != null }; page != null }
        // Every list page checked here uses the id cards_recycler for its RecyclerView.
        return page!!.requireView().findViewById(R.id.cards_recycler)
    }

    private fun positiveButton() {
        // The latest dialog may be an AppCompat AlertDialog or a platform one. Each branch casts
        // to its own class to reach getButton, and both use the same BUTTON_POSITIVE constant.
        when (val dialog = ShadowDialog.getLatestDialog()) {
            is androidx.appcompat.app.AlertDialog -> dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            else -> (dialog as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        }
        // Idles so the work posted by the button's listener has run before the caller checks its
        // result.
        idle()
    }

    /** The server again, the client's KYC terms waiting for acceptance and no deposit promotions (whose form asks for the terms first). */
    private fun kycTermsPending() {
        // Restarting is how the seed is changed, so the client's server-side record starts with
        // its terms pending.
        server.stop()
        server = StandInApp.startServer {
            // The edit runs on the server's seed JSON. The first account's user gets
            // pix_terms_accepted set to false, and the promotions list is emptied so the deposit
            // form sends without asking for the terms first.
            getAsJsonArray("accounts")[0].asJsonObject.getAsJsonObject("user").addProperty("pix_terms_accepted", false)
            add("promotions", com.google.gson.JsonArray())
        }
    }

    /** The KYC terms dialog [host] offered, once shown. */
    private fun terms(host: Fragment): View {
        // Looks in the host's parent manager, where the AgreementDialog is shown, and waits for
        // its view so its buttons can be clicked.
        var dialog: AgreementDialog? = null
        waitFor("the KYC terms") { dialog = host.parentFragmentManager.fragments.filterIsInstance<AgreementDialog>().lastOrNull(); dialog?.view != null }
        return dialog!!.requireView()
    }

    /** Ticks the terms' box and confirms them. */
    private fun agree(terms: View) {
        // Ticks the box first:
        // providerDepositWithAPromotionAsksForTheKycTermsAndTheServerRecordsThem checks that
        // confirm is disabled until it is ticked.
        click(terms, R.id.agree_checkbox)
        click(terms, R.id.confirm_button)
    }

    /** The main screen this one went up to (it finished and started the main screen again), opened. */
    private fun BaseMainActivity.wentUp(): BaseMainActivity {
        // Going up finishes this activity and starts the main screen again, so the finish is
        // asserted before the started intent is read.
        assertTrue(isFinishing)
        // Builds and sets up the started activity from the same class, then stores its controller
        // in opened so teardown closes the new screen rather than the finished one.
        return Robolectric.buildActivity(javaClass, shadowOf(this).nextStartedActivity).setup().also { opened = it }.get()
    }

    /** The Pix withdraw form from its destination, [amount] typed and the client's CPF as the key, continued. */
    private fun pixWithdraw(main: BaseMainActivity, amount: String): NewWithdrawFragment {
        // Navigates straight to the Pix withdraw destination, bypassing the drawer.
        main.navController.navigate(R.id.nav_new_withdraw)
        val form = main.screen<NewWithdrawFragment>()
        // Waits for the form's content, which is shown once the withdraw availability has loaded,
        // before touching the amount.
        waitFor("the availability") { form.content.visibility == View.VISIBLE }
        click(form.requireView(), R.id.value_input)
        typeAmount(form, amount)
        // Picks the CPF key type and then types the CPF itself, so the key field holds the number
        // this form sends.
        form.requireView().findViewById<Spinner>(R.id.pix_type_spinner).setSelection(1)
        idle()
        form.requireView().findViewById<EditText>(R.id.pix_key).setText("12345678909")
        // Continue takes a valid amount on to WithdrawConfirmationFragment. An amount over the
        // balance leaves the form showing its error instead.
        click(form.requireView(), R.id.continue_btn)
        return form
    }

    @Test
    fun pixDepositShowsTheCodeWaitsForThePaymentAndTheBalanceGrows() {
        // Client deposit by Pix: an empty amount is refused, the code is shown and copied, and the
        // balance stays at 100 until the code is paid and it reaches 110.
        val main = openMain("cliente", "senha123")
        // The system's part of the confirmation service: it binds to it, then starts it.
        val service = Robolectric.buildService(PixConfirmationService::class.java).create().get()
        // Registers the service's binder for its intent, so when the screen binds to
        // PixConfirmationService it gets this instance, whose lifecycle the test drives by hand.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(Intent(app, PixConfirmationService::class.java),
            ComponentName(app, PixConfirmationService::class.java), service.onBind(Intent()))
        main.navController.navigate(R.id.nav_new_deposit)
        val form = main.screen<DepositFragment>().requireView()
        // No amount has been chosen yet, so the Pix button answers with the invalid-value dialog
        // instead of a Pix code.
        click(form, R.id.pix_btn)
        assertTrue(dialogText(), dialogText().contains(app.getString(R.string.invalid_deposit_value)))
        ShadowDialog.getLatestDialog().dismiss()
        // With the first suggestion picked, the deposit goes through. The later balance of 110
        // against a starting 100 shows that this suggestion is worth 10.
        click(form, R.id.suggestion_1)
        click(form, R.id.pix_btn)

        val pix = main.screen<PixDepositFragment>()
        waitFor("the Pix code") { pix.depositContent.visibility == View.VISIBLE }
        assertEquals(app.getString(R.string.deposit_pix_status_waiting), pix.depositView.pixStatusLabel.text.toString())
        // Copying puts the Pix code on the system clipboard, which is where the test reads the
        // code from.
        pix.depositView.copyPixButton.performClick()
        val clip = (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertTrue(clip.getItemAt(0).text.startsWith("000201"))
        // The QR above it holds that same code, for the bank's app to scan.
        waitFor("the QR code") { pix.depositView.qrCodeImage.drawable != null }
        // Reads the code back from the QR image and compares it with the copied text, so both show
        // the same payload.
        assertEquals(clip.getItemAt(0).text.toString(), StandInApp.qrText(pix.depositView.qrCodeImage))
        // Creating the code moves no money: the server still holds the seeded 100.
        assertEquals(100.0, credits("cliente"), 0.001)

        // Pulls started-service intents until one targets PixConfirmationService and delivers it
        // with flags 0 and start id 1. The sequence ends at the first null, so first() throws if
        // the screen never started the service.
        service.onStartCommand(generateSequence { shadowOf(app).nextStartedService }
            .first { it.component?.className == PixConfirmationService::class.java.name }, 0, 1)
        // Polled, the deposit waits until the bank's side pays its code.
        polls()
        // After 1.5 s of polls the status is still waiting and the balance unchanged, which shows
        // polling alone credits nothing.
        assertEquals(app.getString(R.string.deposit_pix_status_waiting), pix.depositView.pixStatusLabel.text.toString())
        assertEquals(100.0, credits("cliente"), 0.001)
        // Marks the copied code as paid on the server; the next poll then sees it paid.
        server.payPix(clip.getItemAt(0).text.toString())
        waitFor("the payment") { pix.depositView.pixStatusLabel.text == app.getString(R.string.deposit_pix_status_paid) }
        // The app's own user record is compared as a float (100 + 10 = 110f) and the server's as a
        // double, so both sides must agree.
        waitFor("the balance") { users.getUser()!!.credits == 110f }
        assertEquals(110.0, credits("cliente"), 0.001)
        // Destroyed by hand because the test, not the system, created this service instance.
        service.onDestroy()
    }

    /** P1/P2: a deposit refused for the pending KYC terms ends the spinner and offers them; an acceptance that fails says so. */
    @Test
    @Config(qualifiers = StandInApp.SCREEN)
    fun depositsRefusedForTheKycTermsOfferThemAndAFailedAcceptanceSaysSo() {
        // Without promotions the form sends at once, and the server's refusal over the pending
        // terms is what brings up the dialog.
        kycTermsPending()
        val main = openMain("cliente", "senha123")
        val provider = main.providerDeposit()
        // Closing the terms must leave the form usable: deposit_content visible means the loading
        // spinner ended.
        click(terms(provider), R.id.close_button)
        assertEquals(View.VISIBLE, provider.requireView().findViewById<View>(R.id.deposit_content).visibility)

        main.navController.navigate(R.id.nav_new_deposit)
        // The same refusal on the plain deposit form, reached by navigation and not by the drawer.
        val form = main.screen<DepositFragment>()
        click(form.requireView(), R.id.suggestion_1)
        click(form.requireView(), R.id.pix_btn)
        val terms = terms(form)
        // onScreen checks that the confirm button lies within the configured screen, so the dialog
        // is not cut off at this size.
        assertTrue(StandInApp.onScreen(terms.findViewById(R.id.confirm_button)))
        assertEquals(View.VISIBLE, form.requireView().findViewById<View>(R.id.deposit_content).visibility)
        // With the server stopped before confirming, the acceptance request cannot succeed, which
        // is the failure the message is expected for.
        server.stop()
        agree(terms)
        waitFor("the message") { dialogText().contains(app.getString(R.string.could_not_accept_terms_and_conditions)) }
        // A failed acceptance must also clear the loading view, or the form would stay covered.
        assertEquals(View.GONE, form.loadingView.visibility)
    }

    /** P1: the KYC terms offered when the screen turns go (no screen is left to hear them); a deposit offers them again. */
    @Test
    fun theKycTermsTurnedWithTheScreenGoAndTheDepositOffersThemAgain() {
        kycTermsPending()
        val main = openMain("cliente", "senha123")
        val provider = main.providerDeposit()
        // Waits until the terms are shown, so the rotation below happens with the dialog open.
        terms(provider)
        // recreate() rebuilds the activity inside the same controller, as a configuration change
        // would, and returns the controller, whose get() is the new activity.
        val turned = opened!!.recreate().get() as BaseMainActivity
        idle()
        // The rebuilt nav host holds no AgreementDialog, because a restored one would have no
        // screen to report to.
        assertTrue(turned.navHostFragment.childFragmentManager.fragments.none { it is AgreementDialog })
        // A new deposit from the rotated activity offers the terms again, and agreeing is what
        // makes the server record them.
        agree(terms(turned.providerDeposit()))
        waitFor("the terms accepted") { server.userOf("cliente").get("pix_terms_accepted")?.asBoolean == true }
    }

    /** P6: an amount keypad the turned screen makes again goes (no form is left to take its amount); a new form's keypad works. */
    @Test
    fun anAmountKeypadTurnedWithTheScreenGoesAndANewFormsKeypadWorks() {
        val main = openMain("cliente", "senha123")
        main.navController.navigate(R.id.nav_new_withdraw)
        val form = main.screen<NewWithdrawFragment>()
        waitFor("the availability") { form.content.visibility == View.VISIBLE }
        // Opens the keypad and asserts it is a child of the form before rotating.
        click(form.requireView(), R.id.value_input)
        assertTrue(form.childFragmentManager.fragments.any { it is AmountInputFragment })
        // The form and its keypad are rebuilt from saved state by the rotation.
        val turned = opened!!.recreate().get() as BaseMainActivity
        idle()
        // Runs the whole withdraw form on the rotated activity, and typeAmount takes the last
        // keypad found. Reaching the confirmation shows that the keypad in use is the new form's
        // own.
        pixWithdraw(turned, "30")
        turned.screen<WithdrawConfirmationFragment>()
    }

    /** P2: a voucher or a Pix deposit opens its detail; a Pix one paid while it is open shows the paid panel with the new balance. */
    @Test
    @Config(qualifiers = StandInApp.SCREEN)
    fun clientRedeemsAVoucherThenAPixPaidWhileItsDetailIsOpenShowsTheNewBalance() {
        val main = openMain("cliente", "senha123")
        // Registers the confirmation service as bindable through StandInApp, so the Pix detail
        // below can bind to it.
        StandInApp.bindable(PixConfirmationService::class.java)
        main.navController.navigate(R.id.nav_online_credit_deposit)
        val form = main.screen<NewDepositFragment>()
        val root = form.requireView()
        // Picks the voucher method, whose form takes a code and a PIN.
        click(root, R.id.method_online_credit)
        root.findViewById<EditText>(R.id.code_input).setText("1234")
        click(root, R.id.deposit_btn)
        // A four-digit code is refused, and with no PIN typed the PIN error also shows.
        assertEquals(View.VISIBLE, form.codeError.visibility)
        assertEquals(View.VISIBLE, form.errorPin.visibility)
        root.findViewById<EditText>(R.id.code_input).setText("123456789")
        root.findViewById<EditText>(R.id.pin_input).setText("654321")
        click(root, R.id.deposit_btn)
        // A nine-digit code with its PIN redeems the voucher: the server's balance goes from 100
        // to 125.
        val voucher = main.screen<DepositDetailFragment>()
        assertEquals(125.0, credits("cliente"), 0.001)
        waitFor("the deposit") { voucher.contentLayout.isShown }
        // Paused without being stopped (a dialog over it), the screen resumes as it was.
        opened!!.pause().resume()
        idle()
        assertTrue(app.getString(R.string.value) in StandInApp.drawn(main.window.decorView))

        main.navController.navigate(R.id.nav_online_credit_deposit)
        val pixForm = main.screen<NewDepositFragment>()
        // The same form with the Pix method: an amount of 10 typed on the keypad.
        click(pixForm.requireView(), R.id.method_pix)
        click(pixForm.requireView(), R.id.value_input)
        typeAmount(pixForm, "10")
        click(pixForm.requireView(), R.id.deposit_btn)
        val detail = main.screen<DepositDetailFragment>()
        waitFor("the Pix code") { detail.pixPaymentLayout.isShown }
        // Who receives the Pix: the provider that took it.
        assertEquals(app.getString(R.string.pix_titular, app.getString(R.string.payment_provider_pixs)), detail.pixTitularView.text.toString())
        click(detail.requireView(), R.id.copy_button)
        // Takes the service intent that the detail screen started, so the service is built from
        // the intent the app sent.
        val started = generateSequence { shadowOf(app).nextStartedService }.first { it.component?.className == PixConfirmationService::class.java.name }
        // Built through Robolectric with create and startCommand, unlike the first test, because
        // only the started intent is needed here.
        val service = Robolectric.buildService(PixConfirmationService::class.java, started).create().startCommand(0, 1)
        server.payPix((app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!.getItemAt(0).text.toString())
        // The paid panel appears and the copy button disappears, since a paid code has nothing
        // left to copy.
        waitFor("the paid panel") { detail.pixSuccessLayout.isShown && !detail.requireView().findViewById<View>(R.id.copy_button).isShown }
        // 125 after the voucher plus 10 by Pix gives 135. The drawn texts have non-breaking spaces
        // replaced, since the currency format may put one after "R$".
        assertTrue(StandInApp.drawn(main.window.decorView).toString(), "R\$ 135,00" in StandInApp.drawn(main.window.decorView).map { it.replace('\u00a0', ' ') })
        waitFor("the deposit paid") { detail.statusView.text == app.getString(R.string.deposit_pix_paid) }
        // Destroyed through the controller that created it.
        service.destroy()
    }

    /** The server again, its company in GLOBAL registration by CPF and its agent allowed manual deposits and withdrawals. */
    private fun manualTransfers() {
        // Stopped and restarted, like kycTermsPending, so the edited seed holds from the first
        // request.
        server.stop()
        server = StandInApp.startServer {
            // GLOBAL registration mode with CPF as the client's document is what the agent forms'
            // document spinner reads.
            getAsJsonObject("company_info").getAsJsonObject("company").addProperty("registration_mode", "GLOBAL")
            getAsJsonObject("company_info").getAsJsonObject("config").getAsJsonObject("client")
                .add("documents", com.google.gson.JsonArray().apply { add("CPF") })
            // Account index 1 is the agent, whose permissions let it make manual deposits and
            // withdrawals for clients.
            getAsJsonArray("accounts")[1].asJsonObject.getAsJsonObject("user").add("permissions",
                com.google.gson.JsonParser.parseString("""{"manual_transfer": {"deposit": true, "withdraw": true}}"""))
        }
    }

    /** Picks CPF in the screen's document spinner and types [cpf]. */
    private fun document(root: View, cpf: String) {
        // Position 1 of the document spinner, then an idle so the selection's listener has run
        // before the document is typed.
        root.findViewById<Spinner>(R.id.document_type).setSelection(1)
        idle()
        root.findViewById<EditText>(R.id.document).setText(cpf)
    }

    @Test
    @Config(qualifiers = StandInApp.SCREEN)
    fun agentDepositsForAClientByDocument() {
        manualTransfers()
        val main = openMain("agente", "agente123")
        main.drawer(R.id.nav_agent_deposit)
        val form = main.screen<AgentDepositFragment>()
        click(form.requireView(), R.id.deposit_value)
        typeAmount(form, "600")
        click(form.requireView(), R.id.deposit_button)
        // The first send has an amount but no document, so the document type error shows and
        // nothing is sent.
        assertEquals(View.VISIBLE, form.requireView().findViewById<View>(R.id.document_type_error).visibility)
        document(form.requireView(), "12345678909")
        // Over the agent's credits, the server refuses: the form comes back from the spinner with the message.
        click(form.requireView(), R.id.deposit_button)
        waitFor("the message") { dialogText().contains(app.getString(R.string.insufficient_credits)) }
        // After the server's refusal the form must show its content again rather than stay on the
        // spinner.
        assertEquals(View.VISIBLE, form.depositContent.visibility)
        ShadowDialog.getLatestDialog().dismiss()
        click(form.requireView(), R.id.deposit_value)
        typeAmount(form, "40")
        click(form.requireView(), R.id.deposit_button)
        waitFor("the deposit") { credits("cliente") == 140.0 }
        assertEquals(460.0, credits("agente"), 0.001)
        // Made, the deposit is told and the form goes up to the main screen, as its up arrow does.
        waitFor("the message") { org.robolectric.shadows.ShadowToast.getTextOfLatestToast() == app.getString(R.string.deposit_success) }
        // wentUp asserts that this activity finished and opens the main screen it started.
        val home = main.wentUp()
        // The agent's deposit list holds the one made for the client, newest first.
        home.drawer(R.id.nav_deposits)
        val deposits = home.screen<albezo.com.albezo.view.deposit.list.ListDepositsFragment>().requireView().findViewById<RecyclerView>(R.id.cards_recycler)
        // Two rows: the seeded deposit of 100 and the 40 just made.
        waitFor("the deposits") { deposits.adapter?.itemCount == 2 }
        assertTrue(StandInApp.drawn(home.window.decorView).containsAll(listOf("R$ 40,00", "R$ 100,00")))
        row(deposits, 0)
        // Row 0 holds the 40, so the list puts the newest deposit first.
        assertEquals(40f, (deposits.findViewHolderForAdapterPosition(0) as app.deposits.list.DepositViewHolder).mDeposit.value)
    }

    @Test
    fun agentDepositWithoutAnAmountAsksForIt() {
        manualTransfers()
        val main = openMain("agente", "agente123")
        main.drawer(R.id.nav_agent_deposit)
        val form = main.screen<AgentDepositFragment>()
        document(form.requireView(), "12345678909")
        click(form.requireView(), R.id.deposit_button)
        val error = form.requireView().findViewById<TextView>(R.id.deposit_value_error)
        assertEquals(View.VISIBLE, error.visibility)
        assertEquals(app.getString(R.string.min_amount), error.text.toString())
        assertEquals(View.VISIBLE, form.depositContent.visibility)
    }

    @Test
    fun agentWithdrawsForAClientWithinTheClientsBalance() {
        manualTransfers()
        val main = openMain("agente", "agente123")
        main.drawer(R.id.nav_agent_withdraw)
        val form = main.screen<AgentWithdrawFragment>()
        document(form.requireView(), "12345678909")
        click(form.requireView(), R.id.withdraw_value)
        typeAmount(form, "500")
        click(form.requireView(), R.id.withdraw_button)
        waitFor("the message") { dialogText().contains(app.getString(R.string.insufficient_credits)) }
        assertEquals(100.0, credits("cliente"), 0.001)
        ShadowDialog.getLatestDialog().dismiss()
        click(form.requireView(), R.id.withdraw_value)
        typeAmount(form, "30")
        click(form.requireView(), R.id.withdraw_button)
        waitFor("the withdrawal") { credits("cliente") == 70.0 }
        assertEquals(530.0, credits("agente"), 0.001)
        // Made, the withdrawal is told and the form leaves its spinner for the main screen.
        waitFor("the message") { org.robolectric.shadows.ShadowToast.getTextOfLatestToast() == app.getString(R.string.requested_withdraw_successful) }
        // The form finishes and starts the main screen, which the withdrawal list is opened from.
        val home = main.wentUp()
        // H6: the agent's withdrawal list holds it, newest first; its detail names the client it was taken from.
        home.drawer(R.id.nav_withdrawals)
        // Opens row 0, the newest withdrawal, which is the 30 just taken.
        click(row(home.screen<albezo.com.albezo.view.withdraw.list.ListWithdrawalsFragment>().requireView().findViewById(R.id.cards_recycler), 0), R.id.card_item)
        val detail = home.screen<albezo.com.albezo.view.withdraw.detail.WithdrawFullDetailFragment>()
        // Waits for the id field to be filled, since the detail loads after the screen is shown.
        waitFor("the withdrawal") { !detail.idField.valueText.isNullOrEmpty() }
        // The detail names the client that the agent took the money from, by name and by username.
        assertEquals(listOf("Cliente Teste", "cliente"), listOf(detail.userNameField.valueText, detail.userUsernameField.valueText))
    }

    @Test
    @Config(qualifiers = StandInApp.SCREEN)
    fun pixWithdrawOverTheBalanceShowsTheMessageThenGoesThroughWithThePassword() {
        val main = openMain("cliente", "senha123")
        val form = pixWithdraw(main, "500")
        // The balance that may be withdrawn, under its label.
        assertEquals("R$ 100,00", form.creditField.valueText)
        // The amount error quotes the 100,00 the client may withdraw.
        assertEquals(View.VISIBLE, form.valueError.visibility)
        assertTrue(form.valueError.text.toString(), form.valueError.text.contains("100,00"))

        click(form.requireView(), R.id.value_input)
        typeAmount(form, "30")
        click(form.requireView(), R.id.continue_btn)
        val confirm = main.screen<WithdrawConfirmationFragment>()
        // The password field and the button say what they are for.
        assertEquals(listOf(app.getString(R.string.withdraw_confirmation_password_hint), app.getString(R.string.withdraw_button)),
            listOf(confirm.requireView().findViewById<com.google.android.material.textfield.TextInputLayout>(R.id.password).hint.toString(),
                confirm.requireView().findViewById<TextView>(R.id.request_withdraw_btn).text.toString()))
        click(confirm.requireView(), R.id.request_withdraw_btn)
        // An empty password is caught on the screen without asking the server.
        assertEquals(View.VISIBLE, confirm.passwordErrorView.visibility)
        val password = confirm.requireView().findViewById<com.google.android.material.textfield.TextInputLayout>(R.id.password).editText!!
        password.setText("senha999")
        click(confirm.requireView(), R.id.request_withdraw_btn)
        waitFor("the wrong password's message") { dialogText().contains(app.getString(R.string.invalid_password_error)) }
        // The wrong password's refusal moves no money: the balance is still 100.
        assertEquals(100.0, credits("cliente"), 0.001)
        ShadowDialog.getLatestDialog().dismiss()
        password.setText("senha123")
        click(confirm.requireView(), R.id.request_withdraw_btn)
        val detail = main.screen<albezo.com.albezo.view.withdraw.detail.WithdrawDetailFragment>()
        waitFor("the withdrawal") { detail.content.isShown }
        assertTrue(StandInApp.drawn(main.window.decorView).containsAll(listOf(app.getString(R.string.value), app.getString(R.string.pix_key_hint))))
        // Questions go to the company's e-mail.
        assertTrue(detail.withdrawTimeDesc.text.toString(), detail.withdrawTimeDesc.text.endsWith("suporte@bancateste.com.br"))
        // After the right password the server books 100 - 30 = 70.
        assertEquals(70.0, credits("cliente"), 0.001)
    }

    @Test
    fun pixWithdrawWithAnEmailKeySendsTheTypedKey() {
        val main = openMain("cliente", "senha123")
        main.navController.navigate(R.id.nav_new_withdraw)
        val form = main.screen<NewWithdrawFragment>()
        waitFor("the availability") { form.content.visibility == View.VISIBLE }
        click(form.requireView(), R.id.value_input)
        typeAmount(form, "30")
        form.requireView().findViewById<Spinner>(R.id.pix_type_spinner).setSelection(2)
        idle()
        form.requireView().findViewById<EditText>(R.id.pix_key).setText("cliente@example.com")
        click(form.requireView(), R.id.continue_btn)
        // The address passes the key check, so the key error stays hidden.
        assertEquals(View.GONE, form.pixKeyError.visibility)
        assertEquals("cliente@example.com", form.viewModel.withdraw.pix.key)
        val confirm = main.screen<WithdrawConfirmationFragment>()
        confirm.requireView().findViewById<com.google.android.material.textfield.TextInputLayout>(R.id.password).editText!!.setText("senha123")
        click(confirm.requireView(), R.id.request_withdraw_btn)
        // The withdrawal completes with this key: 100 - 30 = 70.
        waitFor("the withdrawal") { credits("cliente") == 70.0 }
    }

    /** P6: a withdrawal refused for the pending KYC terms offers them; an acceptance that fails says so. */
    @Test
    fun pixWithdrawRefusedForTheKycTermsSaysWhenAcceptingThemFails() {
        kycTermsPending()
        val main = openMain("cliente", "senha123")
        // pixWithdraw types 30 with the CPF key and reaches the confirmation.
        pixWithdraw(main, "30")
        val confirm = main.screen<WithdrawConfirmationFragment>()
        confirm.requireView().findViewById<com.google.android.material.textfield.TextInputLayout>(R.id.password).editText!!.setText("senha123")
        click(confirm.requireView(), R.id.request_withdraw_btn)
        val terms = terms(confirm)
        // Stopping the server before confirming makes the acceptance fail.
        server.stop()
        agree(terms)
        waitFor("the message") { dialogText().contains(app.getString(R.string.could_not_accept_terms_and_conditions)) }
        // After that failure the confirmation's content is shown again, so the client can retry.
        assertEquals(View.VISIBLE, confirm.content.visibility)
    }

    @Test
    fun depositsAndWithdrawalsMadeInTheAppShowInTheirLists() {
        val main = openMain("cliente", "senha123")
        StandInApp.bindable(PixConfirmationService::class.java)
        main.navController.navigate(R.id.nav_new_deposit)
        click(main.screen<DepositFragment>().requireView(), R.id.suggestion_1)
        click(main.screen<DepositFragment>().requireView(), R.id.pix_btn)
        // Waits until the Pix code is shown, which means the server has registered the deposit.
        waitFor("the Pix code") { main.screen<PixDepositFragment>().depositContent.visibility == View.VISIBLE }
        val form = providerWithdraw(main, "40")
        // Proceed moves to the password step, where the request is sent and a dialog asks to
        // confirm it.
        click(form.requireView(), R.id.proceed_btn)
        form.password.editText!!.setText("senha123")
        click(form.requireView(), R.id.request_withdraw_btn)
        positiveButton()
        main.screen<albezo.com.albezo.view.withdraw.detail.WithdrawDetailFragment>()
        // Today's seed items, and the newest first: what was made here.
        main.drawer(R.id.nav_menu_new_provider_deposit)
        val deposits = main.listTab<albezo.com.albezo.view.deposit.list.ListDepositsFragment>()
        // Three items: the seed's two and the pending Pix deposit made above.
        waitFor("the deposit made here") { deposits.adapter?.itemCount == 3 }
        row(deposits, 0)
        // Row 0 holds the 10 just created, so the newest is first.
        assertEquals(10f, (deposits.findViewHolderForAdapterPosition(0) as app.deposits.list.DepositViewHolder).mDeposit.value)
        main.drawer(R.id.nav_menu_new_provider_withdraw)
        val withdrawals = main.listTab<albezo.com.albezo.view.withdraw.list.ListWithdrawalsFragment>()
        waitFor("the withdrawal made here") { withdrawals.adapter?.itemCount == 3 }
        row(withdrawals, 0)
        // Row 0 holds the withdrawal of 40 made through the provider form.
        assertEquals(40f, (withdrawals.findViewHolderForAdapterPosition(0) as app.withdrawal.list.WithdrawViewHolder).mWithdraw.value)
    }

    /** A promotion picked on the deposit form shows the text of its kind: cashback for a cashback, bonus for a welcome bonus. */
    @Test
    fun depositPromotionBannerSaysWhatThePromotionGives() {
        val main = openMain("cliente", "senha123")
        main.navController.navigate(R.id.nav_new_deposit)
        val form = main.screen<DepositFragment>()
        // Waits until the adapter holds more than two entries, so it has loaded the promotions
        // with at least two beyond its first entry.
        waitFor("the promotions") { form.promotionSpinnerAdapter.count > 2 }
        val spinner = form.requireView().findViewById<Spinner>(R.id.promotion_type_spinner)
        val info = form.requireView().findViewById<TextView>(R.id.bonus_banner_info)
        fun pick(type: Promotion.Type) {
            // Searches from position 1, so position 0 is never cast to Promotion. first() throws
            // if no promotion of that type is loaded.
            spinner.setSelection((1 until form.promotionSpinnerAdapter.count)
                .first { (spinner.getItemAtPosition(it) as Promotion).type == type })
            idle()
        }
        pick(Promotion.Type.DEPOSIT_CASHBACK)
        assertEquals(app.getString(R.string.promotion_cashback_info), info.text.toString())
        pick(Promotion.Type.WELCOME_BONUS)
        assertEquals(app.getString(R.string.promotion_bonus_info), info.text.toString())
    }

    /** A Pix deposit bound after its expiration shows its final state: paid, or refused with its value. */
    @Test
    fun aPixDepositPastItsExpirationShowsItsPaidOrRefusedState() {
        val main = openMain("cliente", "senha123")
        // Binds a DepositView built in code with an activity as context, so the view's handling of
        // a final status is checked without any screen.
        fun bound(status: TransferStatus) =
            DepositView(main, null).apply {
                bindDeposit(Deposit(TransactionMethod.PIX).also {
                    it.value = 50f
                    it.status = status
                    // The info's date is 60 s in the past, so the code has already expired when it
                    // is bound.
                    it.info = DepositInfo(java.util.Date(System.currentTimeMillis() - 60_000),
                        "e-1", null, "000201", null, null, null)
                }, DepositView.Mode.DEPOSIT_REGISTERED, null)
            }
        val paid = bound(TransferStatus.PAID)
        // A paid deposit shows the paid label and its success image even though its code has
        // expired.
        assertEquals(app.getString(R.string.deposit_pix_status_paid), paid.pixStatusLabel.text.toString())
        assertEquals(View.VISIBLE, paid.pixSuccessImage.visibility)
        val refused = bound(TransferStatus.REFUSED)
        // A refused one shows the expired/refused layout and hides the panel for paying the code.
        assertEquals(View.VISIBLE, refused.findViewById<View>(R.id.pix_expired_refused_layout).visibility)
        assertEquals(View.GONE, refused.availablePixLayout.visibility)
    }

    /** P2: a deposit's detail whose load fails says why instead of loading on. */
    @Test
    @Config(qualifiers = StandInApp.SCREEN)
    fun aDepositDetailThatCannotLoadShowsTheError() {
        val main = openMain("cliente", "senha123")
        main.drawer(R.id.nav_menu_new_provider_deposit)
        // Lays out the deposit list and keeps its first row before the server goes away.
        val first = row(main.listTab<albezo.com.albezo.view.deposit.list.ListDepositsFragment>(), 0)
        // The list has loaded, and the detail opened next must fail its own load.
        server.stop()
        click(first, R.id.card_item)
        val detail = main.screen<albezo.com.albezo.view.deposit.detail.DepositDetailFragment>()
        // Waits for the loading view to go, so the detail has stopped loading before the error is
        // read.
        waitFor("the error") { detail.loadingView.visibility == View.GONE }
        assertEquals(app.getString(R.string.connection_error), detail.errorView.messageView.text.toString())
        assertTrue(StandInApp.onScreen(detail.errorView.messageView))
    }

    @Test
    @Config(qualifiers = StandInApp.SCREEN)
    fun providerDepositWithAPromotionAsksForTheKycTermsAndTheServerRecordsThem() {
        val main = openMain("cliente", "senha123")
        main.drawer(R.id.nav_menu_new_provider_deposit)
        click(main.provider(0), R.id.card_item)
        val form = main.screen<ProviderDepositFragment>()
        // The provider's minimum of 5,00 is shown. The assertion message prints the provider, so a
        // failure shows what was loaded.
        assertTrue(form.paymentProviderInfo.provider.toString(), form.requireView().findViewById<TextView>(R.id.min_value).text.contains("5,00"))
        assertTrue(StandInApp.drawn(main.window.decorView).containsAll(listOf(app.getString(R.string.bonus_min_value), app.getString(R.string.bonus_max_value))))
        // Clicks row 0's card directly to pick the first promotion.
        row(form.requireView().findViewById(R.id.recycler_promotions), 0).findViewById<View>(R.id.card_item).performClick()
        click(form.requireView(), R.id.suggestion_2)
        click(form.requireView(), R.id.deposit_btn)
        // single() shows that exactly one terms dialog is open.
        val terms = form.parentFragmentManager.fragments.filterIsInstance<AgreementDialog>().single().requireView()
        // Confirm stays disabled until the box is ticked.
        assertTrue(!terms.findViewById<View>(R.id.confirm_button).isEnabled)
        click(terms, R.id.agree_checkbox)
        click(terms, R.id.confirm_button)
        // The server's record changes to accepted, and the app confirms with its message.
        waitFor("the terms accepted") { server.userOf("cliente").get("pix_terms_accepted")?.asBoolean == true }
        waitFor("the message") { dialogText().contains(app.getString(R.string.kyc_terms_accepted)) }
    }

    @Test
    fun providerDepositWithoutPromotionsShowsThePixCode() {
        server.stop()
        // With no promotions the deposit does not ask for the terms, and the seed leaves them as
        // they are, so the Pix code comes straight back.
        server = StandInApp.startServer { add("promotions", com.google.gson.JsonArray()) }
        val main = openMain("cliente", "senha123")
        StandInApp.bindable(PixConfirmationService::class.java)
        main.providerDeposit()
        val pix = main.screen<PixDepositFragment>()
        waitFor("the Pix code") { pix.depositContent.visibility == View.VISIBLE }
        assertEquals(app.getString(R.string.deposit_pix_status_waiting), pix.depositView.pixStatusLabel.text.toString())
    }

    @Test
    @Config(qualifiers = StandInApp.SCREEN)
    fun providerWithdrawChecksTheBalanceThenAsksThePasswordAndTheKycTermsAndConfirms() {
        kycTermsPending()
        val main = openMain("cliente", "senha123")
        val form = providerWithdraw(main, "500")
        assertEquals("12345678909", form.viewModel.withdraw.pix.key)
        // Another key type holds no key until one is typed; back on CPF, the CPF is the key again.
        form.pixTypeSpinner.setSelection(1 + Pix.Type.EMAIL.ordinal)
        idle()
        assertEquals(null, form.viewModel.withdraw.pix.key)
        form.pixTypeSpinner.setSelection(1 + Pix.Type.CPF.ordinal)
        idle()
        assertEquals("12345678909", form.viewModel.withdraw.pix.key)
        click(form.requireView(), R.id.proceed_btn)
        // 500 over the 100 balance shows the amount error on proceed and stays on step one.
        assertEquals(View.VISIBLE, form.valueError.visibility)

        click(form.requireView(), R.id.value_input)
        typeAmount(form, "40")
        click(form.requireView(), R.id.proceed_btn)
        // The password step shows the requested 40.
        assertEquals("R$ 40,00", form.requestedAmount.text.toString().replace('\u00a0', ' '))
        assertTrue(StandInApp.drawn(main.window.decorView).containsAll(listOf(app.getString(R.string.value), app.getString(R.string.bonus_min_value))))
        // Cancel on the password step goes back to the first, the amount kept.
        click(form.requireView(), R.id.cancel_btn)
        assertTrue(form.requireView().findViewById<View>(R.id.withdraw_step_one).isShown)
        assertEquals(View.GONE, form.requestWithdrawContent.visibility)
        // Cancel returns to step one with the typed amount still in its field.
        assertEquals("R$ 40,00", form.withdrawValue.text.toString().replace('\u00a0', ' '))
        click(form.requireView(), R.id.proceed_btn)
        form.password.editText!!.setText("senha123")
        click(form.requireView(), R.id.request_withdraw_btn)
        // Confirms the dialog that the request brings up.
        positiveButton()
        // Refused for the pending KYC terms, the screen offers them; accepted, the withdrawal is sent again.
        agree(terms(form))
        main.screen<albezo.com.albezo.view.withdraw.detail.WithdrawDetailFragment>()
        // The withdrawal is sent again after the terms are accepted: 100 - 40 = 60.
        assertEquals(60.0, credits("cliente"), 0.001)
    }

    /** A withdraw's confirmation shown when the screen turns is made again without a crash; the turned screen starts on home, the form and its confirmation gone. */
    @Test
    @Config(qualifiers = StandInApp.SCREEN)
    fun aWithdrawConfirmationTurnedWithTheScreenGoesWithItsForm() {
        val main = openMain("cliente", "senha123")
        val form = providerWithdraw(main, "40")
        click(form.requireView(), R.id.proceed_btn)
        form.password.editText!!.setText("senha123")
        click(form.requireView(), R.id.request_withdraw_btn)
        // The confirmation dialog is open when the activity is rebuilt.
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        val turned = opened!!.recreate().get() as BaseMainActivity
        idle()
        // The rebuilt activity starts on the home destination, so the form and its dialog are not
        // restored.
        assertEquals(R.id.nav_new_home, turned.navController.currentDestination?.id)
        assertTrue(!ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    @Config(qualifiers = StandInApp.SCREEN)
    fun sportBonusTransfersToCreditWithinTheBonus() {
        // Sports bonus to credit: no amount is refused on the form, 20 over the 10 bonus is
        // refused by the server, and 6 leaves bonus 4 and credits 106.
        val main = openMain("cliente", "senha123")
        main.drawer(R.id.nav_transfer_sport_bonus)
        val form = main.screen<TransferCreditFragment>()
        // Waits for either the bonus or an error, so a failed load ends the wait. The next line's
        // message then prints the field and the bonus that was loaded.
        waitFor("the bonus") { form.creditField.valueText?.contains("10,00") == true || form.error.visibility == View.VISIBLE }
        assertTrue("${form.creditField.valueText} ${form.viewModel.withdrawAvailability.value?.bonus}", form.creditField.valueText!!.contains("10,00"))
        assertTrue(app.getString(R.string.bonus) in StandInApp.drawn(main.window.decorView))
        click(form.requireView(), R.id.continue_btn)
        // Continuing with no amount shows the invalid-value text without sending.
        assertEquals(app.getString(R.string.invalid_transfer_value), form.valueError.text.toString())
        // Over the bonus, the server refuses and the error view says so.
        click(form.requireView(), R.id.value_input)
        typeAmount(form, "20")
        click(form.requireView(), R.id.continue_btn)
        // The server refuses 20, which is over the 10 bonus, and its message is shown on screen
        // and is not blank.
        waitFor("the refusal") { form.error.visibility == View.VISIBLE }
        assertTrue(StandInApp.onScreen(form.error.messageView))
        assertTrue(form.error.messageView.text.isNotBlank())
        click(form.requireView(), R.id.value_input)
        typeAmount(form, "6")
        click(form.requireView(), R.id.continue_btn)
        // 10 - 6 leaves 4 in bonus_credits, and the credits go from 100 to 106.
        waitFor("the transfer") { credits("cliente", "bonus_credits") == 4.0 }
        assertEquals(106.0, credits("cliente"), 0.001)
        waitFor("the message") { dialogText().contains(app.getString(R.string.transfer_bonus_request_success_msg)) }
    }

    /** The system's answer to the permission a screen asked for: allowed when the manifest declares it, refused when not. */
    private fun answerPermission(activity: android.app.Activity) {
        // Returns when the screen asked for nothing. Otherwise it answers the last request as the
        // system would.
        val request = shadowOf(activity).lastRequestedPermission ?: return
        // The permissions the app's manifest lists, read through the package manager. orEmpty()
        // covers a manifest that lists none.
        val declared = app.packageManager.getPackageInfo(app.packageName, android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions.orEmpty()
        val results = request.requestedPermissions.map { permission ->
            if (permission in declared) android.content.pm.PackageManager.PERMISSION_GRANTED.also { shadowOf(app).grantPermissions(permission) }
            else android.content.pm.PackageManager.PERMISSION_DENIED
        }
        // Delivers the answer to the activity with the request's own code, and then idles so its
        // result handling runs.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results.toIntArray())
        idle()
    }

    @Test
    @Config(qualifiers = StandInApp.SCREEN)
    fun agentCreatesAnOnlineCreditVoucherAndSharesIt() {
        val main = openMain("agente", "agente123")
        // Picks a printer by the name StandInApp's Printers helper expects, so printing has
        // somewhere to go.
        Printers.pick(main, "MPT-II")
        main.drawer(R.id.nav_create_online_credit)
        val form = main.screen<CreateQuareRioFragment>()
        click(form.requireView(), R.id.register_credit)
        // Waits for the refusal dialog that a voucher without an amount brings up.
        waitFor("the error") { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().dismiss()
        click(form.requireView(), R.id.value_input)
        typeAmount(form, "50")
        click(form.requireView(), R.id.register_credit)
        val created = main.screen<CreatedQuareRioDetailFragment>()
        waitFor("the voucher") { created.requireView().findViewById<FieldView>(R.id.code_info).valueText?.isNotEmpty() == true }
        assertEquals(450.0, credits("agente"), 0.001)
        // The created code is drawn on the screen as well as in its field.
        assertTrue(created.requireView().findViewById<FieldView>(R.id.code_info).valueText in StandInApp.drawn(main.window.decorView))
        // PR3: printed, the screen says the printer's answer and leaves its loading.
        click(created.requireView(), R.id.btn_print)
        // Printers.answered checks the printer's answer message on this screen.
        Printers.answered(created, app.getString(R.string.finished_printing_msg))
        // The first Share asks for the storage permission; once it is allowed, Share sends the voucher's image.
        click(created.requireView(), R.id.btn_share)
        answerPermission(main)
        click(created.requireView(), R.id.btn_share)
        // Takes intents started from the activity, then from the application, until both run out,
        // and keeps the last chooser. The shared intent inside it must carry an image type.
        val chooser = generateSequence { shadowOf(main).nextStartedActivity ?: shadowOf(app).nextStartedActivity }
            .lastOrNull { it.action == Intent.ACTION_CHOOSER }
        assertEquals("image/*", chooser?.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)?.type)
    }

    @Test
    @Config(qualifiers = StandInApp.SCREEN)
    fun agentListsVouchersOpensOneAndCancelsIt() {
        val main = openMain("agente", "agente123")
        // The DPP printer, picked on the printer settings screen, prints the voucher from its screen: every line of it.
        val sink = Printers.pick(main, "DPP-250")
        main.drawer(R.id.nav_online_credits)
        val list = main.screen<ListOnlineCreditsFragment>()
        val voucher = row(list.requireView().findViewById(R.id.cards_recycler), 0)
        // Each row's code and status beside their labels.
        assertTrue(StandInApp.drawn(main.window.decorView).containsAll(listOf(app.getString(R.string.code), app.getString(R.string.status))))
        click(voucher, R.id.card_item)
        val detail = main.screen<QuareRioDetailFragment>()
        waitFor("the voucher") { detail.codeInfo.valueText?.isNotEmpty() == true }
        click(detail.requireView(), R.id.btn_print)
        var ticket = ""
        // Appends each chunk the sink has received until the company's address line, which ends
        // the ticket, arrives.
        waitFor("the ticket's last line") { ticket += Printers.received(sink); ticket.contains(app.getString(R.string.friendly_url_company)) }
        // The ticket names the agent and the voucher's 40,00.
        assertTrue(ticket, ticket.contains("Agente Teste") && ticket.contains("40,00"))
        click(detail.requireView(), R.id.cancel_btn)
        click(detail.requireView(), R.id.btn_confirm_cancel)
        // Canceling refunds the voucher, so the agent rises above its seeded 500.
        waitFor("the cancellation") { credits("agente") > 500.0 }
    }

    @Test
    @Config(qualifiers = StandInApp.SCREEN)
    fun agentCreatesABetCardThenListsOpensAndCancelsIt() {
        val main = openMain("agente", "agente123")
        Printers.pick(main, "MPT-II")
        main.drawer(R.id.nav_create_cards)
        val form = main.screen<CreateCardFragment>()
        click(form.requireView(), R.id.create_card)
        waitFor("the error") { org.robolectric.shadows.ShadowToast.getLatestToast() != null }
        // Under the minimum of the agent's zone: the message names it.
        assertTrue(org.robolectric.shadows.ShadowToast.getTextOfLatestToast(), org.robolectric.shadows.ShadowToast.getTextOfLatestToast().contains("1,00"))
        click(form.requireView(), R.id.value_input)
        typeAmount(form, "30")
        click(form.requireView(), R.id.create_card)
        val created = main.screen<CreateCardDetailFragment>()
        waitFor("the card") { created.requireView().findViewById<FieldView>(R.id.code_info).valueText?.isNotEmpty() == true }
        // 500 - 30 = 470 once the card is created.
        assertEquals(470.0, credits("agente"), 0.001)
        // PR3: printed here and from the card's detail, each screen says the printer's answer and leaves its loading.
        val printed = app.getString(R.string.finished_printing_msg)
        click(created.requireView(), R.id.btn_print_new_card)
        Printers.answered(created, printed)

        main.drawer(R.id.nav_cards)
        val list = main.screen<ListCardsFragment>()
        assertTrue(app.getString(R.string.default_filter_title) in StandInApp.drawn(main.window.decorView))
        val card = row(list.requireView().findViewById(R.id.cards_recycler), 0)
        // Each row's values beside their labels.
        assertTrue(StandInApp.drawn(main.window.decorView).containsAll(listOf(app.getString(R.string.initial_value), app.getString(R.string.balance))))
        click(card, R.id.card_item)
        val detail = main.screen<CardDetailFragment>()
        waitFor("the card detail") { detail.requireView().findViewById<FieldView>(R.id.code_info).valueText?.isNotEmpty() == true }
        val code = detail.requireView().findViewById<FieldView>(R.id.code_info).valueText!!
        assertTrue(StandInApp.drawn(main.window.decorView).toString(), code in StandInApp.drawn(main.window.decorView))
        // On the detail, printing is reached through the menu item and not a button.
        shadowOf(main).clickMenuItem(R.id.action_print)
        Printers.answered(detail, printed)
        click(detail.requireView(), R.id.btn_cancel_card)
        click(detail.requireView(), R.id.btn_confirm_cancel)
        // Canceling refunds the 30, bringing the agent back to 500.
        waitFor("the cancellation") { credits("agente") == 500.0 }
        // Back leaves the card's detail for the list.
        main.onBackPressed()
        idle()
        main.screen<ListCardsFragment>()
        assertEquals(R.id.nav_cards, main.navController.currentDestination!!.id)
        // Compares only the digits, because the row may format the code differently from the
        // detail field.
        waitFor("the card's row") { StandInApp.drawn(main.window.decorView).any { it.filter(Char::isDigit) == code.filter(Char::isDigit) } }
    }

    @Test
    fun guestChecksABetCardByCodeAndPin() {
        val main = openMain()
        main.drawer(R.id.nav_search_card)
        val search = main.screen<SearchCardFragment>().requireView()
        search.findViewById<EditText>(R.id.code_input).setText("5556")
        click(search, R.id.search_btn)
        assertEquals(View.VISIBLE, search.findViewById<View>(R.id.error_code).visibility)
        search.findViewById<EditText>(R.id.code_input).setText("555666777")
        search.findViewById<EditText>(R.id.pin_input).setText("123123")
        click(search, R.id.search_btn)
        val detail = main.screen<CardDetailFragment>()
        waitFor("the card's balance") { detail.requireView().findViewById<FieldView>(R.id.current_value).valueText?.contains("60,00") == true }
    }

    @Test
    fun guestDepositsByPixAndIsLoggedInOncePaid() {
        val main = openMain()
        val service = Robolectric.buildService(PixConfirmationService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(Intent(app, PixConfirmationService::class.java),
            ComponentName(app, PixConfirmationService::class.java), service.onBind(Intent()))
        // The guest's play button on the app bar opens the deposit form with its guest button.
        main.appBarGuestPlayButton.performClick()
        idle()
        val form = main.screen<DepositFragment>().requireView()
        assertEquals(View.VISIBLE, form.findViewById<View>(R.id.guest_deposit_button).visibility)
        // With no amount the server refuses it, naming the minimum (the deposit provider's).
        click(form, R.id.guest_deposit_button)
        waitFor("the refusal") { ShadowDialog.getLatestDialog()?.isShowing == true }
        // The refusal names the provider's minimum, R$ 5,00.
        assertTrue(dialogText(), dialogText().contains(app.getString(R.string.invalid_min_value_for_deposit, "R$ 5,00")))
        ShadowDialog.getLatestDialog().dismiss()
        click(form, R.id.suggestion_2)
        click(form, R.id.guest_deposit_button)
        val pix = main.screen<PixDepositFragment>()
        waitFor("the Pix code") { pix.depositContent.visibility == View.VISIBLE }
        service.onStartCommand(generateSequence { shadowOf(app).nextStartedService }
            .first { it.component?.className == PixConfirmationService::class.java.name }, 0, 1)
        // No login while the deposit waits for the bank's side (polled at once, then every 5 s).
        polls(5600)
        assertEquals(null, users.getUser())
        pix.depositView.copyPixButton.performClick()
        server.payPix((app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!.getItemAt(0).text.toString())
        // Paying the code logs the guest in, and the repository then holds a user.
        waitFor("the guest's login") { users.getUser() != null }
        waitFor("the paid deposit") { pix.depositView.guestInfoLayout.visibility == View.VISIBLE }
        // The new user's server balance is the 10 deposited.
        assertEquals(10.0, credits(users.getUser()!!.username), 0.001)
        service.onDestroy()
    }

    @Test
    @Config(qualifiers = StandInApp.SCREEN)
    fun theOtherScreensOfThePartOpen() {
        val main = openMain("agente", "agente123")
        listOf(R.id.nav_deposits to null, R.id.nav_agent_deposit to null, R.id.nav_agent_withdraw to null,
            R.id.nav_deposit_detail to android.os.Bundle().apply { putString("depositId", "d-s1") },
            R.id.nav_deposit_full_detail to android.os.Bundle().apply { putString("depositId", "d-s2") },
            R.id.nav_withdraw_full_detail to android.os.Bundle().apply { putString("withdrawId", "w-s1") },
            R.id.nav_new_guest_deposit to null).forEach { (destination, args) ->
            main.navController.navigate(destination, args)
            idle()
            assertEquals(destination, main.navController.currentDestination!!.id)
            // A full detail labels its fields and scrolls to its last one.
            main.screen<Fragment>().requireView().findViewById<FieldView>(R.id.field_transaction_info_id)?.let { last ->
                waitFor("the detail") { last.isShown }
                last.requestRectangleOnScreen(android.graphics.Rect(0, 0, last.width, last.height), true)
                assertTrue(StandInApp.onScreen(last.fieldTextView) && last.fieldTextView.text == app.getString(R.string.external_identifier))
            }
        }
    }
}
