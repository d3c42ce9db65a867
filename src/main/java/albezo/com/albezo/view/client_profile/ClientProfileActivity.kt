/*
 * Opens the client profile screen in the ProfileMode read from the "mode" extra, or in REGISTER if
 * none is given. It then passes m1_2.e an instance chosen by mode and by company settings.
 * Registration goes to a global-mode screen, to the three-step RegisterFragment or to a stepped
 * screen, and every other mode goes to ClientProfileFragment. The Navigator companion builds the
 * intents, and startForResult sends its intent through an ActivityResultLauncher so the caller
 * receives the result.
 */
package albezo.com.albezo.view.client_profile

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.activity.result.ActivityResultLauncher
import app.base.BaseActivity
import albezo.com.albezo.br_bet.R
import albezo.com.albezo.data.company.Company
import clientprofile.ClientProfileActivity2
import com.google.android.gms.internal.recaptcha.m1_2
import com.google.android.material.appbar.AppBarLayout
import app.register.RegisterFragment

class ClientProfileActivity : BaseActivity() {

    /**
     * REGISTER is kept when the intent has no extras, or when its "mode" extra is missing or is
     * not a ProfileMode.
     */
    var mode: ProfileMode = ProfileMode.REGISTER

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_client_profile)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        val appBar = findViewById<AppBarLayout>(R.id.app_bar)
        // The app bar is collapsed without animation, so it starts closed.
        appBar.setExpanded(false, false)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_close)
        intent.extras?.run {
            val extraMode = getSerializable("mode") as? ProfileMode
            if (extraMode != null) {
                mode = extraMode
            }
        }
        if (mode == ProfileMode.REGISTER) {
            toolbar.title = getString(R.string.create_account)
            // Without a configured step count the three-step registration is used
            val steps = viewModel.getCompanyInfo()
                ?.config
                ?.customizationConfig
                ?.registrationConfig
                ?.steps ?: 3
            // GLOBAL registration mode wins over the step count: with steps 3 and GLOBAL, the
            // first branch still runs and passes steps=false.
            val registrationMode = viewModel.getCompanyInfo()?.company?.registrationMode
            if (registrationMode == Company.RegistrationMode.GLOBAL) {
                m1_2.e(this, ClientProfileActivity2().apply {
                    arguments = Bundle().apply {
                        putSerializable("mode", mode)
                        putBoolean("steps", false)
                    }
                })
            } else if (steps == 3)
                m1_2.e(this, RegisterFragment())
            else {
                // This branch is reached for any step count other than 3, for example 2 or 4, when
                // the registration mode is not GLOBAL.
                m1_2.e(this, ClientProfileActivity2().apply {
                    arguments = Bundle().apply {
                        putSerializable("mode", mode)
                        putBoolean("steps", true)
                    }
                })
            }
        } else {
            // VIEW, EDIT and FINISH_REGISTER_FOR_TRANSACTIONS all land here, and the mode is
            // passed on in the arguments.
            toolbar.title = getString(R.string.edit_profile)
            m1_2.e(this, ClientProfileFragment().apply {
                arguments = Bundle().apply { putSerializable("mode", mode) }
            })
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    companion object Navigator {

        const val UNSET_VALUE = 0

        /**
         * Always opens in REGISTER mode and expects no result back.
         */
        fun start(context: Context) {
            val intent = Intent(context, ClientProfileActivity::class.java)
            intent.putExtras(Bundle().apply { putSerializable("mode", ProfileMode.REGISTER) })
            context.startActivity(intent)
        }

        /**
         * The launcher's callback receives whatever result this activity sets before it finishes.
         */
        fun startForResult(context: Context, launcher: ActivityResultLauncher<Intent>, mode: ProfileMode) {
            val intent = Intent(context, ClientProfileActivity::class.java)
            intent.putExtras(Bundle().apply { putSerializable("mode", mode) })
            launcher.launch(intent)
        }
    }

}
