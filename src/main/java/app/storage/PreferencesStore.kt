/*
 * Reads and writes the application's private "bet_plus" SharedPreferences. The theme and the odds
 * format are stored as enum constant names, and an empty string means unset. Company info is
 * stored as JSON and parsed with Gson. Writes use apply(), which saves asynchronously.
 */
package app.storage

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import app.theme.Theme
import albezo.com.albezo.data.company.CompanyInfo
import albezo.com.albezo.data.user.OddsFormatType
import com.google.gson.Gson

class PreferencesStore(context: Context) {

    val prefs: SharedPreferences? = context.applicationContext.getSharedPreferences("bet_plus", Context.MODE_PRIVATE)

    fun getBoolean(key: String, defaultValue: Boolean): Boolean = prefs?.getBoolean(key, defaultValue)!!

    fun getUiMode(): Theme {
        val value = getString("UI_MODE")
        // Any non-empty value must match a Theme constant name exactly, because valueOf throws
        // IllegalArgumentException for any other text.
        return if (TextUtils.isEmpty(value)) Theme.NONE else Theme.valueOf(value)
    }

    fun getCompanyInfo(): CompanyInfo? {
        val json = prefs?.getString("company_info", null)
        return if (json != null) Gson().fromJson(json, CompanyInfo::class.java) else null
    }

    fun getOddsFormatType(): OddsFormatType? {
        val oddsFormatType = getString("odds_format_type")
        return if (TextUtils.isEmpty(oddsFormatType)) {
            null
        } else {
            OddsFormatType.valueOf(oddsFormatType)
        }
    }

    fun getString(key: String): String {
        // A missing key and a null store both give "", which the enum getters read as unset.
        return prefs?.getString(key, "") ?: ""
    }

    fun putBoolean(key: String, value: Boolean) {
        val editor = prefs?.edit()
        editor?.putBoolean(key, value)
        editor?.apply()
    }

    fun putString(key: String, value: String) {
        val editor = prefs?.edit()
        editor?.putString(key, value)
        editor?.apply()
    }
}
