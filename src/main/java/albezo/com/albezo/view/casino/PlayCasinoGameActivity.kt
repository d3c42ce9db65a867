/*
 * Runs a casino game inside a WebView. onCreate reads the game id, provider, charge mode and
 * optional bet limits from the launching intent, sets up the WebView, and observes the view
 * model's gameUrl. The URL is fetched once per view model in a coroutine through launchGame. Any
 * failure or missing URL is stored as "", which the observer turns into an error dialog with a
 * CasinoFinishListener. Back leaves fullscreen first, then steps back through the WebView history,
 * and only then closes the screen; onPause starts a credit refresh.
 */
package albezo.com.albezo.view.casino

import app.casino3.CasinoRepository
import app.company.data.CompanyStorage
import app.session.UserRepository
import app.session.UserSession
import app.storage.PreferencesStore
import kotlinx.coroutines.coroutineScope
import app.di.binding.KodeinAware
import org.kodein.di.instance
import android.os.Bundle
import android.view.Menu
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.lifecycleScope
import albezo.com.albezo.br_bet.R
import albezo.com.albezo.data.casino.CasinoProviderType
import app.base.BaseActivityData
import app.base.Formats
import app.base.getSerializableExtraCompat
import app.base.showMessageDialogForActivity
import app.casino.CasinoFinishListener
import app.casino.CasinoFullscreenMenuListener
import app.casino.CasinoWebChromeClient
import app.casino.CasinoWebViewClient
import app.casino.ChargeMode
import app.casino.InitWebViewCoroutine
import app.casino.UpdateUserCreditCoroutine
import com.google.android.material.appbar.AppBarLayout
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

class PlayCasinoGameActivity : BaseActivityData<PlayCasinoViewModel>(), KodeinAware {
    override val viewModelClass: Class<PlayCasinoViewModel> = PlayCasinoViewModel::class.java

    val userRepository: UserRepository by instance()
    private val gamesRepository: CasinoRepository by instance()
    private val session: UserSession by instance()
    private val companyStorage: CompanyStorage by instance()
    private val storage: PreferencesStore by instance()

    private suspend fun generateCasinoUrl(gameType: String, gameId: String?) = coroutineScope {
        gamesRepository.getGameUrl(gameType, gameId)
    }

    /**
     * Each of these is assigned in onCreate right after setContentView; reading one earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var casinoGameMainContent: ConstraintLayout
    lateinit var appBarLayout: AppBarLayout
    lateinit var casinoConfigLayout: View
    lateinit var webViewLoading: View
    lateinit var webView: WebView

    /** Set by the fullscreen menu item; Back then leaves fullscreen before leaving the screen. */
    @JvmField
    var isFullscreen = false

    /**
     * When set, every page the game opens is loaded with [extraHeaders] too; no provider launched
     * here needs it, so it stays off.
     */
    var useExtraHeaders = false
    /**
     * Empty here; it is read only when useExtraHeaders is true.
     */
    val extraHeaders: MutableMap<String, String> = HashMap()

    /**
     * Gives code that holds this activity access to the otherwise private repository.
     */
    fun casinoRepository(): CasinoRepository = gamesRepository

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_play_casino_game)
        casinoGameMainContent = findViewById(R.id.casino_game_main_content)
        appBarLayout = findViewById(R.id.casino_app_bar_layout)
        casinoConfigLayout = findViewById(R.id.casino_config_layout)
        webViewLoading = findViewById(R.id.casino_web_view_loading)
        webView = findViewById(R.id.casino_web_view)

        setSupportActionBar(findViewById<Toolbar>(R.id.casino_toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        title = intent.getStringExtra("CASINO_GAME_NAME_FLAG")

        // A missing id is not rejected: "" is passed on to the provider call.
        val gameId = intent.getStringExtra("CASINO_GAME_ID_FLAG") ?: ""
        // A missing or wrongly typed provider falls back to NONE, and a missing charge mode falls
        // back to CHARGED. NONE with CHARGED therefore reaches generateCasinoUrl with the name
        // "NONE".
        val provider = intent.getSerializableExtraCompat(this, "PROVIDER_TYPE", CasinoProviderType::class.java)
            as? CasinoProviderType ?: CasinoProviderType.NONE
        val chargeMode = intent.getSerializableExtraCompat(this, "CASINO_GAME_TYPE_FLAG", ChargeMode::class.java)
            as? ChargeMode ?: ChargeMode.CHARGED

        // The bet limits bar shows only when the game has both limits.
        val minValue = intent.extras?.get("CASINO_MIN_VALUE") as? Float
        // Both extras must have been put as Float. A Double or Int extra fails the safe cast,
        // becomes null, and hides the bar.
        val maxValue = intent.extras?.get("CASINO_MAX_VALUE") as? Float
        if (minValue != null && maxValue != null) {
            findViewById<TextView>(R.id.casino_bet_limits).text = getString(
                R.string.casino_bet_limits, Formats.formatCurrency(minValue), Formats.formatCurrency(maxValue)
            )
        } else {
            casinoConfigLayout.visibility = View.GONE
        }

        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.webViewClient = CasinoWebViewClient(this)
        webView.webChromeClient = CasinoWebChromeClient()

        // Null and "" both mean failure: the spinner is hidden and the error dialog is shown
        // instead of loading anything.
        dataViewModel.gameUrl.observe(this) { url ->
            if (url.isNullOrEmpty()) {
                webViewLoading.visibility = View.GONE
                showMessageDialogForActivity(null, R.string.casino_game_load_error, CasinoFinishListener(this))
            } else if (useExtraHeaders) {
                webView.loadUrl(url, extraHeaders)
            } else {
                webView.loadUrl(url)
            }
        }
        // The launch runs once per screen; after a rotation the kept URL is loaded again.
        if (dataViewModel.gameUrl.value == null) {
            lifecycleScope.launch {
                // A null URL from launchGame is stored as "", so it takes the observer's error
                // path.
                dataViewModel.gameUrl.value = try {
                    launchGame(provider, gameId, chargeMode) ?: ""
                } catch (e: CancellationException) {
                    // Rethrown so that a cancelled launch ends the coroutine instead of being
                    // recorded as a load error and showing the dialog.
                    throw e
                } catch (e: Exception) {
                    ""
                }
            }
        }
    }

    /**
     * Pragmatic games are launched for the logged-in player in the chosen mode; the others get
     * their URL from the provider's getter.
     */
    private suspend fun launchGame(provider: CasinoProviderType, gameId: String, chargeMode: ChargeMode): String? {
        if (provider == CasinoProviderType.PRAGMATIC) {
            // InitWebViewCoroutine writes the URL into result.element. If it never does, null is
            // returned and the screen shows the load error.
            val result = Ref.ObjectRef<String?>()
            // With no session token, "" is sent as the token.
            InitWebViewCoroutine(result, this, session.token ?: "", gameId, chargeMode).run()
            return result.element
        }
        // FREE play of other providers asks the repository for the demo URL of the same game.
        if (chargeMode == ChargeMode.FREE) return gamesRepository.getGameUrl(provider.name, gameId, demo = true)
        return generateCasinoUrl(provider.name, gameId)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.play_casino_game, menu)
        // The listener is attached on every menu creation, because menu items are rebuilt each
        // time.
        menu.findItem(R.id.action_casino_fullscreen).setOnMenuItemClickListener(CasinoFullscreenMenuListener(this))
        // A game opened to be played fullscreen goes fullscreen as if the item had been tapped.
        if (intent.getBooleanExtra(FULLSCREEN_EXTRA, false) && !isFullscreen) {
            // The isFullscreen guard stops a rebuilt menu from running the fullscreen action again
            // while fullscreen is already on.
            menu.performIdentifierAction(R.id.action_casino_fullscreen, 0)
        }
        return true
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    /**
     * The order matters: while fullscreen, Back only restores the normal layout and never
     * navigates the page or closes the screen.
     */
    override fun onBackPressed() {
        if (isFullscreen) {
            // Undoes CasinoFullscreenMenuListener: bars, app bar and bet limits come back.
            WindowInsetsControllerCompat(window, casinoGameMainContent).show(WindowInsetsCompat.Type.systemBars())
            appBarLayout.visibility = View.VISIBLE
            // Empty limits text means onCreate hid the bar, so the bar stays hidden here too.
            if (!findViewById<TextView>(R.id.casino_bet_limits).text.isNullOrEmpty()) {
                casinoConfigLayout.visibility = View.VISIBLE
            }
            isFullscreen = false
        } else if (webView.canGoBack()) {
            webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onPause() {
        super.onPause()
        // The game may have changed the balance, so it is fetched again when the screen is left.
        lifecycleScope.launch { UpdateUserCreditCoroutine(this@PlayCasinoGameActivity).run() }
    }

    companion object {
        /** Intent extra: start the game in fullscreen. */
        const val FULLSCREEN_EXTRA = "CASINO_FULLSCREEN_FLAG"
    }
}
