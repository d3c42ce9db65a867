package app.base

/** Listener with a confirm and a cancel callback. */
interface ActionListener {
    /**
     * Called when the user confirms the action.
     */
    fun onConfirm()

    /**
     * Called when the user dismisses without confirming.
     */
    fun onCancel()
}
