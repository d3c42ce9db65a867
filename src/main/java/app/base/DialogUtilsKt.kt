@file:JvmName("DialogUtilsKt")

package app.base

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Paint
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.os.Bundle
import android.os.Parcelable
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.google.android.material.button.MaterialButton
import com.google.android.material.snackbar.Snackbar
import albezo.com.albezo.br_bet_2.R
import albezo.com.albezo.data.deposit.TransactionType
import albezo.com.albezo.data.event.Event
import albezo.com.albezo.data.event.SportType
import albezo.com.albezo.http.RequestError
import albezo.com.albezo.view.BaseMainActivity
import albezo.com.albezo.view.NewMainActivity
import albezo.com.albezo.view.coupon.CouponBetActivity
import app.common.RequestErrorMessages
import app.listeners.ClickHandler
import app.dialog.DismissAction
import app.loading.CustomLoadingFragment
import app.listeners2.ClickActionListener
import app.listeners2.ClickHandler3
import app.printer.BasePrinter
import app.textwatch.TextChangeWatcher
import coil.ImageLoader
import coil.decode.SvgDecoder
import coil.imageLoader
import coil.request.ImageRequest
import java.io.Serializable
import java.util.Locale

/**
 * Shows a simple message dialog using resource IDs.
 */
fun Fragment.showMessageDialog(@StringRes title: Int?, @StringRes message: Int?): AlertDialog {
    return createMessageDialog(this.requireContext(), this.layoutInflater, title, message, null)
}

/**
 * Shows a simple message dialog with direct text message.
 */
fun Fragment.showMessageDialogText(@StringRes title: Int?, message: String?): AlertDialog {
    return createMessageDialogText(this.requireContext(), this.layoutInflater, title, message)
}

/**
 * Shows a message dialog and notifies via callback on button click.
 */
fun Fragment.showMessageDialogWithCallback(
    @StringRes title: Int?,
    @StringRes message: Int?,
    callback: ActionCallback?
) {
    createMessageDialog(this.requireContext(), this.layoutInflater, title, message, callback)
}

/**
 * Shows a message dialog from an Activity context.
 */
fun BaseActivity.showMessageDialogForActivity(
    @StringRes title: Int?,
    @StringRes message: Int?,
    callback: ActionCallback?
) {
    createMessageDialog(this, this.layoutInflater, title, message, callback)
}

/**
 * Shows a message dialog from an Activity with direct text message.
 */
fun BaseActivity.showMessageDialogTextForActivity(
    @StringRes title: Int?,
    message: String?,
    callback: ActionCallback?
) {
    createErrorDialog(this, this.layoutInflater, title, message, callback)
}

/**
 * Shows a Login Required dialog with Cancel, Register and Login buttons.
 */
fun BaseMainActivity.showLoginRequiredDialog(
    @StringRes message: Int,
    listener: PixKeyChangeCallback
) {
    val inflater = layoutInflater
    val builder = AlertDialog.Builder(this)
    val form = inflater.inflate(R.layout.login_required_dialog, null)

    val title = form.findViewById<AppCompatTextView>(R.id.title)
    val msg = form.findViewById<AppCompatTextView>(R.id.message)
    val registerBtn = form.findViewById<MaterialButton>(R.id.register_btn)
    val loginBtn = form.findViewById<MaterialButton>(R.id.login_btn)
    val cancelBtn = form.findViewById<MaterialButton>(R.id.cancel_btn)

    title.text = getString(R.string.login_required_title)
    msg.text = getString(message)

    builder.setView(form)
    // Back press may close this dialog, while the Cancel button dismisses it explicitly.
    builder.setCancelable(true)

    val dialog = builder.create()

    cancelBtn.setOnClickListener { dialog.dismiss() }
    // Each button reports to the listener first and then dismisses the dialog.
    loginBtn.setOnClickListener { listener.onLoginClick(); dialog.dismiss() }
    registerBtn.setOnClickListener(CancelClickListener(listener, dialog))

    dialog.show()
}

/**
 * Invokes a callback with an integer action argument on the activity.
 */
fun Fragment.invokeActivityIntCallback(argument: Int) {
    // Does nothing when the fragment is detached or the host is not a BaseMainActivity. Any
    // exception from the call is swallowed.
    try {
        if (this.isAdded) {
            val activity = this.requireActivity()
            if (activity is BaseMainActivity) {
                activity.setMainTitleRes(argument)
            }
        }
    } catch (_: Exception) {

    }
}

fun Fragment.invokeActivityStringCallback(argument: String?) {
    try {
        if (this.isAdded) {
            val activity = this.requireActivity()
            if (activity is BaseMainActivity) {
                activity.setMainTitle(argument)
            }
        }
    } catch (_: Exception) {

    }
}

/**
 * Shows an Ok/Cancel confirmation dialog.
 */
fun showOkCancelDialog(
    context: Context,
    inflater: LayoutInflater,
    @StringRes title: Int,
    @StringRes message: Int,
    listener: ActionListener?,
    dismissListener: DialogInterface.OnDismissListener?,
    @StringRes okText: Int? = null,
    @StringRes cancelText: Int? = null,
    cancelable: Boolean = true
): AlertDialog {
    // The cancelable flag only picks the layout. The dialog itself is always built non-cancelable
    // and cannot be dismissed by touching outside.
    val res = if (cancelable) {
        R.layout.default_ok_cancel_dialog
    } else R.layout.default_ok_cancel_dialog_vertical

    val form: View = inflater.inflate(res, null)
    val builder = AlertDialog.Builder(context)
    val titleTextView = form.findViewById<AppCompatTextView>(R.id.title)
    val msgTextView = form.findViewById<AppCompatTextView>(R.id.message)
    val okButton = form.findViewById<MaterialButton>(R.id.ok_btn)
    val cancelButton = form.findViewById<MaterialButton>(R.id.cancel_btn)

    builder.setView(form)
    builder.setCancelable(false)

    val dialog: AlertDialog = builder.create()

    titleTextView.text = context.getString(title)
    msgTextView.text = context.getString(message)

    okButton.setOnClickListener(ClickHandler3(listener, dialog, 1))
    if (okText != null) {
        okButton.text = context.getString(okText)
    }

    if (cancelText != null) {
        cancelButton.text = context.getString(cancelText)
        // The cancel button gets a listener only when cancelText is given. Otherwise it is hidden,
        // leaving OK as the only action.
        cancelButton.setOnClickListener(ConfirmClickListener(listener, dialog))
    } else {
        cancelButton.visibility = View.GONE
    }

    dialog.show()
    // Touch-outside and the dismiss listener are set after show(), on the already-created dialog.
    dialog.setCanceledOnTouchOutside(false)
    // A null dismissListener means no dismiss callback is installed.
    dialog.setOnDismissListener(dismissListener)
    return dialog
}

/**
 * Shows a small printer status message in the Snack bar.
 */
fun Fragment.showPrinterStatusSnackbar(code: BasePrinter.ActionState) {
    // Maps the printer state's position to its message
    val id: Int = when (code.ordinal) {
        // The lookup goes by enum position, so reordering BasePrinter.ActionState changes which
        // message shows. Positions 3, 5 and anything past 6 fall through to printer_not_available.
        0 -> R.string.bluetooth_not_supported
        1 -> R.string.bluetooth_off_msg
        2 -> R.string.bluetooth_not_supported
        4 -> R.string.finished_printing_msg
        6 -> R.string.could_not_finish_printing
        else -> R.string.printer_not_available
    }

    activity?.let {
        val root: View = it.findViewById(android.R.id.content)
        Snackbar.make(root, root.resources.getText(id), Snackbar.LENGTH_SHORT).show()
    }
}

/**
 * Shows a dialog to input registration code
 */
fun BaseFragment.showRegistrationCodeDialog(sendingTo: String, listener: TextListener) {
    val builder = AlertDialog.Builder(requireContext())
    val inflater: LayoutInflater = layoutInflater
    val form: View = inflater.inflate(R.layout.dialog_registration_code, null)

    val titleTextView = form.findViewById<AppCompatTextView>(R.id.title)
    val messageTextView = form.findViewById<AppCompatTextView>(R.id.message)
    val welcomeMessageTextView = form.findViewById<AppCompatTextView>(R.id.welcoming_message)
    val verifyCodeButton = form.findViewById<MaterialButton>(R.id.verify_code_btn)
    val backButton = form.findViewById<MaterialButton>(R.id.back_btn)
    val pinCode = form.findViewById<AppCompatEditText>(R.id.code)
    val pinCodeErrorMessage = form.findViewById<AppCompatTextView>(R.id.error_input_code)

    titleTextView.text = requireContext().getString(R.string.registration_code_dialog_title)
    welcomeMessageTextView.text = requireContext().getString(R.string.registration_code_dialog_welcoming_msg, getString(R.string.app_name))
    messageTextView.text = requireContext().getString(R.string.registration_code_dialog_sent_code_msg, sendingTo)
    builder.setView(form)

    val dialog = builder.create()

    // The back button tells the listener that no code was entered, then closes the dialog.
    backButton.setOnClickListener { listener.onClear(); dialog.dismiss() }
    // Verification is handed to RegistrationCodeClickListener along with the input field and its error label, so
    // input errors are shown inside this dialog.
    verifyCodeButton.setOnClickListener(RegistrationCodeClickListener(pinCodeErrorMessage, pinCode, this, listener, dialog))
    dialog.show()
}

/**
 * Sets the toolbar close icon on the main activity.
 */
fun Fragment.setToolbarCloseIcon() {
    try {
        if (this.isAdded) {
            val activity = this.requireActivity()
            if (activity is BaseMainActivity) {
                val toolbar = activity.toolbar
                toolbar?.setNavigationIcon(R.drawable.ic_close)
            }
        }
    } catch (_: Exception) {

    }
}

/**
 * Adds a TextWatcher with simplified callback.
 */
fun AppCompatEditText.addTextWatcher(listener: TextChangeWatcher.EditTextListener): TextChangeWatcher {
    val textWatcher = TextChangeWatcher(this, listener)
    addTextChangedListener(textWatcher)
    return textWatcher
}

/**
 * Sets the visibility of the deposit button on the main activity.
 */
fun Fragment.setDepositButtonVisible(visible: Boolean) {
    try {
        if (this.isAdded) {
            val activity = this.requireActivity()
            if (activity is NewMainActivity) {
                // depositBtn is only touched when the host is a NewMainActivity. Other hosts and
                // detached fragments are ignored.
                val depositBtn = activity.depositBtn
                depositBtn.visibility = if (visible) View.VISIBLE else View.GONE
            }
        }
    } catch (_: Exception) {

    }
}

/**
 * Sets the visibility of the print table button on the main activity.
 */
fun Fragment.setPrintTableButtonVisible(visible: Boolean) {
    try {
        if (this.isAdded) {
            val activity = this.requireActivity()
            if (activity is NewMainActivity) {
                val printTableBtn = activity.printTableBtn
                printTableBtn.visibility = if (visible) View.VISIBLE else View.GONE
            }
        }
    } catch (_: Exception) {

    }
}

/**
 * Backwards-compatible ApplicationInfo retrieval (handles API 33+).
 */
@Throws(PackageManager.NameNotFoundException::class)
fun Activity.getApplicationInfoCompat(): ApplicationInfo {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        // API 33 replaced the int-flags overload with ApplicationInfoFlags. Both branches ask for
        // GET_META_DATA, and both throw NameNotFoundException if the package is not found.
        packageManager.getApplicationInfo(this.packageName, PackageManager.ApplicationInfoFlags.of(PackageManager.GET_META_DATA.toLong()))
    } else {
        @Suppress("DEPRECATION")
        packageManager.getApplicationInfo(this.packageName, PackageManager.GET_META_DATA)
    }
}

/**
 * Returns the last fragment of the child fragment manager of the held fragment, if any.
 */
fun FragmentManager.getLastFragment(): Fragment? {
    // Returns null when there is no primary navigation fragment. Otherwise it returns the most
    // recently added child fragment, or null when the list is empty.
    val primary = primaryNavigationFragment
    return if (primary != null) {
        val fragments = primary.childFragmentManager.fragments
        fragments.lastOrNull()
    } else {
        null
    }
}

/**
 * Backwards-compatible hCaptcha listener retrieval (handles API 33+).
 */
fun Bundle.getHCaptchaListener(): Parcelable? {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        // Both lookups return any Parcelable stored under this key.
        getParcelable("hCaptchaDialogListener", Parcelable::class.java)
    } else {
        @Suppress("DEPRECATION")
        getParcelable("hCaptchaDialogListener")
    }
}

/**
 * Backwards-compatible Serializable retrieval (handles API 33+).
 */
fun <T : Serializable> Bundle.getSerializableCompat(
    key: String,
    clazz: Class<T>
): Serializable? {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        getSerializable(key, clazz)
    } else {
        @Suppress("DEPRECATION")
        getSerializable(key)
    }
}

/**
 * Backwards-compatible Serializable extra retrieval (handles API 33+).
 */
fun <T : Serializable> Intent.getSerializableExtraCompat(
    activity: Activity,
    key: String,
    clazz: Class<T>
): Serializable? {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        // Both branches read the receiver intent, and an absent key returns null.
        getSerializableExtra(key, clazz)
    } else {
        @Suppress("DEPRECATION")
        getSerializableExtra(key)
    }
}

/**
 * Backwards-compatible TransactionType argument retrieval.
 */
fun BaseFragment.getTransactionTypeArgument(key: String): Serializable? {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        // Null arguments or a missing key return null on every version. From API 33 a value that is
        // not a TransactionType also returns null.
        arguments?.getSerializable(key, TransactionType::class.java)
    } else {
        @Suppress("DEPRECATION")
        arguments?.getSerializable(key)
    }
}

/**
 * Hides the activity's titles through [BaseMainActivity.hideAllTitles].
 */
fun BaseFragment.callActivityRefresh() {
    try {
        if (this.isAdded) {
            val activity = this.requireActivity()
            if (activity is BaseMainActivity) {
                activity.hideAllTitles()
            }
        }
    } catch (e: Exception) {
        
    }
}

/**
 * Checks whether the view is attached to a [NewMainActivity] by walking up the Context hierarchy.
 */
fun View.isInNewMainActivity(): Boolean {
    var context = this.context
    while (true) {
        val activity = context as? Activity
        if (activity != null) {
            // The first Activity found decides the result, even when it is some other Activity
            // type.
            return activity is NewMainActivity
        }
        // This walks up through ContextWrapper layers until it reaches an Activity. A context that
        // is neither an Activity nor a wrapper, or a wrapper with a null base, ends the walk with
        // false.
        val wrapper = context as? ContextWrapper ?: return false
        context = wrapper.baseContext ?: return false
    }
}

fun Fragment.isNewMainActivityAttached(): Boolean {
    // requireActivity throws IllegalStateException when the fragment is not attached. There is no
    // isAdded guard here.
    return this.requireActivity() is NewMainActivity
}

/* Loads a [Bitmap] into an [AppCompatImageView]. */
fun loadBitmapIntoImageView(image: AppCompatImageView, bitmap: Bitmap) {
    image.context.imageLoader.enqueue(ImageRequest.Builder(image.context).apply {
        data(bitmap)
        // Hardware bitmaps exist only from API 26 (O). Older devices fall back to ARGB_8888.
        bitmapConfig(if (SDK_INT >= Build.VERSION_CODES.O) { Bitmap.Config.HARDWARE } else Bitmap.Config.ARGB_8888)
        target(image)
    }.build())
}

/* Loads an image from url into an [AppCompatImageView], using an SVG decoder for SVG files. */
fun AppCompatImageView.loadSvgOrOthers(url: String?) {
    // A null url enqueues nothing, so the view keeps whatever it showed before.
    url?.let {
        // The suffix test ignores case, so "LOGO.SVG" takes the SVG path. A URL with a query or
        // fragment after the extension, such as "a.svg?v=2", does not match and goes to the
        // default loader.
        if (it.lowercase(Locale.ROOT).endsWith("svg")) {
            // Each SVG call builds a new ImageLoader with its own SvgDecoder. The shared
            // context.imageLoader is used only for non-SVG URLs.
            val imageLoader = ImageLoader.Builder(this.context)
                .components {
                    add(SvgDecoder.Factory())
                }
                .build()

            val request = ImageRequest.Builder(this.context)
                .data(url)
                .target(this)
                .bitmapConfig(if (SDK_INT >= Build.VERSION_CODES.O) { Bitmap.Config.HARDWARE } else { Bitmap.Config.ARGB_8888 })
                .build()

            imageLoader.enqueue(request)
        } else {
            context.imageLoader.enqueue(ImageRequest.Builder(context).apply {
                data(url)
                bitmapConfig(if (SDK_INT >= Build.VERSION_CODES.O) { Bitmap.Config.HARDWARE } else { Bitmap.Config.ARGB_8888 } )
                target(this@loadSvgOrOthers)
            }.build())
        }
    }
}

/* Loads an [Base64] into an [AppCompatImageView]. */
fun loadBase64Image(image: AppCompatImageView, data: String?, removeBase64Part: Boolean) {
    try {
        val base64 = if (removeBase64Part) {
            // Only the PNG and JPEG data-URI prefixes are removed. Any other prefix stays in the
            // string and makes the Base64 decode fail.
            data?.replace("data:image/png;base64,", "")?.replace("data:image/jpeg;base64,", "")
        } else data

        // Base64.decode throws IllegalArgumentException on malformed input. A null string or an
        // undecodable image ends in an exception, which the catch below logs, and the view is left
        // unchanged.
        val decData = Base64.decode(base64, Base64.DEFAULT)
        val bitmap = BitmapFactory.decodeByteArray(decData, 0, decData.size)
        loadBitmapIntoImageView(image, bitmap)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * Handles unauthorized errors specifically.
 *
 * @param error The request error
 * @return True if the error was an unauthorized error and was handled; False otherwise.
 */
fun Fragment.handleUnauthorizedError(error: RequestError?): Boolean {
    try {
        // requireActivity throws when the fragment is detached. The catch turns that into a false
        // result, so no dialog is shown.
        val activity = this.requireActivity()
        if (error != null && RequestError.Type.UNAUTHORIZED_ERROR == error.type) {
            if (activity is BaseMainActivity) {
                this.showRequestErrorDialog(R.string.user_not_authenticated_title, error)
                    .setOnDismissListener(UnauthorizedDismissListener(this))
                // True is returned only for unauthorized errors shown in a BaseMainActivity or a
                // CouponBetActivity. An unauthorized error in any other activity returns false.
                return true
            } else if (activity is CouponBetActivity) {
                this.showRequestErrorDialog(R.string.user_not_authenticated_title, error)
                    .setOnDismissListener(DismissAction(1, activity))
                return true
            }
        }
    } catch (_: Exception) {

    }

    return false
}

/**
 * Toggles the strike-through flag on the text.
 */
fun AppCompatTextView.setStrikeThrough(isStrikeThrough: Boolean) {
    // Turning strike-through off clears only the strike flag and keeps the other paint flags.
    paintFlags = if (isStrikeThrough) {
        paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
    } else paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
}

/**
 * Shows the company title through [BaseMainActivity.showCompanyTitle] on the host activity.
 */
fun Fragment.notifyActivityUpdate() {
    try {
        if (this.isAdded) {
            val activity = this.requireActivity()
            if (activity is BaseMainActivity) {
                activity.showCompanyTitle()
            }
        }
    } catch (_: Exception) {

    }
}

/**
 * Version of [showOkCancelDialog] that supports default parameters.
 * Uses the Fragment context automatically.
 */
fun Fragment.showOkCancelDialogFromFragment(
    @StringRes title: Int,
    @StringRes message: Int,
    listener: ActionListener?,
    dismissListener: DialogInterface.OnDismissListener? = null,
    @StringRes okText: Int? = null,
    @StringRes cancelText: Int? = null,
    cancelable: Boolean = true
) {
    showOkCancelDialog(
        requireContext(),
        layoutInflater,
        title,
        message,
        listener,
        dismissListener,
        okText,
        cancelText,
        cancelable
    )
}

/**
 * Creates and shows a new CustomLoadingFragment.
 */
fun BaseActivity.showProgressDialog(@StringRes msg: Int): CustomLoadingFragment {
    val progress = CustomLoadingFragment(msg)
    // The fragment is added under the tag "DIALOG_SHOW". Calling this again adds another instance
    // under the same tag.
    progress.show(supportFragmentManager, "DIALOG_SHOW")
    return progress
}

/**
 * Shows an error dialog for the given [RequestError].
 */
fun Fragment.showRequestErrorDialog(@StringRes title: Int?, requestError: RequestError): AlertDialog {
    // The text comes from RequestErrorMessages. The raw request code is passed separately so
    // createErrorDialog can decide whether to show it.
    val errorMessage = RequestErrorMessages.getErrorMessage(requireContext(), requestError)
    return createErrorDialog(
        requireContext(),
        layoutInflater,
        title,
        errorMessage,
        null,
        requestError.code
    )
}

/**
 * Version of [showRequestErrorDialog] that notifies [callback] on button click.
 */
fun BaseFragment.showRequestErrorDialogWithCallback(
    @StringRes title: Int?,
    requestError: RequestError,
    callback: ActionCallback?
) {
    val errorMessage = RequestErrorMessages.getErrorMessage(requireContext(), requestError)
    createErrorDialog(
        requireContext(),
        layoutInflater,
        title,
        errorMessage,
        callback,
        requestError.code
    )
}

/**
 * Calls [BaseMainActivity.setEventTitle] to notify the Activity that a sport & event has been selected.
 */
fun Fragment.notifyActivityEventSelected(sportType: SportType, event: Event?) {
    try {
        if (this.isAdded) {
            val activity = this.requireActivity()
            if (activity is BaseMainActivity) {
                activity.setEventTitle(sportType, event)
            }
        }
    } catch (_: Exception) {

    }
}

/**
 * Creates and displays a dialog to show the user a message and expect a click on an OK button.
 *
 * @param context The Context to create the dialog with (Activity or Fragment context)
 * @param inflater The LayoutInflater to use for creating the dialog view
 * @param title The string resource for the dialog title
 * @param message The string resource for the dialog message (if any)
 * @param callback The ActionCallback to call on button click (if any)
 * @return The AlertDialog that can then be manipulated by the calling method/fragment
 */
fun createMessageDialog(
    context: Context,
    inflater: LayoutInflater,
    @StringRes title: Int?,
    @StringRes message: Int?,
    callback: ActionCallback?
): AlertDialog {
    val dialogBuilder = AlertDialog.Builder(context)
    val form = inflater.inflate(R.layout.message_dialog, null)

    val titleView = form.findViewById<AppCompatTextView>(R.id.title)
    val messageView = form.findViewById<AppCompatTextView>(R.id.message)
    val button = form.findViewById<MaterialButton>(R.id.button)

    // When title is null the title view shows default_dialog_title. The message view ends as
    // app_name unless a message is given.
    titleView.setText(R.string.default_dialog_title)
    if (title != null) {
        titleView.setText(title)
    }

    messageView.setText(R.string.app_name)
    if (message != null) {
        messageView.setText(message)
    }

    dialogBuilder.setView(form)
    dialogBuilder.setCancelable(false)

    val dialog = dialogBuilder.create()
    // With a null callback the button listener still receives the dialog, with action code 1.
    button.setOnClickListener(ClickActionListener(callback, 1, dialog))

    dialog.show()
    return dialog
}

/**
 * Creates and displays a dialog to show the user a message and expect a click on an OK button.
 * Version of [createMessageDialog] that uses a String message directly instead of a resource ID.
 *
 * @param context The Context to create the dialog with
 * @param inflater The LayoutInflater to use for creating the dialog view
 * @param title The string resource for the dialog title
 * @param message The string message to display (if any)
 * @return The AlertDialog that can then be manipulated by the calling method/fragment
 */
fun createMessageDialogText(
    context: Context,
    inflater: LayoutInflater,
    @StringRes title: Int?,
    message: String?
): AlertDialog {
    val dialogBuilder = AlertDialog.Builder(context)
    val form = inflater.inflate(R.layout.message_dialog, null)

    val titleView = form.findViewById<AppCompatTextView>(R.id.title)
    val messageView = form.findViewById<AppCompatTextView>(R.id.message)
    val button = form.findViewById<MaterialButton>(R.id.button)

    titleView.setText(R.string.default_dialog_title)
    if (title != null) {
        titleView.setText(title)
    }

    messageView.setText(R.string.app_name)
    if (message != null) {
        messageView.text = message
    }

    dialogBuilder.setView(form)
    dialogBuilder.setCancelable(false)

    val dialog = dialogBuilder.create()
    // This variant takes no callback. The OK button only gets ClickHandler with code 7 and the
    // dialog.
    button.setOnClickListener(ClickHandler(7, dialog))

    dialog.show()
    return dialog
}

/**
 * Creates and displays an error dialog with optional callback and error code.
 * Version of [createMessageDialog] that displays string messages, specifically after a request error.
 *
 * @param context The Context to create the dialog with
 * @param inflater The LayoutInflater to use for creating the dialog view
 * @param title The string resource for the dialog title
 * @param message The string message to display
 * @param callback The ActionCallback to call on button click (optional)
 * @param errorCode Optional error code to display to the user alongside th message
 * @return The AlertDialog that can then be manipulated by the calling method/fragment
 */
fun createErrorDialog(
    context: Context,
    inflater: LayoutInflater,
    @StringRes title: Int?,
    message: String? = null,
    callback: ActionCallback? = null,
    errorCode: Int? = null
): AlertDialog {
    val dialogBuilder = AlertDialog.Builder(context)
    val form = inflater.inflate(R.layout.message_dialog, null)

    val titleView = form.findViewById<AppCompatTextView>(R.id.title)
    val messageView = form.findViewById<AppCompatTextView>(R.id.message)
    val button = form.findViewById<MaterialButton>(R.id.button)
    val errorCodeView = form.findViewById<AppCompatTextView>(R.id.error_code)

    titleView.setText(R.string.default_dialog_title)
    if (title != null) {
        titleView.setText(title)
    }

    messageView.setText(R.string.app_name)
    if (message != null) {
        messageView.text = message
    }

    // The code label stays in its layout state unless the code maps to INTERNAL_SERVER_ERROR. For
    // example, a 500 mapped to that message shows "500", while other codes show nothing extra.
    if (errorCode != null) {
        val msgCode = RequestError.Msg.findByCode(errorCode)
        if (msgCode == RequestError.Msg.INTERNAL_SERVER_ERROR) { // We display only for INTERNAL_SERVER_ERROR message
            errorCodeView.visibility = View.VISIBLE
            errorCodeView.text = errorCode.toString()
        }
    }

    dialogBuilder.setView(form)
    // Error dialogs cannot be dismissed with Back, so the user must press the button.
    dialogBuilder.setCancelable(false)

    val dialog = dialogBuilder.create()
    button.setOnClickListener(ClickActionListener(callback, 1, dialog))

    dialog.show()
    return dialog
}
