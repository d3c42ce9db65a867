/*
 * Robolectric tests that open the rules and about pages from the main screen's drawer and check
 * what they show and what they start, against a StandInServer started before each test and stopped
 * after it. Each test opens the main activity through StandInApp, picks a drawer entry with
 * Printers.openFromDrawer, and then waits with page until a child fragment of the wanted type is
 * attached before reading its views. Activities started by a click are caught as intents with
 * Printers.started and, where their content matters, built again by Robolectric from that same
 * intent.
 */
package albezo.com.albezo.view.about

import albezo.com.albezo.StandInApp
import albezo.com.albezo.app.AlbeZoApp
import albezo.com.albezo.br_bet.R
import albezo.com.albezo.data.company.LicenseCategory
import albezo.com.albezo.view.printer.Printers
import albezo.com.albezo.view.rules.RulesActivity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.about.AppInfoFragment
import albezo.rules.RuleFragment
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.StandInServer

/** ST2, ST3 and ST4: rules, about and sharing the app, from the drawer of the main screen. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AlbeZoApp::class)
class AboutAndRulesTest {
    /**
     * Set in start before every test and handed back to StandInApp.stop after it.
     */
    private lateinit var server: StandInServer

    @Before
    fun start() {
        server = StandInApp.startServer()
    }

    @After
    fun stop() = StandInApp.stop(server)

    /**
     * Polls through StandInApp.waitFor until the parent's child fragment manager holds a fragment
     * of type T, keeping the first match in found; if the wait came back without a match, found!!
     * would throw.
     */
    private inline fun <reified T : Fragment> page(parent: Fragment): T {
        var found: T? = null
        StandInApp.waitFor("the page") { parent.childFragmentManager.fragments.filterIsInstance<T>().firstOrNull().also { found = it } != null }
        return found!!
    }

    /** The rule text the server keeps, once the page asked for it. */
    private fun ruleText(page: RuleFragment): String {
        // Advancing the main looper's clock by 400 ms lets posted and delayed main-thread work
        // run, so the page can ask for its text before the view is polled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        val text = page.requireView().findViewById<TextView>(R.id.rule_description)
        // The text is read only once it is non-empty, so the caller gets the server's rule text
        // rather than an empty view.
        StandInApp.waitFor("the rules") { text.text.isNotEmpty() }
        return text.text.toString()
    }

    @Test
    fun rulesFromTheDrawerAndFromTheTermsLinks() {
        val main = StandInApp.openMain().get()
        // The same rule text is expected in two places: the drawer's rules page here, and below,
        // the fragment embedded in RulesActivity.
        val rules = Printers.openFromDrawer(main, R.id.nav_rules)
        assertTrue(ruleText(page(rules)).startsWith("Regras da banca teste"))
        // The first tab of the rules tab layout must carry the home_rule string as its title.
        val tab = rules.requireView().findViewById<com.google.android.material.tabs.TabLayout>(R.id.tab_rules).getTabAt(0)!!
        assertEquals(main.getString(R.string.home_rule), tab.text.toString())

        // RulesActivity is built directly, and its rules_fragment is searched with page for the
        // same RuleFragment child.
        val activity = Robolectric.buildActivity(RulesActivity::class.java).setup().get()
        val inActivity = activity.supportFragmentManager.findFragmentById(R.id.rules_fragment)!!
        assertTrue(ruleText(page(inActivity)).startsWith("Regras da banca teste"))
    }

    @Test
    @Config(qualifiers = StandInApp.SCREEN)
    fun aboutShowsVersionAndLicenceAndOpensTheTerms() {
        // Runs under the StandInApp.SCREEN qualifiers, so the checks of drawn text hold at that
        // screen's size.
        val main = StandInApp.openMain().get()
        val info = page<AppInfoFragment>(Printers.openFromDrawer(main, R.id.nav_about))
        val view = info.requireView()
        // Opening about also retitles the main screen's title bar to menu_about.
        assertEquals(main.getString(R.string.menu_about), main.findViewById<TextView>(R.id.main_title).text.toString())
        assertTrue(view.findViewById<TextView>(R.id.version).text.contains("1.0"))
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.license_logo).visibility)
        assertTrue(view.findViewById<TextView>(R.id.license_text).text.contains("Banca Teste N.V."))
        // StandInApp.drawn(view) must include both the share and the terms labels.
        assertTrue(StandInApp.drawn(view).containsAll(listOf(info.getString(R.string.share_app), info.getString(R.string.terms))))

        view.findViewById<View>(R.id.terms).performClick()
        // The terms click starts LicenseActivity; its intent is picked out by the component's
        // class name.
        val terms = Printers.started { it.component?.className == LicenseActivity::class.java.name }
        // The LICENSE_CATEGORY extra must be the serializable TERMS value.
        assertEquals(LicenseCategory.TERMS, terms.getSerializableExtra("LICENSE_CATEGORY"))
        // The activity is built from that same intent, so it receives exactly the extras the about
        // page sent.
        val license = Robolectric.buildActivity(LicenseActivity::class.java, terms).setup().get()
        // The 400 ms clock advance lets the activity load its document before the web view is
        // inspected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        assertEquals(license.getString(R.string.terms), license.titleTextView.text.toString())
        assertEquals(View.VISIBLE, license.webView.visibility)
        // The web view's shadow records the last loadDataWithBaseURL call, and that data must
        // mention the company.
        assertTrue(shadowOf(license.webView).lastLoadDataWithBaseURL.data.contains("Banca Teste"))
    }

    @Test
    fun sharesTheDownloadLink() {
        val main = StandInApp.openMain().get()
        val info = page<AppInfoFragment>(Printers.openFromDrawer(main, R.id.nav_about))
        info.requireView().findViewById<View>(R.id.share_btn).performClick()
        // The share button starts a chooser, and the actual share intent sits inside it as
        // EXTRA_INTENT.
        val chooser = Printers.started { it.action == Intent.ACTION_CHOOSER }
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The shared text must equal the url_apk_download_albezo string formatted with
        // "YOUR_APP_ID" as its argument.
        assertEquals(info.getString(R.string.url_apk_download_albezo, "YOUR_APP_ID"), share.getStringExtra(Intent.EXTRA_TEXT))
    }
}
