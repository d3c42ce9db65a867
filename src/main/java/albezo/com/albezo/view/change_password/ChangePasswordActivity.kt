/*
 * Hosts the change-password screen behind a toolbar whose back arrow acts as the up button.
 * Tapping that arrow follows the same path as the system back press, and every other menu item
 * goes to the default handling.
 */
package albezo.com.albezo.view.change_password

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import app.base.BaseActivity
import albezo.com.albezo.br_bet.R

class ChangePasswordActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_change_password)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_arrow_back)
    }

    /**
     * Returning true marks the home item as consumed, so no other handler sees it.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

}
