/*
 * Wraps a paged reply, with Gson reading its "data" array into items.
 */
package app.common

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The class has a no-argument constructor, so Gson runs the initializer. A reply with no "data"
 * key leaves items as an empty list. The element type T is known to Gson only when the full type,
 * such as Page<Deposit>, is passed to it.
 */
class Page<T> {

    @SerializedName("data")
    @Expose
    val items = ArrayList<T>()

}
