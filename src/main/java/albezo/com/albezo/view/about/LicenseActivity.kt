/*
 * Displays one legal document in a web view under a toolbar whose up button is a close icon. The
 * document can be terms, a privacy policy, responsible gaming text or anti money laundering text.
 * onCreate reads the license type, category and company name from the intent extras and sets a
 * title chosen from the category. It then posts a LicenseLoadTask to the main thread with a 300 ms
 * delay. The web view, loading view and title are public lateinit fields, bound before the task is
 * created.
 */
package albezo.com.albezo.view.about

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.MenuItem
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import app.about.LicenseLoadTask
import app.base.getSerializableExtraCompat
import albezo.com.albezo.br_bet_2.R
import albezo.com.albezo.data.company.LicenseCategory
import albezo.com.albezo.data.company.LicenseType
import albezo.com.albezo.view.shared.custom.LoadingView

class LicenseActivity : AppCompatActivity() {
    lateinit var webView: WebView
    lateinit var loadingView: LoadingView
    lateinit var titleTextView: AppCompatTextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_license)

        val toolbar: Toolbar = findViewById(R.id.toolbar)

        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_close)

        webView = findViewById(R.id.web_view_licenses)
        loadingView = findViewById(R.id.loading)
        titleTextView = findViewById(R.id.title)

        // The type extra may be absent and then stays null. The category cast is non-null, so a
        // missing category extra makes that cast throw.
        val type = intent.getSerializableExtraCompat(this, "LICENSE_TYPE", LicenseType::class.java) as LicenseType?
        val category = intent.getSerializableExtraCompat(this, "LICENSE_CATEGORY", LicenseCategory::class.java) as LicenseCategory
        // Without a company name onCreate returns here, leaving the title empty and scheduling no
        // load.
        val company = intent.extras?.getString("COMPANY_NAME") ?: return

        val title = when (category) {
            LicenseCategory.TERMS -> getString(R.string.terms)
            LicenseCategory.PRIVACY_POLICY -> getString(R.string.privacy_policy)
            // For responsible game, only type CR gets the KYC title; any other type, including
            // null, falls back to the privacy policy title.
            LicenseCategory.RESPONSIBLE_GAME -> when (type) {
                LicenseType.CR -> getString(R.string.kyc)
                else -> getString(R.string.privacy_policy)
            }

            LicenseCategory.COMBAT_MONEY_LAUNDERING -> getString(R.string.combat_money_laundering)
        }

        titleTextView.text = title

        LicenseLoadTask(
            this,
            type,
            category,
            company
        ).apply {
            val handler = Handler(Looper.getMainLooper())

            // postDelayed takes the task as a Runnable on the main looper, so it runs on the UI
            // thread 300 ms after onCreate.
            handler.postDelayed(this, 300)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The home button, shown as the close icon, behaves like back.
            android.R.id.home -> {
                onBackPressed()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }
}
