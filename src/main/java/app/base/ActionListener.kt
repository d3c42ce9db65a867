package app.base

/** Listener with a confirm and a cancel callback. */
interface ActionListener : ConfirmListener {
    /**
     * Called when the user confirms the action.
     */
    override fun onConfirm()

    /**
     * Called when the user dismisses without confirming.
     */
    fun onCancel()
}
