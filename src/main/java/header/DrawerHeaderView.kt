package header

import albezo.com.albezo.br_bet.R
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import app.base.BaseActivity
import com.google.android.material.button.MaterialButton
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.bonus2.BonusAdapter
import app.drawer.NavDrawerBuilder

/**
 * Header of the navigation drawer: home, account settings, logout and close buttons, each reported
 * to the [listener], and the client's active bonuses ([container] holds the list in [contentView]
 * and the [emptyView] text). The home button ([selfCloseButton]) swaps itself for the
 * [selfCloseContent] progress while home opens.
 */
class DrawerHeaderView(context: Context) : FrameLayout(context) {

    @JvmField
    var listener: NavDrawerBuilder.DrawerListener? = null

    @JvmField
    val container: View

    @JvmField
    val contentView: RecyclerView

    @JvmField
    val emptyView: View

    @JvmField
    val adapter: BonusAdapter = BonusAdapter(context)

    @JvmField
    val selfCloseButton: View

    @JvmField
    val selfCloseContent: View

    private val settingsButton: View

    init {
        LayoutInflater.from(context).inflate(R.layout.drawer_header_view, this, true)
        container = findViewById(R.id.drawer_header_bonuses)
        contentView = findViewById(R.id.drawer_header_bonus_list)
        emptyView = findViewById(R.id.drawer_header_bonus_empty)
        selfCloseButton = findViewById(R.id.drawer_header_home)
        selfCloseContent = findViewById(R.id.drawer_header_self_close_content)
        settingsButton = findViewById(R.id.drawer_header_settings)
        contentView.layoutManager = LinearLayoutManager(context)
        contentView.adapter = adapter

        selfCloseButton.setOnClickListener(app.listeners.ClickDispatcher(9, this))
        settingsButton.setOnClickListener(app.listeners2.ClickDispatcher(11, this))
        findViewById<View>(R.id.drawer_header_logout).setOnClickListener(app.listeners.ClickHandler(8, this))
        findViewById<View>(R.id.drawer_header_close).setOnClickListener(app.listeners2.ClickHandler2(10, this))
    }

    fun setListener(listener: NavDrawerBuilder.DrawerListener) {
        this.listener = listener
    }

    /**
     * Account settings belong to client accounts, which exist only where the company lets clients
     * register, so the settings button shows only then.
     */
    fun setClientRegistrationEnable(enabled: Boolean) {
        settingsButton.visibility = if (enabled) View.VISIBLE else View.GONE
        showRegister = enabled
    }

    companion object {
        /** Index of the header among the drawer's views. */
        const val DEFAULT_INDEX = 0
    }

    // The signed-in user block (name, credits, bonus, goal) and the guest block (login and register
    // buttons), which the user observer fills in; [actionButton] is the deposit shortcut.

    /** Guests see the register button only where the company lets clients register. */
    @JvmField
    var showRegister = false

    /** The new theme draws the action button on a drawable instead of a tinted background. */
    @JvmField
    var useDrawableButtonBackground = (context as? BaseActivity)?.usesNewTheme() == true

    @JvmField
    val userInfoLayout: View = findViewById(R.id.drawer_header_user_info)

    @JvmField
    val userNameText: AppCompatTextView = findViewById(R.id.drawer_header_user_name)

    @JvmField
    val loggedInBadge: View = findViewById(R.id.drawer_header_logged_in_badge)

    @JvmField
    val creditsLayout: View = findViewById(R.id.drawer_header_credits_layout)

    @JvmField
    val creditsText: AppCompatTextView = findViewById(R.id.drawer_header_credits)

    @JvmField
    val bonusText: AppCompatTextView = findViewById(R.id.drawer_header_bonus)

    @JvmField
    val goalLayout: View = findViewById(R.id.drawer_header_goal_layout)

    @JvmField
    val goalText: AppCompatTextView = findViewById(R.id.drawer_header_goal)

    @JvmField
    val goalDivider: View = findViewById(R.id.drawer_header_goal_divider)

    @JvmField
    val calculatedGoalText: AppCompatTextView = findViewById(R.id.drawer_header_calculated_goal)

    @JvmField
    val guestLayout: View = findViewById(R.id.drawer_header_guest_layout)

    @JvmField
    val loginButton: View = findViewById(R.id.drawer_header_login)

    @JvmField
    val registerButton: View = findViewById(R.id.drawer_header_register)

    @JvmField
    val actionButton: MaterialButton = findViewById(R.id.drawer_header_action)
}
