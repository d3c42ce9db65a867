/*
 * Generic over a Paint subtype; its one method ignores its argument and throws.
 */
package graphics

import android.graphics.Paint

class PaintHolder<T:Paint> {

    fun unimplemented(i:Int){
        throw NullPointerException()
    }
}
