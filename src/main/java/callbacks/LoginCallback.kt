package callbacks

/** Told by the login screen once the user has logged in. */
interface LoginCallback {
    fun onSuccess()
}
