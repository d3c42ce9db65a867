package search

import android.widget.EditText

/**
 * Holds a screen's search field. Its clear button empties [searchField] and then reports the
 * empty query through [onTextCleared]; with no field bound the click does nothing.
 */
abstract class SearchFieldController {

    @JvmField
    var searchField: EditText? = null

    /** Called after the search text was cleared, so the screen can show its unfiltered list. */
    abstract fun onTextCleared()
}
