package app.base

/** Called when the user presses the button of a message dialog. */
fun interface ActionCallback {
    fun onAction()
}
