/*
 * Screen for printer and app settings. The view model supplies the paired printers, the paper size
 * and the share type as LiveData, and each value is drawn by a small updater class bound to this
 * fragment. Taps write back through the view model or the settings preferences. onViewCreated
 * first sets up the observers and listeners, then seeds the share type and paper size and starts
 * the printer fetch. When selectOnly is true, the share buttons, the screen-mode checkbox and the
 * app preferences block are hidden. A chosen printer is stored and reported to the optional
 * callback.
 */
package albezo.com.albezo.view.printer

import android.app.Activity
import android.content.Intent
import android.widget.RadioGroup
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ProgressBar
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import albezo.com.albezo.br_bet.R
import albezo.com.albezo.data.printer.PaperSize
import albezo.com.albezo.data.printer.PrinterInfo
import albezo.com.albezo.data.user.OddsFormatType
import albezo.com.albezo.view.splash.SplashActivity
import app.base.Formats
import app.theme.Theme
import albezo.com.albezo.view.shared.custom.error.ErrorView
import app.base.showOkCancelDialogFromFragment
import app.di.binding.KodeinAware
import app.share.ShareType
import com.google.android.material.radiobutton.MaterialRadioButton
import app.di.closestKodein
import org.kodein.di.instance
import printer.settings.NewUiDismissListener
import printer.settings.PaperSizeUpdater
import printer.settings.PrinterAdapter
import printer.settings.PrinterListUpdater
import printer.settings.PrinterSettingsCallback
import printer.settings.PrinterSettingsViewModel
import printer.settings.ShareTargetUpdater
import printer.settings.UiModeSwitchHandler

/**
 * Printer settings: the paired Bluetooth printers to print on, the paper size and where tickets
 * are shared; outside [selectOnly] mode also the switch between the old and new screens. Picking
 * a printer calls [callback] back.
 */
class PrinterSettingsFragment(
    private val callback: PrinterSettingsCallback? = null,
    private val selectOnly: Boolean = false
) : Fragment(), KodeinAware, PrinterAdapter.PrinterSelectionListener, CompoundButton.OnCheckedChangeListener {

    override val kodein by closestKodein()

    /**
     * The factory comes from the closest Kodein container, so the view model's dependencies are
     * chosen by that binding.
     */
    private val factory: PrinterSettingsViewModel.Factory by instance()

    lateinit var viewModel: PrinterSettingsViewModel
    lateinit var error: ErrorView
    lateinit var load: ProgressBar
    lateinit var printersRecyclerView: RecyclerView
    lateinit var printerAdapter: PrinterAdapter
    lateinit var paper58Btn: MaterialRadioButton
    lateinit var paper80Btn: MaterialRadioButton
    lateinit var whatsappBtn: MaterialRadioButton
    lateinit var whatsappBusinessBtn: MaterialRadioButton
    lateinit var allAppsBtn: MaterialRadioButton
    lateinit var newUIModeCheckBox: CompoundButton
    lateinit var oddsFormatGroup: RadioGroup
    lateinit var themeGroup: RadioGroup

    /** Asks the system to turn Bluetooth on; once it is on, the paired printers are fetched. */
    @JvmField
    val startForResult: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) viewModel.fetchPairedDevices()
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_printer_settings, container, false)
        // The view model is read before any view lookups; startForResult's callback uses it, so
        // Bluetooth results arriving later find it set.
        viewModel = ViewModelProvider(this, factory).get(PrinterSettingsViewModel::class.java)
        error = root.findViewById(R.id.error)
        load = root.findViewById(R.id.load)
        printersRecyclerView = root.findViewById(R.id.printers_recycler)
        paper58Btn = root.findViewById(R.id.paper_58_btn)
        paper80Btn = root.findViewById(R.id.paper_80_btn)
        whatsappBtn = root.findViewById(R.id.whatsapp_btn)
        whatsappBusinessBtn = root.findViewById(R.id.whatsapp_business_btn)
        allAppsBtn = root.findViewById(R.id.all_apps_btn)
        newUIModeCheckBox = root.findViewById(R.id.new_ui_mode_checkbox)
        oddsFormatGroup = root.findViewById(R.id.odds_format_group)
        themeGroup = root.findViewById(R.id.theme_group)
        // This fragment is the selection listener, so taps in the list arrive in onPrinterChosen.
        printerAdapter = PrinterAdapter(this)
        printersRecyclerView.adapter = printerAdapter
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Every emission builds a fresh updater, which holds no state between updates.
        viewModel.getPrinters().observe(viewLifecycleOwner) { PrinterListUpdater(this, it).update() }
        viewModel.paperSize.observe(viewLifecycleOwner) { PaperSizeUpdater(this, it).update() }
        viewModel.shareType.observe(viewLifecycleOwner) { ShareTargetUpdater(this, it).update() }

        // The error view's retry button is handed to a handler bound to this fragment with id 7.
        error.setErrorBtnClickListener(app.listeners2.ClickHandler2(7, this))
        paper58Btn.setOnClickListener { viewModel.setPaperSize(PaperSize.PAPER_58MM) }
        paper80Btn.setOnClickListener { viewModel.setPaperSize(PaperSize.PAPER_80MM) }
        whatsappBtn.setOnClickListener { viewModel.setShareType(ShareType.WHATSAPP) }
        whatsappBusinessBtn.setOnClickListener { viewModel.setShareType(ShareType.WHATSAPP_BUSINESS) }
        allAppsBtn.setOnClickListener { viewModel.setShareType(ShareType.ALL_APPS) }

        // One visibility value is used for the share buttons, the screen-mode checkbox and the app
        // preferences block, so all three follow selectOnly together.
        val shareGroup = if (selectOnly) View.GONE else View.VISIBLE
        listOf(whatsappBtn, whatsappBusinessBtn, allAppsBtn, newUIModeCheckBox).forEach { it.visibility = shareGroup }
        // The stored flag defaults to true when it was never saved.
        newUIModeCheckBox.isChecked = viewModel.settingsService.preferences.getBoolean("IS_NEW_UI_MODE", true)
        // The listener is attached only after the stored state is set, so showing that state does
        // not open the restart confirmation.
        newUIModeCheckBox.setOnCheckedChangeListener(this)
        bindAppPreferences(shareGroup)

        // Seeds the share type from saved settings, so the share buttons show the stored choice as
        // soon as the observer fires.
        viewModel.shareType.value = viewModel.settingsService.shareType
        viewModel.loadPaperSize()
        // Shows the progress bar and hides the error view before the fetch, so the screen is in
        // its loading state whatever the previous outcome.
        reload()
    }

    private fun reload() {
        load.visibility = View.VISIBLE
        error.visibility = View.GONE
        viewModel.fetchPairedDevices()
    }

    /**
     * The app preferences beside the printer's: odds format (applied at once), theme (the splash
     * restarts into it) and the flags AppSettings reads, each stored under the key it is read by.
     */
    private fun bindAppPreferences(visibility: Int) {
        val settings = viewModel.settingsService
        val formats = mapOf(R.id.odds_decimal_btn to OddsFormatType.DECIMAL, R.id.odds_fractional_btn to OddsFormatType.FRACTIONAL,
            R.id.odds_american_btn to OddsFormatType.AMERICAN, R.id.odds_probability_btn to OddsFormatType.IMPLIED_PROBABILITY)
        // With no stored format, DECIMAL is checked; a format missing from the map checks NO_ID,
        // which leaves the group cleared.
        oddsFormatGroup.check(formats.entries.firstOrNull { it.value == (Formats.oddsFormat ?: OddsFormatType.DECIMAL) }?.key ?: View.NO_ID)
        // The group is checked before its listener exists, so showing the current format does not
        // call setOddsFormat; an id not in the map is ignored.
        oddsFormatGroup.setOnCheckedChangeListener { _, id -> formats[id]?.let { viewModel.setOddsFormat(it) } }
        // Any theme other than NEW_LIGHT checks the dark button.
        themeGroup.check(if (settings.getThemeMode() == Theme.NEW_LIGHT) R.id.theme_light_btn else R.id.theme_dark_btn)
        themeGroup.setOnCheckedChangeListener { _, id ->
            settings.preferences.putString("UI_MODE", (if (id == R.id.theme_light_btn) Theme.NEW_LIGHT else Theme.NEW_DARK).name)
            // finishAffinity closes every activity in this task before the splash starts, so no
            // screen keeps the old theme.
            requireActivity().finishAffinity()
            startActivity(Intent(requireContext(), SplashActivity::class.java))
        }
        // Each switch gets its stored value before its listener, so starting up writes nothing
        // back. It relies on requireView, so it only works once the view exists, as it does when
        // called from onViewCreated.
        fun flag(id: Int, key: String, value: Boolean, apply: (Boolean) -> Unit) =
            requireView().findViewById<CompoundButton>(id).run {
                isChecked = value
                setOnCheckedChangeListener { _, on -> settings.preferences.putBoolean(key, on); apply(on) }
            }
        flag(R.id.highlights_switch, "high_light_events", settings.highLightEvents) { settings.highLightEvents = it }
        flag(R.id.live_widget_switch, "live_widget", settings.liveWidget) { settings.liveWidget = it }
        flag(R.id.multiple_odds_switch, "multiple_odds", settings.multipleOdds) { settings.multipleOdds = it }
        // This flag is only written to preferences; no setting field is updated.
        flag(R.id.simple_printer_switch, "force_simple_printer", settings.preferences.getBoolean("force_simple_printer", false)) {}
        flag(R.id.markets_on_demand_switch, "LOAD_PLAYERS_MARKETS_ON_DEMAND", settings.loadMarketsOnDemand) { settings.loadMarketsOnDemand = it }
        requireView().findViewById<View>(R.id.app_preferences).visibility = visibility
    }

    /** Paper choices apply to every later ticket; nothing else on screen depends on them. */
    fun showPaperSize(size: PaperSize) {
        // Both buttons are set from one size, so a size matching neither leaves both unchecked.
        paper58Btn.isChecked = size == PaperSize.PAPER_58MM
        paper80Btn.isChecked = size == PaperSize.PAPER_80MM
    }

    override fun onPrinterChosen(printerInfo: PrinterInfo?) {
        // A null choice is ignored: nothing is stored and the callback is not called.
        printerInfo ?: return
        viewModel.selectPrinter(printerInfo)
        // The callback is optional, so without one the choice is only saved.
        callback?.refresh()
    }

    /** Switching screens restarts the app, so it is confirmed first. */
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        // The listener is removed first, so toggling the checkbox again while the confirmation is
        // open cannot stack further dialogs; until it is set again, toggles are not handled here.
        newUIModeCheckBox.setOnCheckedChangeListener(null)
        showOkCancelDialogFromFragment(
            R.string.new_ui_mode_title,
            R.string.new_ui_mode_message,
            UiModeSwitchHandler(this, isChecked),
            NewUiDismissListener(this),
            R.string.cancel,
            R.string.confirm
        )
    }
}
