/*
 * Hosts the bet slip's navigation graph behind a custom toolbar that is wired to the nav
 * controller. onCreate reads the "type", "REGISTER_AUTOMATIC" and "IS_NEW_UI" extras and, on a
 * first creation only, goes straight to the confirmation step, either for the new UI or for a
 * FINISH_PRE_BET bet. Back handling depends on the new-UI flag, the current destination and the
 * bet type, and the toolbar's home item goes through the same path.
 */
package albezo.com.albezo.view.coupon

import android.app.Activity
import android.os.Bundle
import android.os.Parcelable
import android.view.MenuItem

import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupActionBarWithNavController

import app.base.BaseActivity
import app.navigation.ToolbarNavigationListener

import albezo.com.albezo.br_bet.R
import albezo.com.albezo.data.bet.BetType

import java.io.Serializable

internal class CouponBetActivity : BaseActivity() {

    /**
     * Set in onCreate from the layout and null before that; it is public, so other classes can
     * change the title.
     */
    var toolbarTitle: AppCompatTextView? = null

    /**
     * Taken from the IS_NEW_UI extra; when it is true, back always closes the activity.
     */
    var isNewUi: Boolean = false

    /**
     * Set to NORMAL in onCreate and then replaced by the "type" extra when that is present;
     * onBackPressed reads it.
     */
    lateinit var betType: BetType

    // The slip's nav host sits in activity_coupon_bet, so this is read only after setContentView.
    val navController: NavController by lazy { Navigation.findNavController(this, R.id.coupon_nav_host) }

    companion object {

        const val DEFAULT_CODE = 0
    }

    override fun onSupportNavigateUp(): Boolean {
        return navController.navigateUp()
    }

    override fun onBackPressed() {
        if (isNewUi) {
            finish()
            return
        }

        val currentDestination = navController.currentDestination
        // Leaving the result screen reports RESULT_OK to the caller before closing.
        if (currentDestination != null && currentDestination.id == R.id.result_bet) {
            setResult(Activity.RESULT_OK)
            finish()

        } else if (currentDestination != null
            && betType == BetType.FINISH_PRE_BET
            && currentDestination.id != R.id.confirmation_bet
        ) {
            // A pre-bet away from confirmation pops the back stack as usual.
            super.onBackPressed()

        } else if (currentDestination != null
            && betType == BetType.FINISH_PRE_BET
            && currentDestination.id == R.id.confirmation_bet
        ) {
            // For a pre-bet, confirmation is the first screen the activity navigates to, so back
            // from it closes the activity instead of revealing the graph's start destination.
            finish()

        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_coupon_bet)
        toolbarTitle = findViewById(R.id.toolbar_title)
        val couponToolbar: Toolbar = findViewById(R.id.toolbar_coupon)
        setSupportActionBar(couponToolbar)
        supportActionBar?.run {
            setDisplayShowHomeEnabled(true)
            setDisplayShowTitleEnabled(true)
            setDisplayHomeAsUpEnabled(true)
        }
        // The custom toolbar is made the action bar first, so the nav controller drives that same
        // bar's title and up arrow.
        setupActionBarWithNavController(navController, AppBarConfiguration.Builder().build())
        navController.addOnDestinationChangedListener(
            ToolbarNavigationListener(couponToolbar, this)
        )
        betType = BetType.NORMAL

        intent.extras?.let {
            // valueOf throws IllegalArgumentException for a name that is not a BetType constant.
            it.getString("type")?.let { betType = BetType.valueOf(it) }
            val registerAutomatic = it.getBoolean("REGISTER_AUTOMATIC", false)
            isNewUi = it.getBoolean("IS_NEW_UI", false)

            // The new UI flow navigates to confirmation here, so the pre-bet step below is skipped
            // for it. A recreated activity keeps its restored graph.
            if (isNewUi && savedInstanceState == null) {
                val action = R.id.confirm_bet_action
                val bet = betType
                navController.navigate(
                    action, Bundle().apply {
                        // The bet type is stored as Parcelable or Serializable, whichever it implements
                        if (Parcelable::class.java.isAssignableFrom(BetType::class.java)) {
                            putParcelable("betType", bet as Parcelable)
                        } else if (Serializable::class.java.isAssignableFrom(BetType::class.java)) {
                            putSerializable("betType", bet as Serializable)
                        }
                        putBoolean("registerAutomatic", registerAutomatic)
                    }
                )
            }
        }
        // The savedInstanceState check keeps a recreated activity from pushing a second
        // confirmation, and the destination check keeps it off the result screen.
        if (savedInstanceState == null && !isNewUi && betType == BetType.FINISH_PRE_BET &&
            navController.currentDestination?.id != R.id.result_bet
        ) {
            val action = R.id.confirm_bet_action
            val bet = betType
            navController.navigate(
                action, Bundle().apply {
                    if (Parcelable::class.java.isAssignableFrom(BetType::class.java)) {
                        putParcelable("betType", bet as Parcelable)
                    } else if (Serializable::class.java.isAssignableFrom(BetType::class.java)) {
                        putSerializable("betType", bet as Serializable)
                    }
                    // Unlike the new-UI path, this entry always passes false for automatic
                    // registration.
                    putBoolean("registerAutomatic", false)
                }
            )
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Home returns true here, so the toolbar's up button follows the same back rules as the
        // system back key.
        return if (item.itemId == android.R.id.home) {
            onBackPressed()
            true
        } else super.onOptionsItemSelected(item)
    }

}
