/*
 * Hosts the password recovery screen. onCreate inflates the layout and installs the toolbar as the
 * action bar, with a close icon as the up button. onOptionsItemSelected turns a press on that icon
 * into a back press.
 */
package albezo.com.albezo.view.recover_password

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import app.base.BaseActivity
import albezo.com.albezo.br_bet_2.R

class RecoverPasswordActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recover_password)

        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_close)
        // The container must host the recover password fragment
        val fragment = supportFragmentManager.findFragmentById(R.id.recover_fragment) as RecoverPasswordFragment
    }

    /**
     * Only the home item is handled here, and it returns true so the press is consumed; any other
     * item falls through to the base class.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

}
