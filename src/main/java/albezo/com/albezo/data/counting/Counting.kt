package albezo.com.albezo.data.counting

import androidx.annotation.Keep
import albezo.com.albezo.data.DataObject
import lg.Expose
import lg.SerializedName

@Keep
open class Counting : DataObject()
{
    /**
     * Lateinit: reading summary before deserialization sets it throws
     * UninitializedPropertyAccessException.
     */
    @Expose
    @SerializedName("summary")
    lateinit var summary: Summary
}
