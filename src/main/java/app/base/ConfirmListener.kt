package app.base

/** Called when the user confirms a dialog, before it is dismissed. */
fun interface ConfirmListener {
    fun onConfirm()
}
