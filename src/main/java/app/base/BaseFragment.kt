package app.base

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import app.captcha.CaptchaAction
import app.captcha.CaptchaVerifier
import app.loading.LoadingFragment
import albezo.com.albezo.services.LocationService
import app.listeners.ViewHelper
import com.google.android.gms.common.api.ApiException

abstract class BaseFragment : Fragment(), CaptchaVerifier.CaptchaListener, LocationService.LocationListener {

    private lateinit var mContext: Context

    private var viewCache = LinkedHashMap<Any, Any>()

    lateinit var permissionsLauncher: ActivityResultLauncher<Array<String>>

    private var loadingDialog: LoadingFragment? = null

    fun getContext2(): Context {
        return mContext
    }

    open fun isRecaptchaRequired(): Boolean {
        return false
    }

    open fun onPermissionsResult(permissions: Map<String, Boolean>, granted: Boolean) {

    }

    override fun onClose(action: CaptchaAction) {
        System.out.println("AQUI")
    }

    override fun onLocationReady() {

    }

    override fun onError(action: CaptchaAction, e: java.lang.Exception?) {
        e?.printStackTrace()
        // ApiException status 16 is silently ignored; any other error shows the invalid reCAPTCHA
        // dialog.
        if (!(e is ApiException && e.statusCode == 16))
            showMessageDialog(
                albezo.com.albezo.br_bet_2.R.string.could_validate_recaptch_title,
                albezo.com.albezo.br_bet_2.R.string.invalid_recaptcha_error
            )
    }

    override fun onToken(token: String, action: CaptchaAction) {

    }


    /**
     * Keeps the attached context for getContext2 and registers the permissions launcher on attach.
     */
    final override fun onAttach(context: Context) {
        super.onAttach(context)
        this.mContext = context

        permissionsLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions(), PermissionResultCallback(this))

    }

    fun validateRecaptcha(action: CaptchaAction) {
        CaptchaVerifier.verify(requireActivity(), action)
    }

    open fun clearCache() {
        viewCache.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearCache()
    }

    fun showLoading() {
        // A new LoadingFragment replaces the old reference without dismissing it, so call
        // dismissLoading first.
        loadingDialog = LoadingFragment()
        loadingDialog?.show(parentFragmentManager, "DIALOG_LOADING")
    }

    open fun dismissLoading() {
        loadingDialog?.dismiss()
    }

    /**
     * Called by the main screen on back before its own back handling; returning true consumes
     * the press. By default a fragment does not consume it.
     */
    open fun onBackPressed(): Boolean = false

    companion object {

        /**
         * Closes the current verifier handle only when both handle and client exist; errors are
         * logged only.
         */
        fun initRecaptcha() {
            try {
                val handle = CaptchaVerifier.clientHandle
                val client = CaptchaVerifier.client
                if (handle != null && client != null) {
                    val defaultResponseTask = client
                        .close(handle)
                    defaultResponseTask?.addOnSuccessListener(ViewHelper())
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
    }

    /** Screen setup hook for subclasses; the base does nothing. */
    open fun onSetup() {
    }

    /**
     * The view with the given id in this fragment's view, or null while there is no view or no
     * such view: the view-cache lookup the Java click dispatchers call on the screens.
     */
    fun `_$_findCachedViewById`(id: Int): android.view.View? = view?.findViewById(id)

    /**
     * Dismisses the loading dialog after [delayMillis] ms on the main thread; 0 or less dismisses
     * it at once.
     */
    fun hideLoading(delayMillis: Long = 0) {
        if (delayMillis <= 0) {
            dismissLoading()
        } else {
            Handler(Looper.getMainLooper()).postDelayed({
                if (isAdded && !isStateSaved) dismissLoading()
                else loadingDialog?.takeIf { it.isAdded }?.dismissAllowingStateLoss()
            }, delayMillis)
        }
    }
}
