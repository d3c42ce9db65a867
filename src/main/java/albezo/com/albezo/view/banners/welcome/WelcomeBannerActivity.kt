/*
 * Hosts the welcome banner layout under a toolbar whose up button shows a close icon and acts as
 * back.
 */
package albezo.com.albezo.view.banners.welcome

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import app.base.BaseActivity
import albezo.com.albezo.br_bet.R

class WelcomeBannerActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_welcome_banner)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_close)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up button arrives as android.R.id.home. It is treated as a back press and
        // consumed; other items go to the superclass.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
