/*
 * Holds the state of the printer settings screen and passes the user's choices on. Paper size and
 * printer selection go to PrinterService, while odds format and share type go to AppSettings. The
 * two company flags are read once, when the model is built. fetchPairedDevices reads bonded
 * Bluetooth devices in an IO coroutine and turns each into a PrinterInfo, marked selected if it
 * matches the stored printer. The list is then published on the main thread through the LiveData
 * that getPrinters returns.
 */
package printer.settings

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.os.Build
import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import app.base.Formats
import app.company.data.CompanyRepository
import app.settings.AppSettings

import albezo.com.albezo.data.printer.PaperSize
import albezo.com.albezo.data.printer.PrinterInfo
import albezo.com.albezo.data.printer.PrinterType
import albezo.com.albezo.data.user.OddsFormatType

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import app.printer.PrinterService
import app.share.ShareType

class PrinterSettingsViewModel(
    private val printerService: PrinterService,
    companyRepository: CompanyRepository,
    val settingsService: AppSettings) : ViewModel()
{
    val paperSize: MutableLiveData<PaperSize> = MutableLiveData()
    val shareType: MutableLiveData<ShareType> = MutableLiveData()
    private val printers: MutableLiveData<List<PrinterInfo>> = MutableLiveData()
    var pending: Boolean = false
    /**
     * Both flags are fixed at construction, and missing company info or a missing company gives
     * false.
     */
    val widgetEnabled: Boolean
    val sportsEnabled: Boolean


    init {
        widgetEnabled = companyRepository.getCompanyInfo()?.company?.widgetIsEnable()?:false
        val lightTheme = companyRepository.getCompanyInfo()?.company?.lightTheme

        sportsEnabled = companyRepository.getCompanyInfo()?.company?.isSportsEnable()?:false
    }

    fun getPrinters() = printers

    fun selectPrinter(printerInfo: PrinterInfo) {
        printerService.selectPrinter(printerInfo)
    }

    /** Publishes the stored paper size, and stores a new one the user picks. */
    fun loadPaperSize() {
        paperSize.value = printerService.selectedPaperSize
    }

    /**
     * Only the service is updated, so paperSize keeps its old value until loadPaperSize runs
     * again.
     */
    fun setPaperSize(size: PaperSize) {
        printerService.setPaperSize(size)
    }

    fun fetchPairedDevices() {
        val modelName = Build.MODEL;
        Log.d("DeviceModel", "Model: $modelName")
        // Device scan runs on IO; the result is published on the main thread
        CoroutineScope(Dispatchers.IO).launch {
            // The stored selection is read once, before the scan, and is compared below by
            // address.
            val selectedPrinter = printerService.printerInfo
            val printerInfoList = ArrayList<PrinterInfo>()
            val list = ArrayList<BluetoothDevice>()
            // Any exception here is caught and leaves the list empty, for example a null default
            // adapter on a device without Bluetooth. An empty list is still published in that
            // case.
            try {
                val adapter = BluetoothAdapter.getDefaultAdapter()
                val bondedDevices = adapter.bondedDevices
                if (bondedDevices.size > 0) {
                    for (bondedDevice in bondedDevices) {
                        // Devices without a name are dropped, because the name becomes the row
                        // label and is used in the DPP check.
                        if (bondedDevice != null && bondedDevice.name != null) list.add(bondedDevice)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            for (bluetoothDevice in list) {
                val modelName = Build.MODEL;
                Log.d("DeviceModel", "Model: $modelName")
                // The type is picked in this order: Build.MODEL, which is this phone's model,
                // upper-cased and found in pos58mmModels. Then the same value found in
                // simplePrinterModels. Then a device name containing DPP. Otherwise GENERIC.
                val type = if(modelName?.uppercase() != null && PrinterType.pos58mmModels.contains(modelName?.uppercase())) PrinterType.POS_58MM
                else if(modelName?.uppercase() != null && PrinterType.simplePrinterModels.contains(modelName?.uppercase())) PrinterType.SIMPLE_PRINTER
                else if(bluetoothDevice.name.uppercase().contains("DPP")) PrinterType.DPP else PrinterType.GENERIC
                val printerInfo = PrinterInfo(bluetoothDevice.address, bluetoothDevice.name, type)
                if (selectedPrinter != null && selectedPrinter.address == printerInfo.address) printerInfo.isSelected = true
                printerInfoList.add(printerInfo)
            }
            // LiveData.value may only be set on the main thread, so the code switches to it here.
            withContext(Dispatchers.Main) {
                printers.value = (printerInfoList)
            }
        }
    }

    /**
     * Stores the name under odds_format_type and also sets the process-wide Formats value, so the
     * change takes effect at once.
     */
    fun setOddsFormat(oddsFormat: OddsFormatType) {
        settingsService.preferences.putString("odds_format_type", oddsFormat.name)
        Formats.oddsFormat = oddsFormat
    }

    /**
     * Updates the in-memory share type and also stores its name under share_type.
     */
    fun setShareType(shareType: ShareType) {
        settingsService.shareType = shareType
        settingsService.preferences.putString("share_type", shareType.name)
    }

    class Factory(private val printerService: PrinterService, private val companyRepository: CompanyRepository, private val settingsService: AppSettings) : ViewModelProvider.NewInstanceFactory() {

        /**
         * modelClass is ignored, and every request gives a PrinterSettingsViewModel, cast to T
         * without a check.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return PrinterSettingsViewModel(printerService, companyRepository, settingsService) as T
        }

    }
}
