/*
 * Hosts the rules screen: it shows activity_rules, makes its toolbar the action bar with a
 * back-arrow up button, and treats a tap on that button as a back press.
 */
package albezo.com.albezo.view.rules

import android.os.Bundle
import android.view.MenuItem
import app.base.BaseActivity
import albezo.com.albezo.br_bet_2.R

class RulesActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_rules)
        findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar).apply {
            setSupportActionBar(this)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_arrow_back)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // android.R.id.home is the id of the up button; any other item goes to the base handler.
        return if (item.itemId == android.R.id.home) {
            onBackPressed()
            true
        } else super.onOptionsItemSelected(item)
    }
}
