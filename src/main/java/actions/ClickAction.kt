package actions

/** An action that a click listener runs as it is, with nothing passed to it. */
fun interface ClickAction {
    fun perform()
}
