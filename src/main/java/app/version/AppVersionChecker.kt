/*
 * Reads the installed package's version name and code from the package manager and returns them as
 * an AppVersionInfo; the LiveData pair exposes the same type to observers.
 */
package app.version

import android.content.Context
import android.content.pm.PackageInfo
import android.os.Build
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import albezo.com.albezo.data.app_version.AppVersionInfo

class AppVersionChecker {

    val mutableVersionInfo = MutableLiveData<AppVersionInfo>()
    val versionInfo: LiveData<AppVersionInfo> = mutableVersionInfo

    fun getAppVersionInfo(context: Context): AppVersionInfo {
        val versionName: String
        val versionCode: Long
        val pInfo: PackageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0)
        // From API 28 the code is read as a long; older releases only expose the int field, which
        // is widened here.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            versionCode = pInfo.longVersionCode
        }
        else {
            versionCode = pInfo.versionCode.toLong()
        }
        versionName = pInfo.versionName
        return AppVersionInfo(versionName, versionCode, versionCode)
    }
}
