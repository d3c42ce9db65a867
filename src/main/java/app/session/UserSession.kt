package app.session

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.storage.PreferencesStore
import albezo.com.albezo.data.user.User

class UserSession(val preferences: PreferencesStore) {
    /**
     * Read once at construction; later storage changes are not picked up here.
     */
    var token: String? = preferences.getString("token")

    val userLiveData = MutableLiveData<User?>()
    val userState: LiveData<User?> = userLiveData

    /**
     * The stored token is always removed, but the in-memory token is cleared only when invalidate
     * is true.
     */
    fun clear(invalidate: Boolean) {
        // Posted: the password change and the self-exclusion end the session from an IO thread.
        userLiveData.postValue(null)
        // Each write is applied separately, so a crash midway can leave some keys reset and others
        // not.
        preferences.prefs?.edit()?.putLong("LAST_LOCATION_UPDATE_TIME", 0L)?.apply()
        // Coordinates are stored as the raw bits of a double
        preferences.prefs?.edit()?.putLong("LAST_LOCATION_LAT", 0.0.toRawBits())?.apply()
        preferences.prefs?.edit()?.putLong("LAST_LOCATION_LNG", 0.0.toRawBits())?.apply()
        preferences.prefs?.edit()?.remove("token")?.apply()
        preferences.prefs?.edit()?.putLong("LAST_USER_INTERACTION_TIME", 0L)?.apply()
        if (invalidate) {
            token = null
        }
    }

    /**
     * Sets the user on the main thread, and posts it from any other (the account settings'
     * requests, the guest deposit's poll and the credits reload reach here from a worker thread).
     */
    fun setUser(user: User?) {
        if (android.os.Looper.myLooper() == android.os.Looper.getMainLooper()) userLiveData.value = user else userLiveData.postValue(user)
    }
}
