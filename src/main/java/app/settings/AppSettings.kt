package app.settings

import android.os.Build
import android.text.TextUtils
import app.share.ShareType
import app.storage.PreferencesStore
import app.theme.Theme

/**
 * Reads the user's settings from PreferencesStore once, at construction. The shown class never
 * writes its properties back to preferences.
 */
class AppSettings(val preferences: PreferencesStore) {

    var shareType = ShareType.WHATSAPP
    var loadMarketsOnDemand = true
    /**
     * The second argument, true only from API 23 (M) up, is passed as the default for this flag
     * and the next two flags.
     */
    var multipleOdds = preferences.getBoolean("multiple_odds", Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)

    init {
        preferences.getBoolean("force_simple_printer", false)
    }

    var highLightEvents = preferences.getBoolean("high_light_events", Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
    var liveWidget = preferences.getBoolean("live_widget", Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
    var casinoGames = preferences.getBoolean("casino_games", false)

    /**
     * Initializers and init blocks run in declaration order, so this block overwrites the initial
     * shareType and loadMarketsOnDemand values set above.
     */
    init {
        val shareType = preferences.getString("share_type")
        // An empty or missing stored name falls back to WHATSAPP. A stored name that is not a
        // ShareType constant makes valueOf throw, which fails construction.
        this.shareType = if (!TextUtils.isEmpty(shareType)) ShareType.valueOf(shareType) else ShareType.WHATSAPP
        preferences.getOddsFormatType()
        preferences.getBoolean("IS_NEW_UI_MODE", true)
        preferences.getUiMode()

        this.loadMarketsOnDemand = preferences.getBoolean("LOAD_PLAYERS_MARKETS_ON_DEMAND", true)
    }

    /**
     * Reads preferences on each call. The old-UI flag being off gives OLD, and a stored mode other
     * than NONE wins next. Otherwise the company's lightTheme picks NEW_LIGHT, and missing company
     * info gives NEW_DARK.
     */
    fun getThemeMode(): Theme {
        val isNewTheme = preferences.getBoolean("IS_NEW_UI_MODE", true)
        if (!isNewTheme) {
            return Theme.OLD
        }
        val themeId = preferences.getUiMode()
        if (themeId != Theme.NONE) {
            return themeId
        }
        val companyInfo = preferences.getCompanyInfo()
        val company = companyInfo?.company
        val isLightTheme = companyInfo != null && company != null && company.lightTheme
        return if (isLightTheme) Theme.NEW_LIGHT else Theme.NEW_DARK
    }
}
