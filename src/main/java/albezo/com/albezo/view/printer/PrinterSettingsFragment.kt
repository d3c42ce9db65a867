package albezo.com.albezo.view.printer

import android.app.Activity
import android.content.Intent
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

    /** Asks the system to turn Bluetooth on; once it is on, the paired printers are fetched. */
    @JvmField
    val startForResult: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) viewModel.fetchPairedDevices()
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_printer_settings, container, false)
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
        printerAdapter = PrinterAdapter(this)
        printersRecyclerView.adapter = printerAdapter
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.getPrinters().observe(viewLifecycleOwner) { PrinterListUpdater(this, it).update() }
        viewModel.paperSize.observe(viewLifecycleOwner) { PaperSizeUpdater(this, it).update() }
        viewModel.shareType.observe(viewLifecycleOwner) { ShareTargetUpdater(this, it).update() }

        error.setErrorBtnClickListener { reload() }
        paper58Btn.setOnClickListener { viewModel.setPaperSize(PaperSize.PAPER_58MM) }
        paper80Btn.setOnClickListener { viewModel.setPaperSize(PaperSize.PAPER_80MM) }
        whatsappBtn.setOnClickListener { viewModel.setShareType(ShareType.WHATSAPP) }
        whatsappBusinessBtn.setOnClickListener { viewModel.setShareType(ShareType.WHATSAPP_BUSINESS) }
        allAppsBtn.setOnClickListener { viewModel.setShareType(ShareType.ALL_APPS) }

        val shareGroup = if (selectOnly) View.GONE else View.VISIBLE
        listOf(whatsappBtn, whatsappBusinessBtn, allAppsBtn, newUIModeCheckBox).forEach { it.visibility = shareGroup }
        newUIModeCheckBox.isChecked = viewModel.settingsService.preferences.getBoolean("IS_NEW_UI_MODE", false)
        newUIModeCheckBox.setOnCheckedChangeListener(this)

        viewModel.shareType.value = viewModel.settingsService.shareType
        viewModel.loadPaperSize()
        reload()
    }

    private fun reload() {
        load.visibility = View.VISIBLE
        error.visibility = View.GONE
        viewModel.fetchPairedDevices()
    }

    /** Paper choices apply to every later ticket; nothing else on screen depends on them. */
    fun showPaperSize(size: PaperSize) {
        paper58Btn.isChecked = size == PaperSize.PAPER_58MM
        paper80Btn.isChecked = size == PaperSize.PAPER_80MM
    }

    override fun onPrinterChosen(printerInfo: PrinterInfo?) {
        printerInfo ?: return
        viewModel.selectPrinter(printerInfo)
        callback?.refresh()
    }

    /** Switching screens restarts the app, so it is confirmed first. */
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        newUIModeCheckBox.setOnCheckedChangeListener(null)
        showOkCancelDialogFromFragment(
            R.string.new_ui_mode_title,
            R.string.new_ui_mode_message,
            UiModeSwitchHandler(this, isChecked),
            NewUiDismissListener(this)
        )
    }
}
