package app.base

/** Listener that receives a piece of text or is closed without one. */
interface TextListener {
    /**
     * Receives the text that was entered.
     */
    fun onText(text: String?)

    /**
     * Called when closed without text.
     */
    fun onClear()
}
