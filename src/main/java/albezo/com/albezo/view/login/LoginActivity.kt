/*
 * Presents the login screen with a collapsing app bar and a close icon in place of the usual up
 * arrow. The login fragment declared in the layout reports success back through the activity,
 * which then returns RESULT_OK to its caller and finishes. Pressing the close icon behaves like
 * back. A nested offset listener swaps the collapsing toolbar's title in and out as the bar
 * scrolls.
 */
package albezo.com.albezo.view.login

import android.app.Activity
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import app.base.BaseActivity
import albezo.com.albezo.br_bet_2.R
import callbacks.LoginCallback
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout

class LoginActivity : BaseActivity(), LoginCallback {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView( R.layout.activity_login )

        Log.d("DEBUG_THEME", "LOGIN THEME: ${theme} => ${resources.getResourceName(applicationInfo.theme)}")

        val toolbar: Toolbar = findViewById( R.id.toolbar )
        val collapsingToolbarLayout: CollapsingToolbarLayout = findViewById( R.id.collapsing_toolbar )
        val appBarLayout: AppBarLayout = findViewById( R.id.app_bar )

        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled( true )
        supportActionBar?.setHomeAsUpIndicator( R.drawable.ic_close )
        supportActionBar?.show()

        appBarLayout.addOnOffsetChangedListener(TitleOffsetListener(collapsingToolbarLayout, this))

        val loginFragment = supportFragmentManager.findFragmentById( R.id.login_fragment ) as LoginFragment
        // The activity itself serves as the fragment's login callback; the fragment must be
        // declared in the layout under R.id.login_fragment or this cast fails.
        loginFragment.loginCallback = this
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when(item.itemId) {
            // The close icon is the home button, so it dismisses the screen the same way as back,
            // and this path sets no result.
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onSuccess() {
        setResult( Activity.RESULT_OK )
        finish()
    }

    // Shows the title only while the app bar is fully collapsed
    class TitleOffsetListener(
        val layout: CollapsingToolbarLayout,
        val activity: LoginActivity
    ) : AppBarLayout.OnOffsetChangedListener {
        /**
         * Tracks whether the title is currently shown, so the title is cleared only once when the
         * bar starts expanding again.
         */
        var isTitleVisible = false
        /**
         * -1 marks "not yet measured"; the range is captured on the first callback and reused for
         * all later ones.
         */
        var totalScrollRange: Int = -1

        override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
            if (totalScrollRange == -1) {
                totalScrollRange = appBarLayout.totalScrollRange
            }

            // verticalOffset runs from 0 when expanded down to -totalScrollRange when collapsed.
            // With a range of 300, an offset of -300 sums to 0 and shows the title, while -299
            // sums to 1 and clears it.
            if (totalScrollRange + verticalOffset == 0) {
                layout.title = activity.title
                isTitleVisible = true
            } else if (isTitleVisible) {
                layout.title = ""
                isTitleVisible = false
            }
        }
    }
}
