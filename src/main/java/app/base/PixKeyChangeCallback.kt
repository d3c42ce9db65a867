package app.base

/** Listener of the login-required dialog: the user chose to log in or to register. */
interface PixKeyChangeCallback {
    fun onLoginClick()

    fun onRegisterClick()
}
