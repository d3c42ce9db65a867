/*
 * Keeps one lazily created UIUtils in the companion and replaces the cached display metrics on
 * every getInstance call.
 */
package uiutils

import android.content.Context
import android.util.DisplayMetrics

class UIUtils {
    companion object {

        private var displayMetrics: DisplayMetrics? = null

        private var instance: UIUtils? = null

        fun getInstance(context: Context?): UIUtils {

            if (null == instance) {
                instance = UIUtils()
            }
            // A null context overwrites earlier metrics with null.
            displayMetrics = context?.resources?.displayMetrics



            return instance as UIUtils
        }
    }

}
