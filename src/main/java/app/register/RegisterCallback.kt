/*
 * Receives the result of the registration captcha: a token message or an error.
 */
package app.register

interface RegisterCallback {

    fun showMessage(response: String?)

    fun showError(cause: Exception?)
}
