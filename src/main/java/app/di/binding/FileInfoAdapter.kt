/*
 * Parses one JSON object into a BinaryImage and keeps a set of shared constants and helpers. read
 * walks the object's keys once, filling a builder from name, size, baseAddress and uuid, then
 * builds the image; the reader must be positioned at the start of an object. getPayload returns
 * the current value of a measurement flags holder. The companion holds two adapter instances,
 * named markers, two ConstBoolean constants, a DI binding helper and an unwrap helper.
 */
package app.di.binding

import android.util.Base64
import android.util.JsonReader
import app.jobs.ConstBoolean
import app.jobs.WrappedValue
import app.markers.NamedMarker
import app.measurement.PayloadSource
import app.reportdata.BinaryImage
import app.reportdata.Encoding
import app.reports.JsonTransform
import com.google.android.gms.internal.measurement.MeasurementFlags
import com.google.android.gms.internal.measurement.MeasurementFlagsHolder

class FileInfoAdapter : JsonTransform.ObjectParser, PayloadSource {

    override fun read(reader: JsonReader?): Any {
        val configItemBuilder = BinaryImage.Builder()
        reader!!.beginObject()
        while (reader.hasNext()) {
            val key = reader.nextName()
            when(key) {
                "name" -> configItemBuilder.name = reader.nextString() ?: throw NullPointerException("Null name")
                "size" -> configItemBuilder.size = reader.nextLong()
                "baseAddress" -> configItemBuilder.baseAddress = reader.nextLong()
                "uuid" -> configItemBuilder.uuid = String(Base64.decode(reader.nextString(), Base64.NO_WRAP), Encoding.CHARSET)
                else -> reader.skipValue()
            }
        }
        reader.endObject()
        return configItemBuilder.build()
    }

    override fun getPayload(): Any? {
        return (MeasurementFlagsHolder.INSTANCE.get() as MeasurementFlags).value()
    }

    companion object {
        @JvmField
        val instance = FileInfoAdapter()
        @JvmField
        val secondInstance = FileInfoAdapter()

        @JvmField
        val COMPLETING_ALREADY = NamedMarker(5, "COMPLETING_ALREADY")
        @JvmField
        val COMPLETING_WAITING_CHILDREN = NamedMarker(5, "COMPLETING_WAITING_CHILDREN")
        @JvmField
        val COMPLETING_RETRY = NamedMarker(5, "COMPLETING_RETRY")
        @JvmField
        val TOO_LATE_TO_CANCEL = NamedMarker(5, "TOO_LATE_TO_CANCEL")
        @JvmField
        val SEALED = NamedMarker(5, "SEALED")
        @JvmField
        val FALSE: ConstBoolean = ConstBoolean(false)
        @JvmField
        val TRUE: ConstBoolean = ConstBoolean(true)

        @JvmStatic
        fun DependencyAware.bindInstance(typeToken: ConcreteTypeToken<*>): ProvidedBinding<*> {
            checkBinding()
            // After the check, the returned binding's lambda builds a key from the value's type
            // and typeToken, creates an instance through the DI binding factory, and invokes it at
            // once.
            return ProvidedBinding(getTypedValue()) { t, _ ->
                kodein().bindingFactory().create(Key(t.type as TypeToken<in Any?>, ArgTypes.ANY, typeToken, null), t.value).invoke()
            }
        }

        @JvmStatic
        fun unwrapValue(value: Any?) = (value as? WrappedValue)?.inner ?: value
    }
}
