/*
 * A dialog-style activity that hosts the printer settings fragment above a print button. Pressing
 * the button closes the activity with RESULT_OK. The button is enabled when the fragment calls
 * refresh through PrinterSettingsCallback. A custom FragmentFactory lets the fragment, which takes
 * constructor arguments, be rebuilt when the activity is recreated.
 */
package albezo.com.albezo.view.printer

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import androidx.fragment.app.commit
import albezo.com.albezo.br_bet.R
import app.base.BaseActivity
import com.google.android.material.button.MaterialButton
import printer.settings.PrinterSettingsCallback

class SelectPrinterDialogActivity : BaseActivity(), PrinterSettingsCallback {
	companion object {
		const val NO_FLAGS = 0
	}

	private lateinit var printerSettingsFragment: PrinterSettingsFragment

	override fun onCreate(savedInstanceState: Bundle?) {
		// The factory is set before super.onCreate because that call restores saved fragments, and
		// a PrinterSettingsFragment needs this activity and true passed to its constructor.
		supportFragmentManager.fragmentFactory = object : FragmentFactory() {
			override fun instantiate(classLoader: ClassLoader, className: String): Fragment =
				if (className == PrinterSettingsFragment::class.java.name) {
					PrinterSettingsFragment(this@SelectPrinterDialogActivity, true)
				} else {
					super.instantiate(classLoader, className)
				}
		}
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_select_printer)
		val toolbar: Toolbar = findViewById(R.id.toolbar)
		setSupportActionBar(toolbar)
		if (savedInstanceState == null) {
			printerSettingsFragment = PrinterSettingsFragment(this, true)

			supportFragmentManager.commit {
				add(R.id.select_printer_container, printerSettingsFragment)
			}
		} else {
			// After recreation the restored fragment is taken from the container instead of adding
			// a second one.
			printerSettingsFragment = supportFragmentManager
				.findFragmentById(R.id.select_printer_container) as PrinterSettingsFragment
		}

		findViewById<MaterialButton>(R.id.print_btn).setOnClickListener {
			// Only the result code is returned; no data intent is attached.
			setResult(RESULT_OK)
			finish()
		}
	}

	override fun refresh() {
		findViewById<MaterialButton>(R.id.print_btn).isEnabled = true
	}
}
