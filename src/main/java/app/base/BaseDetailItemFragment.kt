/*
 * Base for detail screens whose options menu offers share and print. Subclasses supply the ticket
 * view, share texts, share target type and printer state. Print either prints at once or opens
 * printer selection, whose result goes to CouponEventsCallback through startForResult. shareItem
 * draws the ticket view to a JPEG, stores it in the media store or falls back to a file, and sends
 * it through a chooser. On API 23 to 28 it first needs storage permission, requested through
 * requestPermissionLauncher with DepositsListCallback. shareBet instead sends a text link from
 * buildShareText.
 */
package app.base

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Log
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import app.coupon.events.CouponEventsCallback
import app.deposits.list.DepositsListCallback
import app.printer.PrinterService
import app.share.MediaScanListener
import app.share.ShareType
import albezo.com.albezo.data.bet.Bet
import albezo.com.albezo.view.printer.SelectPrinterDialogActivity
import android.widget.Toast
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.util.Calendar

abstract class BaseDetailItemFragment : BaseFragment() {

    /**
     * Registered in onCreate; the activity-result API needs registration before the fragment is
     * started.
     */
    lateinit var startForResult: ActivityResultLauncher<Intent>
    lateinit var requestPermissionLauncher: ActivityResultLauncher<String>
    /**
     * This is separate from BaseFragment's own private map, and the clearCache override below
     * empties only this one.
     */
    private var viewCache = LinkedHashMap<Any, Any>()

    /**
     * String resource used as the chooser title.
     */
    abstract fun getShareMsgResId(): Int

    /**
     * Inserted into the image file name in shareItem.
     */
    abstract fun getShareLabel(): String
    /**
     * Added as EXTRA_TEXT only when neither null nor empty.
     */
    abstract fun getShareText(): String?
    abstract fun getShareIntentType(): ShareType
    /**
     * Drawn into the shared image; returning null makes shareItem do nothing, with no message.
     */
    abstract fun getTicketView(): View?
    abstract fun printTicket()
    /**
     * A non-null printerInfo means printing can start without choosing a printer.
     */
    abstract fun getPrinterState(): PrinterService

    /**
     * final; setHasOptionsMenu makes the fragment receive onCreateOptionsMenu. Both launchers are
     * registered before super.onCreate.
     */
    final override fun onCreate(savedInstanceState: Bundle?) {
        setHasOptionsMenu(true)

        startForResult =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult(), CouponEventsCallback(this))

        requestPermissionLauncher =
                registerForActivityResult(ActivityResultContracts.RequestPermission(), DepositsListCallback(this))

        super.onCreate(savedInstanceState)
    }

    override fun onCreateOptionsMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(albezo.com.albezo.br_bet_2.R.menu.bet_detail, menu)
    }

    final override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // true marks the item as handled; false lets other handlers see ids not listed here.
        return when (item.itemId) {
            albezo.com.albezo.br_bet_2.R.id.action_share -> {
                onShareRequested()
                true
            }
            albezo.com.albezo.br_bet_2.R.id.action_print -> {
                onPrintRequested()
                true
            }
            else -> false
        }
    }

    /**
     * A null bet shows the could-not-share toast, and so does any exception thrown while building
     * or starting the intent.
     */
    fun shareBet(bet: Bet?, key: String?) {
        try {
            if (bet != null) {
                val sendIntent: Intent = Intent().apply {
                    action = Intent.ACTION_SEND
                    type = "text/plain"
                    putExtra(Intent.EXTRA_SUBJECT, getString(albezo.com.albezo.br_bet_2.R.string.app_name))
                }
                // The two messaging share types limit the intent to one fixed package; any other
                // type lets the chooser list every matching app.
                when (getShareIntentType()) {
                    ShareType.WHATSAPP -> {
                        sendIntent.setPackage("com.whatsapp")
                    }
                    ShareType.WHATSAPP_BUSINESS -> {
                        sendIntent.setPackage("com.whatsapp.w4b")
                    }
                    else -> {
                    }
                }

                // key reaches buildShareText as casaDasApostasCode.
                sendIntent.putExtra(Intent.EXTRA_TEXT, buildShareText(bet, key))

                val shareIntent = Intent.createChooser(sendIntent, getString(getShareMsgResId()))
                startActivity(shareIntent)
            } else
                Toast.makeText(requireContext(), albezo.com.albezo.br_bet_2.R.string.could_not_share_link, Toast.LENGTH_SHORT).show()
        } catch (e: java.lang.Exception) {
            Toast.makeText(requireContext(), albezo.com.albezo.br_bet_2.R.string.could_not_share_link, Toast.LENGTH_SHORT).show() // TODO : tratar exceção
        }
    }
    open fun onShareRequested() {
        shareItem()
    }

    /**
     * Builds url_company + "/home/event-area?coupon=code:<code>,pin:<shortCode>". With code "AB12"
     * and shortCode "9", the tail is "?coupon=code:AB12,pin:9". A null bet returns null.
     */
    fun buildShareText(bet: Bet?, casaDasApostasCode: String?): String? {
        if (bet != null) {
            val sb = StringBuilder()
            sb.append(getString(albezo.com.albezo.br_bet_2.R.string.url_company))
            sb.append("/home/event-area")
            sb.append("?")
            sb.append("coupon=")
            sb.append("code:").append(bet.code).append(",").append("pin:")
                .append(bet.shortCode)

            val link = sb.toString()

            val text: String
            // TextUtils.isEmpty treats null and "" alike. Both cases fall to the single-link
            // message; otherwise a second URL made from the code and bet.code goes into the
            // two-link message.
            if (!TextUtils.isEmpty(casaDasApostasCode)) {

                val url_cda: String = getString(
                    albezo.com.albezo.br_bet_2.R.string.casa_das_apostas_link, casaDasApostasCode,
                    bet.code
                )
                text = getString(
                    albezo.com.albezo.br_bet_2.R.string.share_bet_msg_link_casa_das_apostas,
                    link,
                    url_cda
                )
            } else
                text = getString(albezo.com.albezo.br_bet_2.R.string.share_bet_msg_link, link)

            return text
        } else
            return null
    }

    /**
     * Without printerInfo the selection screen opens, and its result is handled by
     * CouponEventsCallback.
     */
    fun onPrintRequested() {
        if (getPrinterState().printerInfo != null) {
            printTicket()
        } else {
            val intent = Intent(requireContext(), SelectPrinterDialogActivity::class.java)
            startForResult.launch(intent)
        }
    }

    fun shareItem() {
        try {
            // getContext2 returns the context stored in onAttach, so this needs an attached
            // fragment.
            val context = getContext2()

            var canShare = false
            // From API 23 up to API 28 WRITE_EXTERNAL_STORAGE must be granted at runtime; older
            // versions grant it at install and newer ones insert into the media store without it.
            if (SDK_INT > 22 && SDK_INT < Build.VERSION_CODES.Q) {
                // Below API 23 the permission is granted at install, and from Q on the media store
                // insert does not need it, so only this range checks.
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    Log.v("SHARE", "Permission is revoked")
                } else {
                    Log.v("SHARE", "Permission is granted")
                    canShare = true
                }
            } else {
                Log.v("SHARE", "Permission is granted")
                canShare = true
            }

            // The exception handler shows a toast for any failure inside the launched block; the
            // surrounding try only catches what is thrown before launch.
            if (canShare) {
                CoroutineScope(Dispatchers.Main + CoroutineExceptionHandler { _, _ ->
                    Toast.makeText(requireContext(), albezo.com.albezo.br_bet_2.R.string.could_not_generate_ticket, Toast.LENGTH_SHORT).show()
                }).launch {
                    val view = getTicketView()
                    if (view != null) {
                        val context = getContext2()

                        val messageId = getShareMsgResId()
                        val linkLabel = getShareLabel()
                        val text = getShareText()
                        val type = getShareIntentType()

                        val sendIntent: Intent = Intent(Intent.ACTION_SEND)
                        val shareTitle = context.getString(messageId)
                        // Name is "Lucky_Slip_<label>_<date>", where the date part is the
                        // Date.toString form of the current time.
                        val fileName = String.format("%1\$s_%2\$s_%3\$s", "Lucky_Slip", linkLabel, Calendar.getInstance().time)

                        sendIntent.setType("image/*")

                        //Get the bitmap
                        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
                        //save the bitmap in byteArrayOutputStream in JPEG format
                        val c = Canvas(bitmap)
                        // The bitmap takes the view's current size; a view not yet laid out has
                        // zero width or height, createBitmap throws, and the handler shows a
                        // toast.
                        view.draw(c)
                        val outstr = ByteArrayOutputStream()
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outstr)

                        //Insert the bitmap into the media store, falling back to a file on external storage
                        var insertedURL = MediaStore.Images.Media.insertImage(
                            context.getContentResolver(),
                            bitmap, fileName, null
                        )
                        // Labelled so that each return leaves only this lambda; it is called once,
                        // at the EXTRA_STREAM line.
                        var contentUriReceipt = contentUriReceipt@{
                            // insertImage returns null when the insert fails; only then is a file
                            // written under external storage in DCIM/luckyslip.
                            if (insertedURL == null) {
                                val receiptFiles: File? = Environment.getExternalStorageDirectory()?.let {
                                    File(
                                        it,
                                        "DCIM" + File.separator + "luckyslip"
                                    )
                                }

                                // The directory is created when it is missing.
                                receiptFiles?.let {
                                    if (!receiptFiles.exists()) {
                                        receiptFiles.mkdirs()
                                    }
                                }

                                val receiptFilePath: File? = Environment.getExternalStorageDirectory()?.let {
                                    File(
                                        it,
                                        "DCIM" + File.separator + "luckyslip"
                                    )
                                }
                                val receiptFile = File(receiptFilePath, fileName + ".jpeg")

                                var fileOutputStream: FileOutputStream? = null
                                try {
                                    // Write errors are only printed; the file is still scanned and
                                    // shared below.
                                    fileOutputStream = FileOutputStream(receiptFile)
                                    bitmap.compress(
                                        Bitmap.CompressFormat.JPEG, 100,
                                        fileOutputStream
                                    )
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                } finally {
                                    try {
                                        // If opening the stream failed, the !! throws
                                        // NullPointerException, which the inner catch prints.
                                        fileOutputStream!!.close()
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                }

                                // Asks the media scanner to index the new file; MediaScanListener
                                // receives the callback.
                                MediaScannerConnection.scanFile(
                                    context,
                                    arrayOf(receiptFile.getAbsolutePath()), null,
                                    MediaScanListener()
                                )

                                // The authority is packageName + ".fileprovider", which must match
                                // a FileProvider declared for the app.
                                return@contentUriReceipt FileProvider.getUriForFile(context, context.packageName + ".fileprovider", receiptFile)
                            } else
                                return@contentUriReceipt Uri.parse(insertedURL)
                        }
                        sendIntent.putExtra(Intent.EXTRA_STREAM, contentUriReceipt())
                        // Lets the receiving app read the content URI.
                        sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

                        if (type == ShareType.WHATSAPP) {
                            sendIntent.setPackage("com.whatsapp")
                        } else if (type == ShareType.WHATSAPP_BUSINESS) {
                            sendIntent.setPackage("com.whatsapp.w4b")
                        }
                        if (!TextUtils.isEmpty(text)) {
                            sendIntent.putExtra(Intent.EXTRA_TEXT, text)
                        }

                        val shareIntent = Intent.createChooser(sendIntent, shareTitle)
                        // Started from the context stored at attach time.
                        context.startActivity(shareIntent)
                    }
                }
            } else {
                // This branch is reached only on API 23 to 28, so this check always passes. The
                // grant result goes to DepositsListCallback.
                if (SDK_INT >= Build.VERSION_CODES.M) {
                    requestPermissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                }
            }
        } catch (e: java.lang.Exception) {
            // Catches failures thrown before the coroutine starts, such as a missing context.
            Toast.makeText(requireContext(), albezo.com.albezo.br_bet_2.R.string.could_not_generate_ticket, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Does not call super, so BaseFragment's own map is not cleared by this.
     */
    override fun clearCache() {
        viewCache.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearCache()
    }
}
