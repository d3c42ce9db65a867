/*
 * Gathers device location through the fused location provider and handles the permission and
 * settings dialogs around it. All state lives in the companion and is shared process-wide.
 * requestLocationUpdates sets up the client, request and callback; the callback caches each fix in
 * lastLocation, and getLastLocation returns that cache. handlePermissionResult turns a permission
 * outcome into a LocationServiceStatus, either starting updates or showing a dialog, and the
 * settings checks reuse isLocationEnabled. Call requestLocationUpdates before anything that needs
 * a fix; until the first fix arrives, getLastLocation returns null.
 */
package albezo.com.albezo.services

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.os.Build
import android.os.Looper
import android.provider.Settings
import android.util.Log
import androidx.annotation.Keep
import app.base.ActionListener
import app.base.BaseFragment
import app.base.showMessageDialog
import app.base.showOkCancelDialogFromFragment
import albezo.com.albezo.br_bet_2.R
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import app.common.SafeApiRequest
import app.pix.AppSettingsOpener
import java.util.concurrent.TimeUnit

class LocationService : SafeApiRequest() {

    /**
     * Both coordinates are nullable, but the callback always fills both from a non-null fix.
     */
    data class Coordinates(val latitude: Double?, val longitude: Double?)

    @Keep
    enum class LocationServiceStatus { LOCATION_DISABLED, LOCATION_NOT_GRANTED, LOCATION_INITIALIZED }

    companion object {

        /**
         * Set only by requestLocationUpdates; the removal there is reached only when a callback
         * exists, which means this was already set.
         */
        private lateinit var fusedLocationProviderClient: FusedLocationProviderClient
        private lateinit var locationRequest: LocationRequest
        /**
         * Null until the first non-null fix, and never cleared afterwards.
         */
        private var lastLocation: Coordinates? = null
        private var locationCallback: LocationCallback? = null

        fun getLastLocation(context: Context): Coordinates? {
            Log.d("LOCATION", "GET " + "Location - LAT: " + lastLocation?.latitude + " LNG " + lastLocation?.longitude)
            return lastLocation
        }

        /**
         * No permission check here; handlePermissionResult calls this only after the permission
         * was granted, and other callers must ensure the same.
         */
        @SuppressLint("MissingPermission")
        fun requestLocationUpdates(context: Context, listener: LocationListener?) {
            Log.d("LOCATION", "WILL IINIT LCOATION SERVICE")

            // Every call replaces the shared client and request and the previously registered
            // callback.
            locationCallback?.let { fusedLocationProviderClient.removeLocationUpdates(it) }
            fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(context)

            // Asks for updates about every 300000 ms (5 min) and accepts them as often as every
            // 120000 ms (2 min).
            locationRequest = LocationRequest.Builder(TimeUnit.MINUTES.toMillis(5))
                .setMinUpdateIntervalMillis(TimeUnit.MINUTES.toMillis(2))
                .build()

            val callback = object : LocationCallback() {
                    override fun onLocationResult(locationResult: LocationResult) {
                        Log.d("LOCATION", "RECEIVES LOCATION UPDATE")
                        val lastLocation2 = locationResult.getLastLocation()
                        // The listener is told in both branches, so it must cope with lastLocation
                        // still being null or stale.
                        if (lastLocation2 != null) {
                            lastLocation = Coordinates(
                                latitude = lastLocation2.latitude,
                                longitude = lastLocation2.longitude
                            )
                            listener?.onLocationReady()
                            Log.d("LOCATION", "RECEIVED " + "Location - LAT: " + lastLocation?.latitude + " LNG " + lastLocation?.longitude)
                        }else
                            listener?.onLocationReady()
                    }
                }
            locationCallback = callback
            // Results arrive on the calling thread's Looper, so this must be called from a thread
            // that has one, such as the main thread.
            fusedLocationProviderClient.requestLocationUpdates(
                locationRequest,
                callback,
                Looper.myLooper()
            )
        }

        fun isLocationEnabled(context: Context): Boolean {
            val locationManager: LocationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            // True if either the GPS or the network provider is on.
            return (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER))
        }

        fun handlePermissionResult(fragment: BaseFragment, isGranted: Boolean, permissions: Map<String, Boolean>): LocationServiceStatus {
            if(isGranted) {
                if (!isLocationEnabled(fragment.requireContext())) {
                    showLocationDisabledDialog(fragment)
                    return LocationServiceStatus.LOCATION_DISABLED
                } else {
                    // The fragment itself is the listener, so it hears of each location result.
                    requestLocationUpdates(fragment.requireContext(), fragment)
                    // Returns LOCATION_INITIALIZED after starting updates.
                    return LocationServiceStatus.LOCATION_INITIALIZED
                }
            } else {
                var showRationale = false
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    val coarseLocationBoolean = fragment.activity?.shouldShowRequestPermissionRationale(
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    ) ?: false

                    val fineLocationBoolean = fragment.activity?.shouldShowRequestPermissionRationale(
                        Manifest.permission.ACCESS_FINE_LOCATION
                    ) ?: false

                    // The rationale is skipped only when both flags are true. Coarse true and fine
                    // false gives showRationale true and the OK/Cancel dialog below; both true, or
                    // any version below M, gives the plain message dialog.
                    showRationale = !(coarseLocationBoolean && fineLocationBoolean)
                }

                if (showRationale) {
                    // Non-cancelable; its confirm action is handled by AppSettingsOpener for this
                    // fragment.
                    fragment.showOkCancelDialogFromFragment(
                        title = R.string.location_not_granted_title,
                        message = R.string.location_required_to_use_the_app_message,
                        listener = AppSettingsOpener(fragment),
                        cancelable = false,
                        okText = R.string.activate
                    )
                } else {
                    fragment.showMessageDialog(
                        title = R.string.location_not_granted_title,
                        message = R.string.location_not_granted_message
                    )
                }
                // A denied permission also reports LOCATION_DISABLED; this method never returns
                // LOCATION_NOT_GRANTED.
                return LocationServiceStatus.LOCATION_DISABLED
            }
        }

        fun showLocationDisabledDialog(fragment: BaseFragment) {
            fragment.showOkCancelDialogFromFragment(
                title = R.string.location_deactivated_title,
                message = R.string.location_deactivated_message,
                okText = R.string.activate,
                listener = object : ActionListener {
                    // Confirming opens the system location settings; cancelling does nothing.
                    override fun onConfirm() {
                        fragment.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                    }
                    override fun onCancel() {}
                },
                cancelable= false
            )
        }

        /**
         * Returns at once: false means the dialog was shown, not that the user declined it.
         */
        fun ensureLocationEnabled(fragment: BaseFragment) : Boolean {
            return if (isLocationEnabled(fragment.requireContext())) {
                true
            } else {
                showLocationDisabledDialog(fragment)
                false
            }
        }
    }

    /**
     * Called after every location result, whether or not it carried a fix.
     */
    interface LocationListener {
        fun onLocationReady()
    }
}
