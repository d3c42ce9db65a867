/*
 * Adds to DataObject a summary filled from the summary JSON key. The class is open so that
 * subclasses can extend it.
 */
package albezo.com.albezo.data.counting

import androidx.annotation.Keep
import albezo.com.albezo.data.DataObject
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
open class Counting : DataObject()
{
    /**
     * Reading this before it is set throws UninitializedPropertyAccessException.
     */
    @Expose
    @SerializedName("summary")
    lateinit var summary: Summary
}
